/*
 * Tests of the launch chain and the language screen. One test walks the app from its launcher
 * through StartApp.launch. The others build ActivitySplash or LanguageActivity directly, some
 * after writing a JSON entry under item_ads_1 in the app_setting preferences. They check how each
 * screen proceeds when nothing is filled, what the language choice stores, and where Done and Back
 * lead. ShadowLooper.idleMainLooper runs posted work before each assertion.
 */
package com.ixrito.controlcenter.phonecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.consent.ConsentStatus;
import app.settings.AppSettings;
import app.widget.AlphaSeekListener;
import com.ixrito.controlcenter.phonecontrol.ui.ActivitySplash;
import com.ixrito.controlcenter.phonecontrol.ui.LanguageActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartJobsTest {

    @Test
    public void launcherEndsOnLanguageScreen() throws Exception {
        // Screenshots are off, so the walk writes no files.
        List<Activity> shown = StartApp.launch(false);
        assertEquals("ActivitySplash", shown.get(0).getClass().getSimpleName());
        // The splash is the first screen and must have finished itself after starting the next
        // one.
        assertTrue(shown.get(0).isFinishing());
        // The walk stops at the first screen that starts nothing within the settle time, and that
        // screen must be the language screen.
        assertEquals(LanguageActivity.class, shown.get(shown.size() - 1).getClass());
    }

    @Test
    public void splashWaitsForItsInterstitialAndGoesOnWhenNoneIsFilled() {
        // The entry enables one interstitial named splash. It is saved with commit, which writes
        // synchronously, so the value is in place when the splash reads it on create.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit()
                .putString("item_ads_1", "{\"interstitial\":[{\"name\":\"splash\",\"enable\":true,\"number\":100}]}")
                .commit();
        // Only create runs, so the splash is observed before start and resume.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).create().get();
        // The LevelPlay load is pending: the splash stays.
        assertNotNull(splash.presenter);
        assertTrue(splash.presenter.getLoading());
        assertFalse(splash.isFinishing());
        // Running the looper lets the pending load report its outcome.
        ShadowLooper.idleMainLooper();
        // No fill: the chain goes on to the language screen.
        assertTrue(splash.isFinishing());
        assertEquals(LanguageActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void languageNativeSlotIsHiddenWhenNoAdIsFilled() {
        // The same kind of entry, this time enabling a native slot named language.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit()
                .putString("item_ads_1", "{\"native\":[{\"name\":\"language\",\"enable\":true,\"number\":100}]}")
                .commit();
        // The consent state is updated before the activity is built, so the screen sees it when it
        // starts loading.
        AlphaSeekListener.getInstance(RuntimeEnvironment.getApplication()).getConsentInfo().update(ConsentStatus.NOT_REQUIRED);
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // With no fill the loader reports ads disabled. The nativeView container is GONE, taking
        // no layout space, rather than merely invisible.
        assertTrue(activity.getAdLoader().getAdsDisabled());
        assertEquals(View.GONE, activity.findViewById(R.id.nativeView).getVisibility());
    }

    @Test
    public void doneStoresTheChosenLanguageAndOpensHomeInIt() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvLanguage);
        View done = activity.findViewById(R.id.imDone);
        // Done starts INVISIBLE, which keeps its place in the layout until a language is picked.
        assertEquals(View.INVISIBLE, done.getVisibility());
        // Row 3 is French: a tap selects it and shows Done.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, done.getVisibility());
        done.performClick();
        ShadowLooper.idleMainLooper();

        // The chosen language is stored under language_app as the code fr.
        assertEquals("fr", AppSettings.getInstance(activity).c.getString("language_app", null));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Only create runs on Home, which is enough for its resources to use the stored locale
        // checked next.
        Activity home = Robolectric.buildActivity(HomeActivity.class, next).create().get();
        assertEquals("fr", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void backLeavesTheLanguageScreen() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        activity.findViewById(R.id.imBack).performClick();
        assertTrue(activity.isFinishing());
        // Back finishes the screen without starting another one.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
