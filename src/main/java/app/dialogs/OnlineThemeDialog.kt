/*
 * Presents one online theme, or the built-in default when item is null, with its name, thumbnail
 * and a single action button. onCreate checks four required views, builds a DownloadBinding, shows
 * the name as a scrolling marquee and loads the thumbnail through Glide. It then picks the
 * button's label, background and state from the premium flag and whether the theme's file is on
 * disk. The button's ClickDispatcher is handed this dialog, so state and item are reachable from
 * it.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.click.ClickDispatcher
import app.core.DownloadBinding
import app.images.ImageOptions
import app.listeners.AlphaSeekListener
import app.settings.AppSettings
import app.text.StringUtils
import app.utils.AppUtils
import util.ViewFinder
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.custom.MyText
import com.ixrito.controlcenter.phonecontrol.service.volume.item.ItemOnline
import java.io.File

class OnlineThemeDialog(
    context: Context,
    val item: ItemOnline?,
    val listener: AlphaSeekListener,
) : CenteredDialog(context) {

    lateinit var binding: DownloadBinding
    /**
     * 0 means apply, 1 means download and 2 means premium; onCreate sets it to match the button
     * text.
     */
    var state = 0
    var installed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = LayoutInflater.from(context).inflate(R.layout.layout_install, null, false)

        // id tracks the view being looked up, so the exception names the first missing one.
        var id = R.id.iv_thumb
        val thumbView = ViewFinder.findView(root, R.id.iv_thumb) as ImageView?
        if (thumbView != null) {
            id = R.id.pb_download
            val progressBar = ViewFinder.findView(root, R.id.pb_download) as ProgressBar?
            if (progressBar != null) {
                id = R.id.tv_action
                val actionView = ViewFinder.findView(root, R.id.tv_action) as MyText?
                if (actionView != null) {
                    id = R.id.tv_title
                    val titleView = ViewFinder.findView(root, R.id.tv_title) as MyText?
                    if (titleView != null) {

                        binding = DownloadBinding(
                            root as ConstraintLayout,
                            thumbView, progressBar, actionView, titleView, 2
                        )

                        // The content takes 75 percent of the screen width, for example 810 px on
                        // a 1080 px screen.
                        addContent(binding, 75)

                        (binding.view4 as MyText).text = item?.name ?: "Theme Default"
                        (binding.view4 as MyText).ellipsize = TextUtils.TruncateAt.MARQUEE
                        (binding.view4 as MyText).isSelected = true

                        // No item means the default theme, which uses a bundled drawable instead
                        // of a network image.
                        if (item == null) {
                            (binding.view1 as ImageView).setImageResource(R.drawable.ic_default)
                        } else {
                            // The thumbnail URL goes through StringUtils.replace with the dropbox
                            // host strings before it is loaded.
                            com.bumptech.glide.Glide.with(context)
                                .load(StringUtils.replace(item.thumb, "www.dropbox", "dl.dropboxusercontent"))
                                .apply(ImageOptions.create())
                                .into(binding.view1 as ImageView)
                        }

                        // Apply is the default label; only the premium and download cases replace
                        // it.
                        var textRes = R.string.apply

                        if (item == null) {
                            state = 0
                            (binding.view3 as MyText).setBackgroundResource(R.drawable.shap_button)
                        } else {
                            // Cases are tried in order, so a premium theme for a non-premium user
                            // shows the premium button even when its file already exists.
                            when {
                                !AppSettings.isPremium(context) && item.premium == 1 -> {
                                    state = 2
                                    (binding.view3 as MyText).setBackgroundResource(R.drawable.bg_btn_purchased)
                                    textRes = R.string.premium
                                }
                                // The path is plain concatenation, so a theme dir of /a/themes/
                                // and the name Blue check /a/themes/Blue/theme.json. A missing
                                // file selects the download case.
                                !File("${AppUtils.getThemeDir(context)}${item.name}/theme.json").exists() -> {
                                    state = 1
                                    (binding.view3 as MyText).setBackgroundResource(R.drawable.bg_btn_download)
                                    textRes = R.string.download
                                }
                                else -> {
                                    state = 0
                                    (binding.view3 as MyText).setBackgroundResource(R.drawable.shap_button)
                                }
                            }
                        }

                        (binding.view3 as MyText).setText(textRes)

                        (binding.view3 as MyText).setOnClickListener(ClickDispatcher(2, this))
                        return
                    }
                }
            }
        }

        // Reached only when a required view was missing.
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }
}
