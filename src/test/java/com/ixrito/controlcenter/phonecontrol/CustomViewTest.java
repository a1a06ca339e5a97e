package com.ixrito.controlcenter.phonecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.ixrito.controlcenter.phonecontrol.custom.LayoutItemHome;
import com.ixrito.controlcenter.phonecontrol.custom.MyText;
import com.ixrito.controlcenter.phonecontrol.custom.SwitchView;
import com.ixrito.controlcenter.phonecontrol.custom.ViewItemSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.settings.AppSettings;
import app.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class CustomViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The home toggle row inflates layout_item_home and shows the title, description and icon of its attributes. */
    @Test
    public void homeRowShowsItsAttributesAndReportsTaps() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ihTitle, "@string/home_enable_control")
                .addAttribute(R.attr.ihDescription, "@string/home_enable_control_desc")
                .addAttribute(R.attr.ihIcon, "@drawable/img_permission_device")
                .build();
        LayoutItemHome row = new LayoutItemHome(context, attrs);
        assertEquals(context.getString(R.string.home_enable_control), ((MyText) row.findViewById(R.id.text_title)).getText().toString());
        assertEquals(context.getString(R.string.home_enable_control_desc), ((MyText) row.findViewById(R.id.text_description)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.iconAction)).getDrawable());

        row.setStatusSw(false);
        assertEquals(0.4f, row.findViewById(R.id.text_title).getAlpha(), 0.001f);

        // A tap on the switch animates it and then reports the toggle to the row's listener.
        final int[] toggles = {0};
        row.setListen(() -> toggles[0]++);
        SwitchView sw = row.findViewById(R.id.sw_action);
        sw.performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, toggles[0]);
        // The title is a second way to toggle.
        row.findViewById(R.id.text_title).performClick();
        assertEquals(2, toggles[0]);
    }

    /** A settings row in switch mode shows its label and the switch instead of the arrow. */
    @Test
    public void settingRowShowsLabelAndSwitch() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.isLabel, "@string/main_background")
                .addAttribute(R.attr.isSwitch, "true")
                .build();
        ViewItemSetting item = new ViewItemSetting(context, attrs);
        assertEquals(context.getString(R.string.main_background), ((MyText) item.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.swView).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.imArrow).getVisibility());
    }

    /** Every settings screen reaches the service through this broadcast; the code rides in data_status. */
    @Test
    public void settingChangeBroadcastCarriesStatusCode() {
        final List<Integer> codes = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                codes.add(intent.getIntExtra("data_status", -1));
            }
        }, new IntentFilter("com.ixrito.controlcenter.phonecontrol.action_change_setting"));
        AppUtils.sendUpdate(context, 5);
        AppUtils.notifyChange(context, 7);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(5, 7), codes);
    }

    /** Premium needs a stored purchase (subscription or one-time); nothing passes without one. */
    @Test
    public void premiumNeedsAStoredPurchase() {
        assertFalse(AppSettings.isPremium(context));
        assertFalse(AppUtils.isAdFree(context));
        AppSettings.getInstance(context).preferences.edit().putBoolean("isPremiumInApp", true).commit();
        assertTrue(AppSettings.isPremium(context));
        assertTrue(AppUtils.isAdFree(context));
    }
}
