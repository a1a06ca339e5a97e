/*
 * Shows a grid of online theme entries in a MotionLayout view, and saves or applies a chosen
 * theme. onCreateView builds ThemeBinding. onViewCreated then creates the main-thread handler,
 * hands a TaskRunner of kind 0 to LinkOpener.execute when only a placeholder is present, and wires
 * the adapter over the shared items list. BackgroundTask and ViewUpdateTask read themePath,
 * adapter and handler, and they post their results back through that handler. saveVolume stores a
 * volume item as JSON in shared preferences, and applyTheme starts a TaskRunnable for themePath on
 * a new thread.
 */
package app.ui.controls

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThemeBinding
import app.click.ClickDispatcher
import app.dialogs.OnlineThemeDialog
import app.font.TaskRunnable
import util.LinkOpener
import app.ui.adapters.SettingsAdapter
import app.utils.AppUtils
import util.ViewFinder
import com.google.gson.Gson
import com.ixrito.controlcenter.phonecontrol.BaseActivitySetting
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.custom.ViewItemSetting
import com.ixrito.controlcenter.phonecontrol.service.volume.item.ItemOnline
import com.ixrito.controlcenter.phonecontrol.service.volume.item.ItemVolume

class ThemeFragment : BaseBindingFragment<ThemeBinding>() {

    /**
     * Entries may be null. A null placeholder is added the first time the view is created, so a
     * size of 1 means only the placeholder is present.
     */
    val items = ArrayList<ItemOnline?>()
    var adapter: SettingsAdapter? = null
    /**
     * Stays null until onViewCreated. Background tasks post through it with ?., so any result that
     * arrives before then is dropped.
     */
    var handler:  Handler? = null
    var themePath = ""
    var cacheDir = ""
    var helper: OnlineThemeDialog? = null

    // Return the view for this fragment.
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            val v = inflater.inflate(R.layout.view_settings, container, false)
            val layout = v as MotionLayout
            // id tracks the lookup in progress, so the exception names the first missing view. The
            // card, icon, memory layout and title are only checked for presence; they are not
            // stored in the binding.
            var id = R.id.container
            val cardView = ViewFinder.findChildView(v, R.id.container) as CardView?
            if (cardView != null) {
                id = R.id.icon_theme
                val imageView = ViewFinder.findChildView(v, R.id.icon_theme) as ImageView?
                if (imageView != null) {
                    id = R.id.memory_layout
                    val linearLayout = ViewFinder.findChildView(v, R.id.memory_layout) as LinearLayout?
                    if (linearLayout != null) {
                        id = R.id.recycler
                        val recyclerView = ViewFinder.findChildView(v, R.id.recycler) as RecyclerView?
                        if (recyclerView != null) {
                            id = R.id.text_title
                            val textView = ViewFinder.findChildView(v, R.id.text_title) as MyText?
                            if (textView != null) {
                                id = R.id.theme_templ
                                val viewItemSetting = ViewFinder.findChildView(v, R.id.theme_templ) as ViewItemSetting?
                                if (viewItemSetting != null) {
                                    id = R.id.progress
                                    val progressBar = ViewFinder.findChildView(v, R.id.progress) as ProgressBar?
                                    if (progressBar != null) {
                                        binding = ThemeBinding(layout, recyclerView, viewItemSetting, progressBar)
                                        return requireBinding().root
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(id)))
        }

        /**
         * Behavior when creating the view.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            cacheDir = AppUtils.cachePath(view.context)
            requireBinding().setting.setOnClickListener(ClickDispatcher(5, this@ThemeFragment))

            handler =  Handler(view.context.mainLooper)
            // items is a fragment field and outlives the view. A list that already holds loaded
            // entries hides the progress bar instead of starting the load again.
            if (items.isEmpty()) { items.add(null) }
            if (items.size == 1) {
                LinkOpener.execute(TaskRunner(0, this@ThemeFragment))
            } else {
                ViewFinder.hide(requireBinding().progress)
            }
            @Suppress("UNCHECKED_CAST")
            adapter = SettingsAdapter(items as ArrayList<Any>, ControlCallback(1, this@ThemeFragment))
            requireBinding().recycler.adapter = adapter
            requireBinding().recycler.layoutManager = GridLayoutManager(context, 2)
        }

    /**
     * A null item stores an empty string rather than removing the key. The change
     * notice happens even without a context; the toast needs one.
     */
    fun saveVolume(item: ItemVolume?) {
        if (context != null) {
            if (item == null) {
                requireContext().getSharedPreferences("sharedpreferences", 0)
                    .edit()
                    .putString("itemVolume", "")
                    .apply()
            } else {
                requireContext().getSharedPreferences("sharedpreferences", 0)
                    .edit()
                    .putString("itemVolume", Gson().toJson(item))
                    .apply()
            }
        }
        context?.let { Toast.makeText(it, R.string.saved, Toast.LENGTH_SHORT).show() }
        // A host that is not a BaseActivitySetting gets no change notice.
        val activity = activity as? BaseActivitySetting
        if (activity != null) {
            AppUtils.notifyChanged(activity, 10)
        }
    }

    fun applyTheme() {
        context?.let { Toast.makeText(it, R.string.restart_apply, Toast.LENGTH_SHORT).show() }
        // The toast is shown before the work starts, and the thread is not joined, so applyTheme
        // returns at once.
        Thread(TaskRunnable(themePath)).start()
    }
}
