/*
 * Exercises the volume theme grid, theme downloads and the premium screen under Robolectric, with
 * themes served by LocalServer. openThemes builds VolumeActivity and waits for the grid to fill;
 * tapTheme lays the grid out, taps a row and returns the OnlineThemeDialog it opened. Robolectric
 * does not run started services, so each download test takes the queued intent, drives
 * FileDownloadService itself and then waits for the cached theme.json. Premium state is shared
 * through AppSettings and the static test purchase on BillingClient, so the test that sets them
 * clears both in its finally block.
 */
package com.ixrito.controlcenter.phonecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.ixrito.controlcenter.phonecontrol.service.FileDownloadService;
import com.ixrito.controlcenter.phonecontrol.ui.PremiumActivity;
import com.ixrito.controlcenter.phonecontrol.ui.VolumeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.control.service.SessionInfo;
import app.dialogs.OnlineThemeDialog;
import app.settings.AppSettings;
import app.binding.VolumeBinding;
import app.ui.controls.ThemeFragment;
import app.ui.controls.VolumeFragment;
import app.utils.AppUtils;
import server.LocalServer;

/** Volume themes and the premium screen. */
@RunWith(RobolectricTestRunner.class)
public class VolumePremiumTest {

    static ThemeFragment openThemes() throws Exception {
        // The grid's items come from LocalServer, so it is started before the activity asks for
        // them.
        LocalServer.start();
        VolumeActivity activity = Robolectric.buildActivity(VolumeActivity.class).setup().get();
        // The fragment is found by a fixed id;
        // settingRowOpensSeekbarsThatStorePositionSizeAndStyle uses the same id to find the
        // VolumeFragment that takes its place.
        ThemeFragment fragment = (ThemeFragment) activity.getSupportFragmentManager().findFragmentById(2131362018);
        // The default entry plus the two served themes.
        SettingsScreensTest.waitFor(() -> fragment.getItems().size() == 3);
        // Lets main-looper work queued after the items arrived run before callers tap rows.
        SettingsScreensTest.idle();
        return fragment;
    }

    /** Taps grid row position and returns the dialog it opens. */
    static OnlineThemeDialog tapTheme(ThemeFragment fragment, int position) {
        RecyclerView grid = fragment.requireBinding().recycler;
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the grid is measured and laid out at 1080 × 1920 first to create holders for the rows
        // tapped here.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        SettingsScreensTest.idle();
        // The dialog is taken from the fragment after idling, so it is the one this tap opened.
        return fragment.getHelper();
    }

    @Test
    public void gridShowsServedThemesAndAFreeThemeDownloadsAndApplies() throws Exception {
        ThemeFragment fragment = openThemes();
        Application app = RuntimeEnvironment.getApplication();
        // The sent codes are read before the taps and checked at the end, so the check relies on
        // this list reflecting codes sent later.
        List<Integer> codes = SettingsScreensTest.codesSent(app);
        assertEquals(3, fragment.requireBinding().recycler.getAdapter().getItemCount());
        assertEquals("Blue", fragment.getItems().get(1).getName());
        // Position 2 is the premium entry; positions 0 and 1 are the default and "Blue".
        assertEquals(1, fragment.getItems().get(2).getPremium());

        OnlineThemeDialog dialog = tapTheme(fragment, 1);
        // State 1 is what the free theme shows before its files exist; clicking view3 in that
        // state starts the download.
        assertEquals(1, dialog.getState());
        dialog.binding.view3.performClick();
        // Robolectric only records started services, so the queued intent is taken and the service
        // is built and started by hand.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FileDownloadService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(FileDownloadService.class, started).create().startCommand(0, 1);
        // The path is built by plain concatenation, so it matches only if cachePath ends with a
        // separator.
        File themeJson = new File(AppUtils.cachePath(app) + "Blue/theme.json");
        SettingsScreensTest.waitFor(themeJson::exists);

        // Tapping the same row again opens a fresh dialog whose state is now 0, and view3 then
        // applies the theme instead of downloading it.
        dialog = tapTheme(fragment, 1);
        assertEquals(0, dialog.getState());
        dialog.binding.view3.performClick();
        SharedPreferences prefs = app.getSharedPreferences("sharedpreferences", 0);
        // Applying stores the theme under "itemVolume" in the "sharedpreferences" file; the wait
        // polls until that value names Blue.
        SettingsScreensTest.waitFor(() -> prefs.getString("itemVolume", "").contains("Blue"));
        SettingsScreensTest.idle();
        assertTrue(codes.contains(10));
    }

    @Test
    public void aDownloadEndingAfterTheScreenWasLeftIsKept() throws Exception {
        ThemeFragment fragment = openThemes();
        Application app = RuntimeEnvironment.getApplication();
        tapTheme(fragment, 1).binding.view3.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        // The fragment is removed with commitNow before the service runs, so the download finishes
        // with no theme screen left; the test passes if the file is still written and the idle
        // after it throws nothing.
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        Robolectric.buildService(FileDownloadService.class, started).create().startCommand(0, 1);
        SettingsScreensTest.waitFor(new File(AppUtils.cachePath(app) + "Blue/theme.json")::exists);
        SettingsScreensTest.idle();
    }

    @Test
    public void aFailedDownloadOffersTheDownloadAgain() throws Exception {
        ThemeFragment fragment = openThemes();
        Application app = RuntimeEnvironment.getApplication();
        OnlineThemeDialog dialog = tapTheme(fragment, 1);
        dialog.binding.view3.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        SessionInfo details = started.getParcelableExtra("download_details");
        details.title += ".missing"; // the server answers 404
        started.putExtra("download_details", details);
        Robolectric.buildService(FileDownloadService.class, started).create().startCommand(0, 1);
        // The failure is detected through the toast: the wait polls until the latest toast text
        // equals failed_to_load_data.
        SettingsScreensTest.waitFor(() -> app.getString(R.string.failed_to_load_data).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the dialog still reports not installed and hides view2, so the same
        // view3 button offers the download again.
        assertFalse(dialog.getInstalled());
        assertEquals(View.GONE, dialog.binding.view2.getVisibility());
        dialog.binding.view3.performClick();
        // getNextStartedService consumed the first intent earlier, so a non-null result here is a
        // second start.
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void defaultThemeOpensItsDialogAndApplies() throws Exception {
        ThemeFragment fragment = openThemes();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sharedpreferences", 0);
        // Storing Blue as the current theme makes the default entry differ from the applied theme
        // before it is tapped.
        prefs.edit().putString("itemVolume", "{\"name\":\"Blue\"}").commit();
        OnlineThemeDialog dialog = tapTheme(fragment, 0);
        assertEquals("Theme Default", ((TextView) dialog.binding.view4).getText().toString());
        assertEquals(0, dialog.getState());
        dialog.binding.view3.performClick();
        // Applying the default writes an empty string rather than removing the key: the read with
        // a null default returns "".
        assertEquals("", prefs.getString("itemVolume", null));
    }

    @Test
    public void settingRowOpensSeekbarsThatStorePositionSizeAndStyle() throws Exception {
        ThemeFragment themes = openThemes();
        assertEquals("Custom settings", ((TextView) themes.requireBinding().setting.findViewById(R.id.tvName)).getText().toString());
        themes.requireBinding().setting.performClick();
        SettingsScreensTest.idle();
        // The same id lookup that returned ThemeFragment now returns a VolumeFragment, so the
        // setting row swapped the fragment in place.
        VolumeFragment volume = (VolumeFragment) themes.requireActivity().getSupportFragmentManager().findFragmentById(2131362018);
        VolumeBinding binding = volume.requireBinding();
        SharedPreferences prefs = AppSettings.getInstance(volume.requireContext()).c;

        // the seekbars read on the black screen
        assertEquals(android.graphics.Color.WHITE, ((TextView) binding.seekbarPosition.findViewById(R.id.text_title)).getCurrentTextColor());
        // A btnRight click moves the position seekbar one step and the new value is stored as the
        // float "yVolume"; the -1 default makes a missing key fail.
        binding.seekbarPosition.findViewById(R.id.btnRight).performClick();
        assertEquals(binding.seekbarPosition.getSeekbar().getValue(), prefs.getFloat("yVolume", -1f), 0f);
        binding.seekbarSize.findViewById(R.id.btnRight).performClick();
        int width = AppSettings.screenWidth(volume.requireContext());
        // Size is stored as the seekbar value plus a fifth of the screen width, truncated to int:
        // on a 1080-pixel-wide screen a value of 40 gives 40 + 216 = 256.
        assertEquals((int) (binding.seekbarSize.getSeekbar().getValue() + width / 5f), prefs.getInt("sizeVolume", -1));
        binding.imageStyleSecond.performClick();
        // The second style image stores style 1.
        assertEquals(1, prefs.getInt("styleVolume", 0));
    }

    @Test
    public void premiumThemeOpensThePremiumScreenWhenUnpaid() throws Exception {
        ThemeFragment fragment = openThemes();
        OnlineThemeDialog dialog = tapTheme(fragment, 2);
        // State 2 marks the premium theme while unpaid; view3 then opens PremiumActivity instead
        // of downloading.
        assertEquals(2, dialog.getState());
        dialog.binding.view3.performClick();
        Intent next = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), next.getComponent().getClassName());
        // Opening the premium screen changes nothing by itself: the user is still not premium.
        assertFalse(AppSettings.isPremium(fragment.requireContext()));
    }

    @Test
    public void premiumScreenSelectsAPlanAndThePurchaseStaysUnpaid() {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        SettingsScreensTest.idle();
        // The third price is selected once the activity has set up and idled, and it already holds
        // product details with its price shown.
        assertSame(activity.binding.priceThree, activity.selectedPrice);
        assertNotNull(activity.binding.priceThree.getProductDetails());
        assertEquals("$19.99", ((TextView) activity.binding.priceThree.getBinding().thirdView).getText().toString());

        activity.binding.priceTwo.performClick();
        assertSame(activity.binding.priceTwo, activity.selectedPrice);
        // Without a test purchase the buy button completes nothing: premium and ad-free stay off
        // and the screen stays open.
        activity.binding.actionButton.performClick();
        SettingsScreensTest.idle();
        assertFalse(AppSettings.isPremium(activity));
        assertFalse(AppUtils.isAdFree(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPurchaseSetByTheTestUnlocksPremiumAndItsThemes() throws Exception {
        // The Purchase JSON names the yearly product; setTestPurchase is called on the class, so
        // the value is shared and has to be reset in the finally block.
        BillingClient.setTestPurchase(new Purchase(
                "{\"productId\":\"com.ixrito.controlcenter_year\",\"purchaseToken\":\"token-1\",\"purchaseState\":1}", ""));
        try {
            PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
            SettingsScreensTest.idle();
            // With the purchase set, the buy button stores app_premium, turns ad-free on and
            // finishes the screen.
            activity.binding.actionButton.performClick();
            SettingsScreensTest.idle();
            assertTrue(AppSettings.getInstance(activity).c.getBoolean("app_premium", false));
            assertTrue(AppUtils.isAdFree(activity));
            assertTrue(activity.isFinishing());
            ThemeFragment fragment = openThemes();
            // The premium theme is no longer locked: it offers its download.
            assertEquals(1, tapTheme(fragment, 2).getState());
        } finally {
            // Runs even when an assertion fails, so later tests start with no test purchase.
            BillingClient.setTestPurchase(null);
            // AppSettings is a process-wide singleton: leave it unpaid for the other tests.
            AppSettings.getInstance(RuntimeEnvironment.getApplication()).c.edit().remove("app_premium").commit();
        }
    }
}
