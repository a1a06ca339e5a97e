package com.ixrito.controlcenter.phonecontrol;

import app.data.EventDatabaseTask;

import compat.ViewCompatHelper;
import compat.ViewTagStore;

import settings.AppSettings;

import views.ViewFinder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.F_2;
import androidx.activity.G_2;
import androidx.activity.o_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.U_2;
import androidx.fragment.app.V_2;
import androidx.fragment.app.a_2;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import java.util.ArrayList;
import java.util.WeakHashMap;

import listeners.ClickListener;
import app.ui.controls.BaseBindingFragment;

public class BaseActivitySetting extends LocalizationActivity {
    public View contentView;

    /**
     * imageView is kept as contentView so onResume can reapply insets to it; view is optional and
     * gets a listener only when non-null.
     */
    public final void setupViews(ConstraintLayout rootLayout, ConstraintLayout contentLayout, ImageView imageView, View view) {
        this.contentView = imageView;
        EventDatabaseTask eventDatabaseTask = new EventDatabaseTask(rootLayout, 7, contentLayout);
        WeakHashMap weakHashMap = ViewTagStore.tags;
        ViewCompatHelper.setWindowInsetsListener(rootLayout, eventDatabaseTask);
        if (view != null) {
            view.setOnClickListener(new ClickListener(this, 0));
        }
        imageView.setOnClickListener(new ClickListener(this, 1));
    }

    /**
     * Shows the fragment in container 2131362018. With addToBackStack the transaction is named by
     * the fragment's tag; otherwise, unless J returns true, the existing back stack is popped
     * first.
     */
    public final void showFragment(BaseBindingFragment baseBindingFragment, boolean addToBackStack, boolean slide) {
        V_2 supportFragmentManager = getSupportFragmentManager();
        a_2 backStackRecord = new a_2(supportFragmentManager);
        backStackRecord.p = true;
        if (addToBackStack) {
            int fadeOut = 2130772001;
            // slide uses four distinct animation values; without it the same fade pair serves both
            // the push and the pop.
            if (slide) {
                backStackRecord.b = 2130771980;
                backStackRecord.c = 2130771981;
                backStackRecord.d = 2130771982;
                backStackRecord.e = 2130771983;
            } else {
                backStackRecord.b = 2130772000;
                backStackRecord.c = fadeOut;
                backStackRecord.d = 2130772000;
                backStackRecord.e = fadeOut;
            }
            String tag = baseBindingFragment.getTag();
            // If h is false the transaction cannot join the back stack, and IllegalStateException
            // is thrown before g and i are set.
            if (!backStackRecord.h) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            backStackRecord.g = true;
            backStackRecord.i = tag;
        } else if (!getSupportFragmentManager().J()) {
            // Clear the whole back stack before showing the new fragment
            ArrayList arrayList = getSupportFragmentManager().d;
            // The size is read once, so one pop is enqueued per entry present now; a null list
            // counts as empty.
            int size = arrayList != null ? arrayList.size() : 0;
            for (int index = 0; index < size; index++) {
                V_2 fragmentManager = getSupportFragmentManager();
                fragmentManager.v(new U_2(fragmentManager, -1, 0), false);
            }
            getSupportFragmentManager().M();
            backStackRecord.b = 2130772000;
            backStackRecord.c = 2130772001;
            backStackRecord.d = 0;
            backStackRecord.e = 0;
        }
        backStackRecord.e(2131362018, baseBindingFragment, null, 2);
        // An IllegalStateException from d is reported with a toast instead of propagating.
        try {
            backStackRecord.d(false);
        } catch (IllegalStateException unused) {
            Toast.makeText(this, 2131951751, 0).show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 locks the activity to portrait.
        setRequestedOrientation(1);
        o_2.a(this, new G_2(-16777216, -16777216, 2, F_2.g), 2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Insets are reapplied with the current settings on every resume; nothing happens until
        // setupViews has set contentView.
        View view = this.contentView;
        if (view != null) {
            ViewFinder.applyInsets(view, AppSettings.get(this));
        }
    }
}
