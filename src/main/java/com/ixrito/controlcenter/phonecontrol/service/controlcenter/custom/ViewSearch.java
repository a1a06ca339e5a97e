/*
 * Builds a search bar entirely in code. It has an input row holding a search icon, a text field
 * and a clear button, a cancel label at its end, and a backdrop view added after the row. The
 * backdrop covers the row, draws on top and takes its clicks while search is inactive. Every size
 * derives from the shorter screen side, so the bar scales with the display. Clicks go to
 * SearchClickListener under codes 0, 1 and 2, typing goes to SearchTextWatcher, and hideSearch
 * schedules a SearchDelayedAction. In the hidden state the icon and text field are shifted toward
 * the end by hiddenTranslation.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.custom;

import app.ui.items.SearchClickListener;
import app.ui.items.SearchDelayedAction;
import ui.items.SearchTextWatcher;
import app.ui.items.SearchResultListener;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrito.controlcenter.phonecontrol.R;
import com.ixrito.controlcenter.phonecontrol.custom.MyText;

public class ViewSearch extends RelativeLayout {
    public static final int DEFAULT_MODE = 0;

    /**
     * Visible while search is inactive; its clicks go to SearchClickListener code 1.
     */
    public final View backdrop;
    public final ImageView clearButton;
    /**
     * One fifth of the shorter screen side, for example 216 px for 1080.
     */
    public final float hiddenTranslation;
    public final MyText cancelButton;
    public final ImageView searchIcon;
    public final EditText searchInput;

    public SearchResultListener searchListener;

    public ViewSearch(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Lets this layout itself hold focus in touch mode.
        setFocusableInTouchMode(true);
        setLayoutTransition(createLayoutTransition());

        // For a shorter side of 1080: height = 133 px, widthIconCancel = 75 px, and text size =
        // 45.36 px.
        int height = (int) (12.4f * Math.min(context.getResources().getDisplayMetrics().widthPixels,
                                                     context.getResources().getDisplayMetrics().heightPixels) / 100f);
        int minWPhone = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        int widthIconCancel = minWPhone * 7 / 100;
        hiddenTranslation = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels) / 5f;

        cancelButton = new MyText(context);
        cancelButton.setStyleText(400);
        cancelButton.setOnClickListener(new SearchClickListener(this, 0));
        // Fixed ids let the RelativeLayout rules refer to these views. 1212, 555 and 556 must stay
        // distinct.
        cancelButton.setId(1212);
        cancelButton.setGravity(Gravity.CENTER_VERTICAL);
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, minWPhone * 4.2f /100f);
        cancelButton.setVisibility(GONE);

        // The cancel label is as tall as the input row and keeps widthIconCancel from the end
        // edge.
        LayoutParams cancelLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        cancelLayoutParams.setMargins(0, 0, widthIconCancel, 0);
        cancelLayoutParams.addRule(ALIGN_PARENT_END);

        addView(cancelButton, cancelLayoutParams);

        RelativeLayout inputLayout = new RelativeLayout(context);
        inputLayout.setBackgroundResource(R.drawable.search_input_bg);
        inputLayout.setLayoutTransition(createLayoutTransition());

        LayoutParams inputLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        inputLayoutParams.addRule(RelativeLayout.START_OF, cancelButton.getId());
        inputLayoutParams.setMargins(widthIconCancel, 0, widthIconCancel, 0);
        addView(inputLayout, inputLayoutParams);

        backdrop = new View(context);
        backdrop.setOnClickListener(new SearchClickListener(this, 1));

        // Same height and margins as the input row but without the START_OF rule, so the backdrop
        // also spans the cancel label's column.
        inputLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        inputLayoutParams.setMargins(widthIconCancel, 0, widthIconCancel, 0);
        addView(backdrop, inputLayoutParams);

        // For 1080: 42.12 truncates to 42 px of padding around each icon.
        float fpadding = minWPhone * 3.9f / 100f;
        int padding = (int) fpadding;

        clearButton = new ImageView(context);
        clearButton.setOnClickListener(new SearchClickListener(this, 2));
        clearButton.setId(555);
        // INVISIBLE rather than GONE keeps the clear button's width reserved, so the text field's
        // START_OF rule never lets text run under it.
        clearButton.setVisibility(INVISIBLE);
        clearButton.setPadding(padding, padding, padding, padding);
        clearButton.setImageResource(R.drawable.ic_cancel);

        // A square target, height px wide, pinned to the end of the row.
        inputLayoutParams = new LayoutParams(height, LayoutParams.MATCH_PARENT);
        inputLayoutParams.addRule(ALIGN_PARENT_END);
        inputLayout.addView(clearButton, inputLayoutParams);

        searchIcon = new ImageView(context);
        searchIcon.setId(556);
        searchIcon.setImageResource(R.drawable.ic_search_white_24dp);
        searchIcon.setPadding(padding, padding, padding, padding);
        inputLayout.addView(searchIcon, height, height);

        searchInput = new EditText(getContext());
        searchInput.setTextColor(Color.WHITE);

        searchInput.setHint(R.string.search_text);
        searchInput.setSingleLine();
        searchInput.setHintTextColor(Color.parseColor("#EAFFFFFF"));
        searchInput.setBackgroundColor(Color.TRANSPARENT);
        searchInput.setTextColor(Color.WHITE);
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, minWPhone * 4.2f /100f);

        inputLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inputLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        inputLayoutParams.addRule(RelativeLayout.END_OF, searchIcon.getId());
        inputLayoutParams.addRule(RelativeLayout.START_OF, clearButton.getId());
        inputLayout.addView(searchInput, inputLayoutParams);

        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        // The field and icon start in the hidden position; hideSearch animates them back here.
        searchInput.setTranslationX(hiddenTranslation);
        searchIcon.setTranslationX(hiddenTranslation);
    }

    /**
     * The alpha 0-to-1 animator runs for APPEARING and the 1-to-0 one for DISAPPEARING, each 300
     * ms and accelerating. LayoutTransition supplies the null targets per child. A fresh instance
     * is built per call because the bar and the input row each get one.
     */
    public static LayoutTransition createLayoutTransition() {
        Animator fadein = ObjectAnimator.ofPropertyValuesHolder((Object) null,
                PropertyValuesHolder.ofFloat("alpha", 1, 0));
        fadein.setDuration(300);
        fadein.setInterpolator(new AccelerateInterpolator());

        Animator fadeout = ObjectAnimator.ofPropertyValuesHolder((Object) null,
                PropertyValuesHolder.ofFloat("alpha", 0, 1));
        fadeout.setDuration(300);
        fadeout.setInterpolator(new AccelerateInterpolator());

        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setAnimator(LayoutTransition.APPEARING, fadeout);
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, fadein);
        return layoutTransition;
    }

    /**
     * toLowerCase() uses the default locale, so the result for some letters depends on the device
     * language.
     */
    public String getText() {
        return searchInput.getText().toString().toLowerCase();
    }

    /**
     * Takes a string resource id, not text.
     */
    public void setHindEdt(int id) {
        searchInput.setHint(id);
    }

    /**
     * The size is in pixels, matching the scaling used in the constructor.
     */
    public void setTextSize(float size) {
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setSearchResult(SearchResultListener list) {
        searchListener = list;
    }

    public final void hideSearch(boolean isSearchNotEmpty) {
        // The backdrop returns so the next tap on the row goes through SearchClickListener code 1
        // again.
        backdrop.setVisibility(View.VISIBLE);
        // Clearing the text fires SearchTextWatcher with an empty string.
        searchInput.setText("");

        // 250 ms, matching the delay used to schedule SearchDelayedAction after this.
        searchInput.animate().translationX(hiddenTranslation).setDuration(250).start();
        searchIcon.animate().translationX(hiddenTranslation).setDuration(250).start();
        // GONE animates through the bar's layout transition and frees the cancel label's space.
        cancelButton.setVisibility(GONE);

        searchInput.clearFocus();
        searchInput.setSelected(false);

        // Runs once the hide animation has finished
        new Handler().postDelayed(new SearchDelayedAction(this, 1), 250 + 20);
    }
}
