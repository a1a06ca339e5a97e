/*
 * Drives three list screens from one adapter, chosen by the constructor: mode 0 lists search
 * settings kept in a SortedList, mode 1 lists a fixed set of languages with a marker on the
 * selected one, and mode 2 lists themes with a thumbnail and a status image. The fields dataObject
 * and uri hold different things per mode: dataObject is the listener, the selected code or the
 * callback, and uri is the sorted list or the theme folder path. Every bind casts them to the type
 * its mode expects. Each row's click goes through ClickRouter with a mode-specific code and the
 * row's item.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import com.bumptech.glide.Glide
import app.ui.controls.ControlCallback
import app.dialogs.ClickRouter
import app.home.holders.IconLabelViewHolder
import app.home.holders.IconTextViewHolder
import app.images.ImageOptions
import app.language.LanguageItem
import app.callbacks.LanguageAdLoader
import app.settings.AppSettings
import ui.panel.SettingPickListener
import app.utils.AppUtils
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemSearchSetting
import com.ixrito.controlcenter.phonecontrol.service.volume.item.ItemOnline
import java.io.File

/**
 * Private, so only the three public constructors can build it, and they fix mode at 0, 1 or 2.
 */
class SettingsAdapter private constructor(
    val mode: Int,
    val arrItem: ArrayList<Any>,
    var dataObject: Any?,
    var uri: Any?
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    constructor(setting: SettingPickListener) : this(
        0,
        ArrayList(),
        setting,
        null
    ) {
        // The callback needs the adapter itself, so the SortedList can only be built here in the
        // body, after the primary constructor has set uri to null.
        val sortCallback = SettingSortCallback(this)

        // The sorted list starts empty; rows are added to it in batches.
        uri = SortedList(Any::class.java, sortCallback)
    }

    constructor(
        languageLoader: LanguageAdLoader
    ) : this(
        1,
        ArrayList(),
        "",
        languageLoader
    ) {
        // Row order follows the order of these calls; the codes are compared with dataObject when
        // binding to mark the selected language.
        arrItem.add(LanguageItem(2131231052, "English", "en"))
        arrItem.add(LanguageItem(2131231049, "Chinese", "zh"))
        arrItem.add(LanguageItem(2131231056, "Hindi", "hi"))
        arrItem.add(LanguageItem(2131231054, "French", "fr"))
        arrItem.add(LanguageItem(2131231066, "Spanish", "es"))
        arrItem.add(LanguageItem(2131231064, "Portuguese", "pt"))
        arrItem.add(LanguageItem(2131231057, "Indonesian", "id"))
        arrItem.add(LanguageItem(2131231061, "Korean", "ko"))
        arrItem.add(LanguageItem(2131231051, "Dutch", "nl"))
        arrItem.add(LanguageItem(2131231060, "Japanese", "ja"))
        arrItem.add(LanguageItem(2131231055, "German", "de"))
        arrItem.add(LanguageItem(2131231050, "Danish", "da"))
        arrItem.add(LanguageItem(2131231071, "Zulu", "zu"))
        arrItem.add(LanguageItem(2131231070, "Vietnamese", "vi"))
        arrItem.add(LanguageItem(2131231058, "Irish", "ga"))
        arrItem.add(LanguageItem(2131231059, "Italian", "it"))
        arrItem.add(LanguageItem(2131231063, "Polish", "pl"))
        arrItem.add(LanguageItem(2131231065, "Russian", "ru"))
        arrItem.add(LanguageItem(2131231068, "Turkish", "tr"))
        arrItem.add(LanguageItem(2131231062, "Malaysian", "ms"))
        arrItem.add(LanguageItem(2131231053, "Filipino", "fil"))
        arrItem.add(LanguageItem(2131231069, "Ukrainian", "uk"))
        arrItem.add(LanguageItem(2131231047, "Afrikaans", "af"))
        arrItem.add(LanguageItem(2131231067, "Thai", "th"))
        arrItem.add(LanguageItem(2131231048, "Bengal", "bn"))
        arrItem.add(LanguageItem(2131231056, "Marathi", "mr"))
        arrItem.add(LanguageItem(2131231056, "Telugu", "te"))
        arrItem.add(LanguageItem(2131231056, "Tamil", "ta"))
    }

    constructor(
        arrTheme: ArrayList<Any>,
        callback: ControlCallback
    ) : this(
        2,
        arrTheme,
        callback,
        ""
    )

    /**
     * Mode 0 counts the SortedList rather than arrItem, which stays empty in that mode.
     */
    override fun getItemCount(): Int {
        when (mode) {
            0 -> {
                val sortedList = uri as SortedList<*>
                return sortedList.size()
            }
            1 -> {
                return arrItem.size
            }

            else -> {
                return arrItem.size
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        when (mode) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(2131558493, parent, false)
                holder = TextItemHolder(view)
            }

            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(2131558487, parent, false)
                holder = IconTextViewHolder(view)
            }

            else -> {
                val context = parent.context
                // The theme folder path is stored each time a holder is created; RecyclerView
                // creates a holder before it can bind one, so uri holds the path before any mode 2
                // bind reads it.
                uri = AppUtils.getThemeFolder(context)
                val view = LayoutInflater.from(parent.context)
                    .inflate(2131558495, parent, false)
                holder = IconLabelViewHolder(view)
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val textHolder = holder as TextItemHolder
                val sortedList = uri as SortedList<*>
                val size = sortedList.size()
                // A position outside the list throws, with the requested index and the current
                // size, rather than reading past the end.
                if (position < size && position >= 0) {
                    val item = sortedList.get(position) as ItemSearchSetting
                    val listener = dataObject as SettingPickListener
                    val tv = textHolder.label
                    tv.setText(item.name)
                    val router = ClickRouter(listener, 2, item)
                    textHolder.rootView.setOnClickListener(router)
                } else {
                    val message = "Asked to get item at " + position + " but size is " + sortedList.size()
                    throw IndexOutOfBoundsException(message)
                }
            }
            1 -> {
                val languageHolder = holder as IconTextViewHolder
                val item: LanguageItem = arrItem[position] as LanguageItem
                // The marker is VISIBLE (0) only when the row's code equals dataObject, and
                // INVISIBLE (4) otherwise, so it still takes up space. While dataObject is the
                // empty string set by the constructor, no row is marked.
                val key = dataObject as String?
                val visibility = if (key == item.code) 0 else 4
                // A new ControlCallback is made on each bind with code 8 and this adapter, and a
                // tap reaches it through ClickRouter with code 6 and the tapped LanguageItem.
                val handler = ControlCallback(8, this)
                val textView = languageHolder.textView
                textView.setText(item.label)
                val iconView = languageHolder.iconView
                iconView.setImageResource(item.icon)
                val dividerView = languageHolder.dividerView
                dividerView.setVisibility(visibility)
                val router = ClickRouter(handler, 6, item)
                languageHolder.rootView.setOnClickListener(router)
            }
            else -> {
                val themeHolder = holder as IconLabelViewHolder
                val path = uri as String
                // Entries may be null; a null entry becomes the built-in default row in the else
                // branch below, and its click passes null as the item.
                val item = arrItem[position] as ItemOnline?
                val callback = dataObject as (Any?) -> Any?
                val labelView = themeHolder.labelView
                val arrowView = themeHolder.arrowView
                val imageView = themeHolder.iconView
                if (item != null) {
                    val requestManager = Glide.with(imageView.context)
                    // The thumbnail URL's host part is rewritten by plain text replacement before
                    // loading, and the default image options are applied.
                    requestManager.load(
                        item.thumb.replace(
                            "www.dropbox",
                            "dl.dropboxusercontent"
                        )
                    ).apply(ImageOptions.defaultOptions()).into(imageView)
                    val name = item.name
                    labelView.setText(name)
                    val context = imageView.context

                    // A premium-only theme seen by a non-premium user gets one status image;
                    // otherwise the image depends on whether a file named after the theme exists
                    // in the theme folder.
                    if (!AppSettings.isPremium(context) && item.premium == 1) {
                        arrowView.setImageResource(2131231015)
                    } else {
                        // The path is the folder followed directly by the name with no separator
                        // added, e.g. "/x/themes/" and "Blue" give "/x/themes/Blue".
                        val themePath = StringBuilder(path).append(item.name).toString()
                        if (File(themePath).exists()) {
                            arrowView.setImageResource(2131231014)
                        } else {
                            arrowView.setImageResource(2131231013)
                        }
                    }
                } else {
                    imageView.setImageResource(2131231079)
                    val defaultName: String = "Theme Default"
                    labelView.setText(defaultName)
                    arrowView.setImageResource(2131231014)
                }

                val router = ClickRouter(callback, 7, item)
                themeHolder.itemView.setOnClickListener(router)
            }
        }
    }
}
