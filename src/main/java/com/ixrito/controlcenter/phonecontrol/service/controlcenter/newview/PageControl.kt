/*
 * Lays out one page of control tiles. setItemPage clears the page and passes each ItemMode to
 * addModeView. addModeView picks a tile class from the mode's type, then its style, applies any
 * per-style geometry, and attaches the tile sized by its span in grid cells. Several music styles
 * place their parts by scaling design-grid units through DesignGrid.position, and the brightness
 * style caches the device maximum in AppSettings. Each tile receives the page's current pageResult
 * and active flag when it is created and is kept in itemViews, which setStatus and refreshViews
 * walk later.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview

import app.ui.adapters.LongClickListener
import app.click.ClickDispatcher
import app.media.view.MusicProgressView
import app.media.view.MusicWidget
import app.media.view.ViewMusicLarge
import app.media.view.ViewMusicSmall
import app.pages.ControlTile
import app.pages.PageResult
import app.settings.AppSettings
import app.util.AndroidUtils
import app.util.LabelRenderer
import app.view.progress.BrightnessBarView
import app.weather.widget.WeatherWidgetView
import app.widget.CountdownView
import app.widget.ItemCircle
import app.widget.ItemDate
import app.widget.ItemLocal
import app.widget.ItemTimeDate
import app.widget.ItemWeather
import app.widget.ModeWidget
import app.widget.TimeoutWidget
import android.content.Context
import android.graphics.Paint
import android.graphics.Path
import android.os.PowerManager
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemMode
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.item.ItemPage
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.music.ViewMusic5
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.progressbar.ViewVolume
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.viewother.ViewConnectBig

/**
 * A RelativeLayout that hosts one page; in init its own click and long-click are routed to a
 * ClickDispatcher and a LongClickListener, each built with a fixed code and this page.
 */
class PageControl(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    /**
     * Handed to each tile only at creation, so it must be set before setItemPage; tiles built
     * earlier keep the value they were given.
     */
    internal var pageResult: PageResult? = null
    /**
     * Every tile made by addModeView, in creation order; setItemPage clears it together with the
     * child views so the two stay in step.
     */
    val itemViews = ArrayList<ControlTile>()
    /**
     * Side of one grid cell in pixels, read once at construction; a tile's width and height are
     * its span times this, e.g. spanX 2 with a 150 px cell gives 300 px.
     */
    val cellSize: Int = AndroidUtils.getGridItemSize(context)
    /**
     * Last value passed to setStatus, so tiles added later start in the same state as the ones
     * already shown.
     */
    private var active = false

    init {
        setOnClickListener(ClickDispatcher(22, this))
        setOnLongClickListener(LongClickListener(2, this))
    }

    /**
     * Calls updateTranslation(true) on every tracked tile; views not in itemViews are not touched.
     */
    fun refreshViews() {
        for (view in itemViews) {
            view.updateTranslation(true)
        }
    }

    /**
     * Builds, configures, attaches and returns the tile for one mode. Any type/style pair not
     * listed falls back to a plain ControlTile, so unknown data still yields a tile.
     */
    fun addModeView(itemMode: ItemMode): ControlTile {
        val view: ControlTile
        when (itemMode.type) {
            1 -> view = ViewVolume(context)

            2 -> when (itemMode.style) {
                0 -> view = ModeWidget(context)

                1 -> view = CountdownView(context)

                3 -> {
                    val brightnessView = BrightnessBarView(context)
                    brightnessView.maxBrightness = 256
                    // A cached maximum replaces the 256 default; -1 means nothing has been stored
                    // yet.
                    brightnessView.maxBrightness =
                        AppSettings.getInstance(brightnessView.context).c
                            .getInt("max_brightness", -1)
                    if (brightnessView.maxBrightness == -1) {
                        // Not cached yet: read the system's BRIGHTNESS_ON through reflection, 256 if unavailable
                        val powerManager = brightnessView.context.getSystemService("power") as PowerManager
                        var brightnessOn = 256
                        // Scans PowerManager's declared fields for BRIGHTNESS_ON and stops at the
                        // first match; if no such field exists the value stays 256.
                        for (field in powerManager.javaClass.declaredFields) {
                            if (field.name == "BRIGHTNESS_ON") {
                                field.isAccessible = true
                                try {
                                    brightnessOn = field.get(powerManager) as Int
                                } catch (e: IllegalAccessException) {
                                    // keeps the default of 256
                                }
                                break
                            }
                        }
                        brightnessView.maxBrightness = brightnessOn
                        // Values below 256 are raised, so the maximum is never under 256: a
                        // reflected 255 becomes 256, while 1023 is kept.
                        if (brightnessOn < 256) {
                            brightnessView.maxBrightness = 256
                        }
                        // Storing the result lets later brightness tiles take the cached branch
                        // and skip the reflection.
                        val settings = AppSettings.getInstance(brightnessView.context)
                        settings.c.edit()
                            .putInt("max_brightness", brightnessView.maxBrightness).apply()
                    }
                    // Set here, before setItemMode and setStatusAndAnimate run at the end of this
                    // method.
                    brightnessView.setProgressValue(50)
                    view = brightnessView
                }

                4 -> {
                    val tv = TimeoutWidget(context)
                    view = tv
                    tv.timeoutText = "2m"
                    // Inner width is the tile size minus padding on both sides, e.g. size 200 and
                    // pa 20 give 160; it is also the width used for the label layout below.
                    tv.iconOffsetX = (tv.size - tv.pa * 2).toInt()
                    tv.regularFont = ControlTile.createTypeface(400)
                    tv.boldFont = ControlTile.createTypeface(600)
                    tv.paint.color = -1
                    tv.paint.textAlign = Paint.Align.LEFT
                    // Text size is 3.4 percent of the screen width, e.g. 36.72 px on a 1080 px
                    // wide display.
                    tv.paint.textSize = tv.resources.displayMetrics.widthPixels * 3.4f / 100
                    tv.paint.typeface = tv.regularFont
                    val renderer = LabelRenderer(tv.paint)
                    tv.icon2 = renderer
                    val label = tv.context.getString(2131952008)
                    val width = tv.iconOffsetX
                    // The layout box is the inner width scaled by 732/632 and 512/632 in integer
                    // math, e.g. width 160 gives 185 and 129; buildLayout's result becomes
                    // iconHeight.
                    tv.iconHeight = renderer.buildLayout(width * 732 / 632, width * 512 / 632, label)
                }

                else -> view = ControlTile(context)
            }

            3 -> if (itemMode.style == 0) {
                view = ItemLocal(context)
            } else {
                view = ControlTile(context)
            }

            9 -> when (itemMode.style) {
                50 -> view = ItemCircle(context)
                60 -> view = ViewConnectBig(context)
                else -> {
                    view = ControlTile(context)
                }
            }

            10 -> view = ItemWeather(context)

            11 -> if (itemMode.style == 0) {
                val dateView = ItemTimeDate(context)
                view = dateView
                // Uses the same inner-width and 3.4 percent text-size rules as the timeout tile,
                // with the regular weight.
                dateView.contentWidth = (dateView.size - dateView.pa * 2).toInt()
                dateView.paint.textAlign = Paint.Align.LEFT
                dateView.paint.textSize = dateView.resources.displayMetrics.widthPixels * 3.4f / 100
                dateView.paint.typeface = ControlTile.createTypeface(400)
                dateView.labelRenderer = LabelRenderer(dateView.paint)
                dateView.icon = dateView.context.getDrawable(2131231244)
                // The icon is inset by size/3.37 on every side, e.g. size 337 gives an inset of
                // 100 and bounds from 100 to 237.
                val inset = (dateView.size / 3.37f).toInt()
                dateView.icon?.setBounds(
                    inset,
                    inset,
                    (dateView.size - inset).toInt(),
                    (dateView.size - inset).toInt()
                )
            } else {
                view = ItemDate(context)
            }

            12 -> when (itemMode.style) {
                1 -> {
                    // Style 1 lays out a doubled tile on a 480-unit grid: sizeIn is 2*size minus
                    // 2*pa, e.g. size 200 and pa 10 give 380, and raIcon is then 33.25.
                    val itemView = ViewMusicSmall(context, 0)
                    view = itemView
                    val f = 2f
                    itemView.sizeIn = itemView.size * f - itemView.pa * f
                    val scale = 480f
                    itemView.raIcon = itemView.sizeIn * 42.0f / scale
                    // Left edge sits at unit 45; with sizeIn 380 and pa 10 that is 45.625, so
                    // rectDraw spans 45 to 354 of the doubled width 400.
                    val le = DesignGrid.position(itemView.sizeIn, 45, scale, itemView.pa)
                    itemView.rectDraw.set(
                        le.toInt(),
                        0,
                        (itemView.size * f - le).toInt(),
                        (itemView.size * f).toInt()
                    )
                    itemView.sizeTitle = 0.18f
                    itemView.sizeAlbum = 0.18f
                    itemView.yTitle = itemView.sizeIn * 276 / scale + itemView.pa
                    itemView.yAlbum = itemView.sizeIn * 340 / scale + itemView.pa
                    val xIc = itemView.sizeIn * 45.0f / scale + itemView.pa
                    val sizeIc = itemView.sizeIn * 165.0f / scale
                    // The artwork square is 165 units and starts 45 units in on both axes; pathBm
                    // gets that square with its corners rounded by raIcon.
                    itemView.rectIcon.set(xIc, xIc, sizeIc + xIc, sizeIc + xIc)
                    itemView.pathBm.addRoundRect(
                        itemView.rectIcon,
                        itemView.raIcon,
                        itemView.raIcon,
                        Path.Direction.CW
                    )
                    val sizeAudio = itemView.sizeIn * 128.0f / scale
                    // The audio box mirrors the artwork's xIc margin from the right edge of the
                    // doubled width.
                    itemView.rectAudio.set(
                        itemView.size * f - xIc - sizeAudio,
                        xIc,
                        itemView.size * f - xIc,
                        sizeAudio + xIc
                    )
                    itemView.sizeEmpty = 0.18f
                    // 31/48 equals 310 on the 480-unit grid, just as the 19/48 used for dPlay
                    // equals 190.
                    itemView.yEmpty = itemView.sizeIn * 31.0f / 48 + itemView.pa

                    // Previous, play and next share one row at unit 354 and one square size,
                    // sizeIn/4.8, which is 100 units.
                    val yBt = (itemView.sizeIn * 354.0f / scale + itemView.pa).toInt()
                    val sizeBt = itemView.sizeIn / 4.8f
                    itemView.dPre?.setBounds(
                        (itemView.sizeIn * 52.0f / scale + itemView.pa).toInt(),
                        yBt,
                        (itemView.sizeIn * 52.0f / scale + itemView.pa + sizeBt).toInt(),
                        (yBt + sizeBt).toInt()
                    )
                    itemView.dPNex?.setBounds(
                        (itemView.sizeIn * 328.0f / scale + itemView.pa).toInt(),
                        yBt,
                        (itemView.sizeIn * 328.0f / scale + itemView.pa + sizeBt).toInt(),
                        (yBt + sizeBt).toInt()
                    )
                    itemView.dPlay?.setBounds(
                        (itemView.sizeIn * 19.0f / 48 + itemView.pa).toInt(),
                        yBt,
                        (itemView.sizeIn * 19.0f / 48 + itemView.pa + sizeBt).toInt(),
                        (yBt + sizeBt).toInt()
                    )

                    // Pause takes exactly the play bounds, copied only when a play drawable
                    // exists.
                    if (itemView.dPlay != null) {
                        itemView.dPause?.setBounds(itemView.dPlay!!.bounds)
                    }
                }

                2 -> {
                    val itemView = ViewMusicSmall(context, 1)
                    view = itemView
                    // Style 2 uses one tile's inner size on a 216-unit grid; units above 216, such
                    // as 610 or 849, land past sizeIn, while rectDraw stays one tile high.
                    itemView.sizeIn = itemView.size - itemView.pa * 2
                    val scale = 216f
                    itemView.rectDraw.set(
                        (itemView.sizeIn * 218 / scale + itemView.pa).toInt(),
                        0,
                        DesignGrid.position(itemView.sizeIn, 610, scale, itemView.pa).toInt(),
                        itemView.size.toInt()
                    )
                    itemView.sizeTitle = 0.18f
                    itemView.sizeAlbum = 0.18f
                    itemView.yTitle = itemView.sizeIn * 95 / scale + itemView.pa
                    itemView.yAlbum = itemView.sizeIn * 165 / scale + itemView.pa

                    val xIc = DesignGrid.position(itemView.sizeIn, 32, scale, itemView.pa)
                    val sizeIc = itemView.sizeIn * 152 / scale
                    itemView.rectIcon.set(xIc, xIc, sizeIc + xIc, sizeIc + xIc)
                    itemView.raIcon = itemView.sizeIn * 30 / scale
                    itemView.pathBm.addRoundRect(
                        itemView.rectIcon,
                        itemView.raIcon,
                        itemView.raIcon,
                        Path.Direction.CW
                    )
                    val sizeAudio = itemView.sizeIn * 128.0f / scale
                    // The audio box starts at unit 849 across and 45 down and is 128 units square.
                    val leAudio = DesignGrid.position(itemView.sizeIn, 849, scale, itemView.pa)
                    val topAudio = DesignGrid.position(itemView.sizeIn, 45, scale, itemView.pa)
                    itemView.rectAudio.set(leAudio, topAudio, leAudio + sizeAudio, sizeAudio + topAudio)

                    itemView.sizeEmpty = 0.18f
                    itemView.yEmpty = itemView.sizeIn * 126 / scale + itemView.pa

                    // Next and play get explicit corners, each about 100 and 94 units wide; this
                    // style sets no bounds for dPre.
                    itemView.dPNex?.setBounds(
                        DesignGrid.position(itemView.sizeIn, 740, scale, itemView.pa).toInt(),
                        DesignGrid.position(itemView.sizeIn, 59, scale, itemView.pa).toInt(),
                        DesignGrid.position(itemView.sizeIn, 840, scale, itemView.pa).toInt(),
                        DesignGrid.position(itemView.sizeIn, 159, scale, itemView.pa).toInt()
                    )
                    itemView.dPlay?.setBounds(
                        DesignGrid.position(itemView.sizeIn, 621, scale, itemView.pa).toInt(),
                        DesignGrid.position(itemView.sizeIn, 62, scale, itemView.pa).toInt(),
                        DesignGrid.position(itemView.sizeIn, 715, scale, itemView.pa).toInt(),
                        DesignGrid.position(itemView.sizeIn, 156, scale, itemView.pa).toInt()
                    )

                    if (itemView.dPlay != null) {
                        itemView.dPause?.setBounds(itemView.dPlay!!.bounds)
                    }
                }

                3 -> view = MusicProgressView(context)

                4 -> {
                    val widget = ViewMusicLarge(context)
                    view = widget
                    val scale = 1008f
                    // Style 4 spans four tile widths on a 1008-unit grid: sizeIn is 4*size minus
                    // 2*pa, so size 252 with pa 0 maps one unit to one pixel; rectDraw is two
                    // tiles high.
                    widget.sizeIn = widget.size * 4 - widget.pa * 2
                    widget.raIcon = widget.sizeIn * 31 / scale
                    widget.heightOutput = widget.sizeIn * 103 / scale
                    // The output row starts at unit 829, the same top that rectAudio uses below.
                    widget.topOutput = widget.sizeIn * 829 / scale + widget.pa
                    widget.rectDraw.set(
                        DesignGrid.position(widget.sizeIn, 377, scale, widget.pa).toInt(),
                        0,
                        DesignGrid.position(widget.sizeIn, 834, scale, widget.pa).toInt(),
                        (widget.size * 2).toInt()
                    )
                    widget.sizeTitle = 0.18f
                    widget.sizeAlbum = 0.18f
                    widget.yTitle = widget.sizeIn * 197 / scale + widget.pa
                    widget.yAlbum = widget.sizeIn * 266 / scale + widget.pa
                    widget.topTextTime = widget.sizeIn * 488 / scale + widget.pa

                    val xIc = DesignGrid.position(widget.sizeIn, 76, scale, widget.pa)
                    val sizeIc = widget.sizeIn * 261 / scale
                    widget.rectIcon.set(xIc, xIc, sizeIc + xIc, sizeIc + xIc)
                    widget.pathBm.addRoundRect(
                        widget.rectIcon,
                        widget.raIcon,
                        widget.raIcon,
                        Path.Direction.CW
                    )
                    widget.rectAudio.set(
                        DesignGrid.position(widget.sizeIn, 364, scale, widget.pa),
                        widget.sizeIn * 829 / scale + widget.pa,
                        DesignGrid.position(widget.sizeIn, 644, scale, widget.pa),
                        DesignGrid.position(widget.sizeIn, 932, scale, widget.pa)
                    )
                    widget.sizeEmpty = 0.18f
                    widget.yEmpty = widget.sizeIn * 234 / scale + widget.pa

                    // Transport row at unit 511, each button 157 units square: previous spans 175
                    // to 332, play 425 to 582, next 676 to 833.
                    val yBt = DesignGrid.position(widget.sizeIn, 511, scale, widget.pa).toInt()
                    val sizeBt = widget.sizeIn * 157 / scale
                    widget.dPre?.setBounds(
                        DesignGrid.position(widget.sizeIn, 175, scale, widget.pa).toInt(),
                        yBt,
                        DesignGrid.position(widget.sizeIn, 332, scale, widget.pa).toInt(),
                        (yBt + sizeBt).toInt()
                    )
                    widget.dPNex?.setBounds(
                        DesignGrid.position(widget.sizeIn, 676, scale, widget.pa).toInt(),
                        yBt,
                        DesignGrid.position(widget.sizeIn, 833, scale, widget.pa).toInt(),
                        (yBt + sizeBt).toInt()
                    )
                    widget.dPlay?.setBounds(
                        DesignGrid.position(widget.sizeIn, 425, scale, widget.pa).toInt(),
                        yBt,
                        DesignGrid.position(widget.sizeIn, 582, scale, widget.pa).toInt(),
                        (yBt + sizeBt).toInt()
                    )
                    if (widget.dPlay != null) {
                        widget.dPause?.setBounds(widget.dPlay!!.bounds)
                    }

                    // Progress band runs from unit 85 to 923 across and from 394 to 444 down.
                    widget.rectProgress.set(
                        DesignGrid.position(widget.sizeIn, 85, scale, widget.pa),
                        DesignGrid.position(widget.sizeIn, 394, scale, widget.pa),
                        DesignGrid.position(widget.sizeIn, 923, scale, widget.pa),
                        DesignGrid.position(widget.sizeIn, 444, scale, widget.pa)
                    )

                    // Both volume icons are 60 units square on the row from 730 to 790, one at
                    // each end, with rectVolume spanning 159 to 823 between them.
                    widget.dVolumeDown = widget.context.getDrawable(2131230957)
                    widget.dVolumeUp = widget.context.getDrawable(2131230958)
                    widget.dVolumeDown?.setBounds(
                        DesignGrid.position(widget.sizeIn, 67, scale, widget.pa).toInt(),
                        DesignGrid.position(widget.sizeIn, 730, scale, widget.pa).toInt(),
                        DesignGrid.position(widget.sizeIn, 127, scale, widget.pa).toInt(),
                        DesignGrid.position(widget.sizeIn, 790, scale, widget.pa).toInt()
                    )
                    widget.dVolumeUp?.setBounds(
                        DesignGrid.position(widget.sizeIn, 868, scale, widget.pa).toInt(),
                        DesignGrid.position(widget.sizeIn, 730, scale, widget.pa).toInt(),
                        DesignGrid.position(widget.sizeIn, 928, scale, widget.pa).toInt(),
                        DesignGrid.position(widget.sizeIn, 790, scale, widget.pa).toInt()
                    )

                    widget.rectVolume.set(
                        DesignGrid.position(widget.sizeIn, 159, scale, widget.pa),
                        DesignGrid.position(widget.sizeIn, 734, scale, widget.pa),
                        DesignGrid.position(widget.sizeIn, 823, scale, widget.pa),
                        DesignGrid.position(widget.sizeIn, 784, scale, widget.pa)
                    )

                    // rectWave is a 62-unit square near the top right, 868 to 930 across and 176
                    // to 238 down.
                    widget.rectWave.set(
                        DesignGrid.position(widget.sizeIn, 868, scale, widget.pa),
                        DesignGrid.position(widget.sizeIn, 176, scale, widget.pa),
                        DesignGrid.position(widget.sizeIn, 930, scale, widget.pa),
                        DesignGrid.position(widget.sizeIn, 238, scale, widget.pa)
                    )
                }

                5 -> {
                    // Unlike the other music styles, no geometry is set here; a new Path is
                    // assigned just before initPath is called.
                    val widget = ViewMusic5(context)
                    view = widget
                    widget.path = Path()
                    widget.initPath()
                }

                else -> view = MusicWidget(context)
            }

            13 -> view = WeatherWidgetView(context)

            else -> view = ControlTile(context)
        }
        // Every branch meets here: the tile gets pageResult, its mode and the current active flag
        // before it is tracked and attached at span times cellSize pixels.
        view.pageResult = pageResult
        view.setItemMode(itemMode)
        view.setStatusAndAnimate(active)
        // Tracking it lets setStatus and refreshViews reach it later.
        itemViews.add(view)
        addView(view, itemMode.spanX * cellSize, itemMode.spanY * cellSize)
        return view
    }

    /**
     * Affects only tiles created afterwards; existing tiles keep the value they were given.
     */
    fun setPageResult(pageResult: PageResult) {
        this.pageResult = pageResult
    }

    /**
     * Rebuilds the page: all child views and tracked tiles are removed, then one tile per arrItem
     * entry is added in order; an empty array leaves the page blank.
     */
    fun setItemPage(itemPage: ItemPage) {
        removeAllViews()
        itemViews.clear()
        for (i in itemPage.arrItem) {
            addModeView(i)
        }
    }

    /**
     * The flag is recorded first so tiles created later match, then it is applied to each existing
     * tile.
     */
    fun setStatus(status: Boolean) {
        active = status
        for (view in itemViews) {
            view.setStatusAndAnimate(status)
        }
    }

}

/** Tile geometry: a position on a `scale`-unit design grid mapped into a tile of inner size `sizeIn`, offset by its padding. */
private object DesignGrid {
    /**
     * For example, sizeIn 380, units 45, scale 480 and pa 10 give 35.625 + 10 = 45.625.
     */
    fun position(sizeIn: Float, units: Int, scale: Float, pa: Float): Float = sizeIn * units / scale + pa
}
