/*
 * Builds a screen from a MotionLayout that is inflated by hand, checks each required child view
 * and collects the kept ones into a BackgroundBinding. onCreate then wires the click handlers, two
 * switches whose initial states come from AppSettings preferences, and a ViewPager2 page callback.
 * loadData hides the content group, shows a progress dialog and starts a BackgroundTask over a
 * fresh WallpaperApi through LinkOpener. An activity-result launcher sends its results to
 * ImageCropResultCallback, and on releases before Android 10 storage permissions are requested
 * through Dexter. onDestroy releases the dialog, the page callback and the launcher before calling
 * super.
 */
package com.ixrito.controlcenter.phonecontrol.ui

import android.Manifest
import android.os.Build
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager2.widget.ViewPager2
import app.binding.BackgroundBinding
import app.callbacks.BackgroundClickHandler
import app.callbacks.BackgroundPageSetup
import app.callbacks.BlurSwitchListener
import app.callbacks.ImageCropResultCallback
import app.callbacks.PermissionsRationaleListener
import app.api.WallpaperApi
import app.dialogs.ProgressDialog
import app.settings.AppSettings
import util.LinkOpener
import app.ui.PageChangeDispatcher
import app.ui.controls.BackgroundTask
import com.google.android.material.tabs.TabLayout
import com.karumi.dexter.Dexter
import com.ixrito.controlcenter.phonecontrol.BaseActivitySetting
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.custom.SwitchView
import com.ixrito.controlcenter.phonecontrol.item.wallpaper.ItemCategory
import util.ViewFinder

class BackgroundActivity : BaseActivitySetting() {
    /**
     * binding and loadingDialog are lateinit and are assigned only after every view lookup in
     * onCreate succeeds, so any member that reads them depends on onCreate having got that far.
     */
    lateinit var binding: BackgroundBinding
    lateinit var loadingDialog: ProgressDialog

    /**
     * Bound to the main looper in onCreate, so anything posted to it runs on the UI thread.
     */
    lateinit var handler: Handler
    /**
     * Stays null until the first loadData call, and each later call replaces it with a new
     * WallpaperApi.
     */
    var dataLoader: WallpaperApi? = null

    /**
     * Hides the content group and shows the dialog before starting the task, so only the progress
     * dialog is visible while loading runs; it reads binding and loadingDialog, so it must run
     * after both are assigned.
     */
    fun loadData() {
        binding.group.visibility = View.GONE
        loadingDialog.show()

        dataLoader = WallpaperApi(this)
        // The non-null assertion refers to the loader assigned on the line above.
        val task = BackgroundTask(dataLoader!!, 3, BackgroundPageSetup(this, 0))
        LinkOpener.execute(task)
    }

    /**
     * Registered during onCreate and unregistered in onDestroy; its results go to
     * ImageCropResultCallback.
     */
    var permissionLauncher: ActivityResultLauncher<Intent>? = null
    var pendingIndex: Int = 0
    var pendingPath: String? = null
    var pendingName: String? = null

    /**
     * Creates the screen only when every required view is found, and then configures it in a fixed
     * order: content view and setupViews, handler, dialog, click handlers, switches, pager
     * callback, data load, result launcher and permission check.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent so the root can be cast to MotionLayout and set as content
        // directly.
        val view = layoutInflater.inflate(2131558428, null, false)
        // Id of the view being checked, reported if it is missing from the layout
        var id = 2131361942
        // The lookups are nested in a fixed order and stop at the first null; only views kept in
        // locals go into BackgroundBinding, and the rest are checked for presence only.
        val group = ViewFinder.findChildViewById(view, 2131361942) as Group?
        if (group != null) {
            id = 2131362058
            val backButton = ViewFinder.findChildViewById(view, 2131362058) as ImageView?
            if (backButton != null) {
                id = 2131362075
                val premiumImage = ViewFinder.findChildViewById(view, 2131362075) as ImageView?
                if (premiumImage != null) {
                    id = 2131362077
                    val previewImage = ViewFinder.findChildViewById(view, 2131362077) as ImageView?
                    if (previewImage != null) {
                        id = 2131362107
                        // This view and the Space and MyText views checked below are only required
                        // to exist; none of them is passed to the binding.
                        if (ViewFinder.findChildViewById(view, 2131362107) as ConstraintLayout? != null) {
                            id = 2131362110
                            if (ViewFinder.findChildViewById(view, 2131362110) as ConstraintLayout? != null) {
                                id = 2131362111
                                val topLayout = ViewFinder.findChildViewById(view, 2131362111) as ConstraintLayout?
                                if (topLayout != null) {
                                    id = 2131362349
                                    if (ViewFinder.findChildViewById(view, 2131362349) as Space? != null) {
                                        id = 2131362378
                                        val blurSwitch = ViewFinder.findChildViewById(view, 2131362378) as SwitchView?
                                        if (blurSwitch != null) {
                                            id = 2131362379
                                            val wallpaperSwitch = ViewFinder.findChildViewById(view, 2131362379) as SwitchView?
                                            if (wallpaperSwitch != null) {
                                                id = 2131362381
                                                val tabLayout = ViewFinder.findChildViewById(view, 2131362381) as TabLayout?
                                                if (tabLayout != null) {
                                                    id = 2131362439
                                                    if (ViewFinder.findChildViewById(view, 2131362439) as MyText? != null) {
                                                        id = 2131362443
                                                        if (ViewFinder.findChildViewById(view, 2131362443) as MyText? != null) {
                                                            id = 2131362452
                                                            if (ViewFinder.findChildViewById(view, 2131362452) as MyText? != null) {
                                                                id = 2131362469
                                                                if (ViewFinder.findChildViewById(view, 2131362469) as MyText? != null) {
                                                                    id = 2131362514
                                                                    val resetText = ViewFinder.findChildViewById(view, 2131362514) as MyText?
                                                                    if (resetText != null) {
                                                                        id = 2131362613
                                                                        val pager = ViewFinder.findChildViewById(view, 2131362613) as ViewPager2?
                                                                        if (pager != null) {
                                                                            // The cast expects the layout root to be a
                                                                            // MotionLayout, and a different root type would fail
                                                                            // here with a ClassCastException instead of the
                                                                            // missing-view error.
                                                                            val root = view as MotionLayout
                                                                            // Arguments are positional and several share a type
                                                                            // (ImageView, SwitchView), so a swapped pair would
                                                                            // still compile; the order has to match the
                                                                            // BackgroundBinding constructor.
                                                                            binding = BackgroundBinding(
                                                                                root, group, backButton, premiumImage,
                                                                                previewImage, topLayout, blurSwitch,
                                                                                wallpaperSwitch, tabLayout, resetText,
                                                                                pager
                                                                            )
                                                                            setContentView(root)
                                                                            // Runs after setContentView, so the root and the
                                                                            // three views passed in are already the activity's
                                                                            // content.
                                                                            setupViews(binding.root, binding.topLayout, binding.previewImage, binding.backButton)
                                                                            handler = Handler(mainLooper)

                                                                            // Created before loadData, which is the first call
                                                                            // in onCreate that shows it.
                                                                            loadingDialog = ProgressDialog(this, 0)
                                                                            binding.premiumImage.setOnClickListener(BackgroundClickHandler(this, 0))
                                                                            binding.resetText.setOnClickListener(BackgroundClickHandler(this, 1))

                                                                            // Blur counts as on when the isBlur key has never
                                                                            // been stored.
                                                                            val isBlur = AppSettings.getSettings(this).prefs.getBoolean("isBlur", true)
                                                                            binding.blurSwitch.setEnable(isBlur)
                                                                            binding.blurSwitch.setOnSwitchListener(BlurSwitchListener(this, 0))

                                                                            // statusWallpaper defaults to 1, and only a stored 2
                                                                            // turns the wallpaper switch on; a default 1 or a
                                                                            // stored 3 both give isWallpaper false.
                                                                            val position = AppSettings.getSettings(this).prefs.getInt("statusWallpaper", 1)
                                                                            val isWallpaper = position == 2
                                                                            binding.wallpaperSwitch.setEnable(isWallpaper)
                                                                            binding.wallpaperSwitch.setOnSwitchListener(BlurSwitchListener(this, 1))

                                                                            // pageChangeCallback is a property initializer, so
                                                                            // it is already set when onCreate runs; onDestroy
                                                                            // must unregister this same instance.
                                                                            binding.pager.registerOnPageChangeCallback(pageChangeCallback)

                                                                            // Called only now because loadData uses binding and
                                                                            // loadingDialog, which were assigned just above.
                                                                            loadData()

                                                                            // registerForActivityResult is called while the
                                                                            // activity is being created, before it starts, as
                                                                            // the Activity Result API requires.
                                                                            permissionLauncher = registerForActivityResult(
                                                                                ActivityResultContracts.StartActivityForResult(),
                                                                                ImageCropResultCallback(this)
                                                                            )

                                                                            // Legacy storage permissions are requested only
                                                                            // below Android 10 (API 29); on newer releases this
                                                                            // block is skipped.
                                                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                                                                // Dexter is started if either permission is missing,
                                                                                // and it then asks for both together.
                                                                                if (!AppSettings.isPermissionGranted(
                                                                                        this, Manifest.permission.READ_EXTERNAL_STORAGE
                                                                                    ) || !AppSettings.isPermissionGranted(
                                                                                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                                                    )
                                                                                ) {
                                                                                    Dexter.withContext(this).withPermissions(
                                                                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                                                    )
                                                                                        .withListener(PermissionsRationaleListener()).check()
                                                                                }
                                                                            }
                                                                            // Returning here skips the throw, so the throw runs
                                                                            // only when one of the lookups above returned null.
                                                                            return
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the last recorded id into its resource name, so the message names
        // the view whose lookup failed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * One dispatcher is created per activity instance, built from this activity and the value 2,
     * and the same object is used for both registration and unregistration.
     */
    val pageChangeCallback: PageChangeDispatcher = PageChangeDispatcher(this, 2)

    /**
     * Dismisses the dialog if it is still showing so it does not outlive the activity's window,
     * then removes the page callback and unregisters the launcher, and calls super only after
     * that.
     */
    override fun onDestroy() {
        if (loadingDialog.isShowing) loadingDialog.dismiss()
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
        if (permissionLauncher != null) permissionLauncher!!.unregister()
        super.onDestroy()
    }

    /**
     * Created with the instance as an empty list, so it exists before onCreate runs.
     */
    val pendingItems: ArrayList<ItemCategory> = ArrayList()
}
