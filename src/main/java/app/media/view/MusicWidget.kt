/*
 * Draws a media-playback tile and keeps it in step with playback data delivered as a Bundle.
 * refreshWithBundle reads metadata, playback state and the selected media route, then picks the
 * output icon, the title and artist, and the album art, and measures the text; drawContent paints
 * from that state. When the title or artist is wider than the text area, a repeating ValueAnimator
 * calls onAnimationUpdate, which scrolls each line back and forth with pauses at both ends.
 * onTouchEvent records where a touch went down, and handleTap later uses that point to send a
 * previous, next or play command, or to expand the music panel.
 */
package app.media.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.MediaRouter
import android.media.session.PlaybackState
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent

import app.click.ClickDispatcher
import app.pages.ControlTile
import app.pages.PageResult
import app.ui.adapters.LongClickListener
import app.util.TorchController

import app.pages.PanelController
import com.ixrito.controlcenter.phonecontrol.R
import com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.PageManager

open class MusicWidget : ControlTile {
    /**
     * Cycles every 4000 ms and repeats forever; onAnimationUpdate ignores the animated value and
     * treats each update only as a frame tick.
     */
    private val animator: ValueAnimator
    var albumArt: Bitmap? = null
    var artistText: String? = null
    /**
     * Horizontal offset of the artist line in pixels; the animation moves it between 0 and the
     * artist width minus the rectDraw width.
     */
    var artistScroll = 0f
    var artistSpeed = 0f
    val artistBounds: Rect = Rect()
    val rectAudio: RectF = RectF()
    /**
     * Counts frames the artist line has been held still; scrolling resumes once it reaches 100.
     */
    var artistPause = 0
    /**
     * Non-null only when the last refresh bundle held metadata; drawContent uses null to choose
     * the "not playing" layout.
     */
    var bundleMusic: Bundle? = null
    /**
     * Clip area for the title and artist; its width decides whether a line is wide enough to need
     * scrolling.
     */
    val rectDraw: Rect = Rect()
    var raIcon = 0f
    val pathBm: Path = Path()
    val rectIcon: RectF = RectF()
    lateinit var mediaRouter: MediaRouter
    /**
     * Track duration in milliseconds taken from the metadata, or 0 when there is none.
     */
    var maxTime: Long = 0
    var metadata: MediaMetadata? = null
    var dPNex: Drawable? = null
    var dOutput: Drawable? = null
    var nameOutput: String? = null
    var dPlay: Drawable? = null
    var dPause: Drawable? = null
    var dPre: Drawable? = null
    var playbackState: PlaybackState? = null
    /**
     * Playback position copied from the playback state on each refresh, except while
     * changeProgress is true.
     */
    var progress: Long = 0
    lateinit var notPlaying: String
    var sizeIn = 0f
    var sizeTitle = 0f
    var sizeAlbum = 0f
    var sizeEmpty = 0f
    lateinit var typeMedium: Typeface
    lateinit var typeBold: Typeface
    var changeProgress: Boolean = false
    var titlePause = 0
    var titleScroll = 0f

    var titleSpeed = 0f
    val titleBounds: Rect = Rect()
    var titleText: String? = null
    /**
     * Coordinates of the last ACTION_DOWN in view space, compared later against the button
     * drawable bounds.
     */
    var touchX = 0
    var touchY = 0
    var yEmpty = 0f
    var yTitle = 0f
    var yAlbum = 0f

    /**
     * Each constructor sets up the animator itself because animator is a val that must be assigned
     * before initView runs.
     */
    constructor(context: Context) : super(context) {
        animator = ValueAnimator.ofFloat(1f)
        animator.duration = 4000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.addUpdateListener { onAnimationUpdate(this, it) }
        this.initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        animator = ValueAnimator.ofFloat(1f)
        animator.duration = 4000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.addUpdateListener { onAnimationUpdate(this, it) }
        this.initView()
    }

    override fun drawContent(canvas: Canvas) {
        dPNex?.draw(canvas)
        paint.textAlign = Paint.Align.LEFT
        val style = Paint.Style.FILL
        // -1 is opaque white; alpha 35 then makes the audio-output background only faintly
        // visible.
        paint.color = -1
        paint.style = style
        paint.color = -1
        paint.alpha = 35
        val f = this.rectAudio
        // A square area is drawn as a circle; otherwise the corner radius is half the height,
        // which gives a pill with round ends.
        if (f.width() == f.height()) {
            canvas.drawOval(f, paint)
        } else {
            val rx = f.height() / 2
            canvas.drawRoundRect(f, rx, f.height() / 2, paint)
        }
        paint.alpha = 255
        canvas.save()
        val rect = this.rectDraw
        canvas.clipRect(rect)
        // Shifts the origin so text drawn at x=0 starts titleScroll pixels left of rectDraw; for
        // example, titleScroll 12 reveals characters that would otherwise be clipped at the right.
        canvas.translate(rect.left - this.titleScroll, 0f)

        if (this.titleText != null) {
            paint.textSize = size * this.sizeTitle
            paint.typeface = this.typeBold
            canvas.drawText(this.titleText!!, 0f, this.yTitle, paint)
        }
        if (this.artistText != null) {
            paint.alpha = 120
            paint.textSize = size * this.sizeAlbum
            paint.typeface = this.typeMedium
            // Adds titleScroll back and subtracts artistScroll, so the artist line's net offset is
            // rect.left minus artistScroll, independent of the title.
            canvas.translate(this.titleScroll - this.artistScroll, 0f)
            canvas.drawText(this.artistText!!, 0f, this.yAlbum, paint)
        }
        canvas.restore()
        var drawable: Drawable? = this.dPlay
        // Empty state: play icon, a faint placeholder square where the art would be, and the "not
        // playing" text at rectDraw's left edge.
        if (this.bundleMusic == null) {

            drawable?.draw(canvas)
            paint.alpha = 35
            canvas.drawRoundRect(
                this.rectIcon,
                this.raIcon,
                this.raIcon,
                paint
            )
            paint.textSize = size * this.sizeEmpty
            paint.typeface = this.typeBold
            paint.alpha = 70
            canvas.drawText(this.notPlaying, rect.left.toFloat(), this.yEmpty, paint)
        } else {

            val p = this.playbackState
            // The pause icon appears only in STATE_PLAYING; a null state or any other state shows
            // the play icon.
            if (p != null && p.state == PlaybackState.STATE_PLAYING) {
                drawable = this.dPause

            }
            drawable?.draw(canvas)
            if (this.albumArt != null) {
                paint.alpha = 255
                canvas.save()
                canvas.clipPath(this.pathBm)
                // Bitmap filtering smooths the scaled art; the flags are then set back to
                // anti-alias only for the drawing that follows.
                paint.flags = Paint.FILTER_BITMAP_FLAG
                canvas.drawBitmap(this.albumArt!!, null, this.rectIcon, paint)
                paint.flags = Paint.ANTI_ALIAS_FLAG
                canvas.restore()
            } else {
                canvas.drawRoundRect(
                    this.rectIcon,
                    this.raIcon,
                    this.raIcon,
                    paint
                )
            }
        }
        if (this.dOutput != null) {
            this.dOutput!!.draw(canvas)
        }
    }

    override fun refreshWithBundle(
        wifiManager: WifiManager?,
        audioManager: AudioManager?,
        torchController: TorchController?,
        adapter: BluetoothAdapter?,
        bundle: Bundle?
    ) {
        updateStateColor(wifiManager, audioManager, adapter)
        // A bundle without metadata (no session, or the session ended) shows the empty state.
        this.bundleMusic = if (bundle?.containsKey("data_music_metadata") == true) bundle else null

        // API 33 added the class-typed getParcelable overload; older versions use the untyped one.
        this.metadata = if (Build.VERSION.SDK_INT >= 33) {
            bundle?.getParcelable("data_music_metadata", MediaMetadata::class.java)
        } else bundle?.getParcelable<MediaMetadata>("data_music_metadata")
        this.playbackState = if (Build.VERSION.SDK_INT >= 33) {
            bundle?.getParcelable("data_music_play_state", PlaybackState::class.java)
        } else bundle?.getParcelable<PlaybackState>("data_music_play_state")

        // Audio and video live routes
        val selectedRoute = this.mediaRouter.getSelectedRoute(3)
        this.outputName(selectedRoute)

        // A disabled or null route and any unmatched device type fall back to the phone icon; type
        // 3 shows the Bluetooth icon only while A2DP audio is on.
        val iconNew = if (selectedRoute != null && selectedRoute.isEnabled) when (selectedRoute.deviceType) {
                1 -> context.getDrawable(R.drawable.ic_smartphone)
                2 -> context.getDrawable(R.drawable.bora_file_9aller_icon_earphone)
                3 -> {
                    if (audioManager != null && audioManager.isBluetoothA2dpOn) context.getDrawable(R.drawable.bora_file_7aller_icon_bluetooth_white) else context.getDrawable(
                        R.drawable.bora_file_8aller_icon_phone
                    )
                }

                else -> context.getDrawable(R.drawable.bora_file_8aller_icon_phone)
            } else context.getDrawable(R.drawable.bora_file_8aller_icon_phone)


        this.dOutput = iconNew

        // The icon fills a square area, or else sits in a height-by-height square at the left end;
        // for example, an area 120 wide and 40 tall gives bounds (0, 0, 40, 40) when its left and
        // top are 0.
        val f = this.rectAudio
        if (f.width() == f.height()) {
            val d = this.dOutput
            if (d != null) {
                val r = Rect()
                f.roundOut(r)
                d.bounds = r
            }
        } else {
            val d = this.dOutput
            if (d != null) {
                val left = f.left
                d.setBounds(
                    left.toInt(),
                    f.top.toInt(),
                    (f.height() + left).toInt(),
                    f.bottom.toInt()
                )
            }
        }

        val s = this.metadata?.getString(MediaMetadata.METADATA_KEY_TITLE)
        val currentArtist = this.metadata?.getString(MediaMetadata.METADATA_KEY_ARTIST)
        this.maxTime = this.metadata?.getLong(MediaMetadata.METADATA_KEY_DURATION) ?: 0L

        // While changeProgress is set, the incoming playback position does not overwrite progress.
        if (!this.changeProgress) {
            this.progress = this.playbackState?.position ?: 0L
        }

        // Art, text and measurements are redone only when the title or artist changes, so
        // refreshing the same track keeps the current scroll and animation running.
        if (this.titleText != s || this.artistText != currentArtist) {
            // Prefers the album art key and falls back to the general art key.
            val bitmap = this.metadata?.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART)
            this.albumArt = bitmap ?: this.metadata?.getBitmap(MediaMetadata.METADATA_KEY_ART)
            this.titleText = s
            this.artistText = currentArtist

            if (s != null) {
                // Measures with the same text size and typeface that drawContent uses, so the
                // measured widths match the drawn text.
                paint.textSize = size * this.sizeTitle
                paint.typeface = this.typeBold
                paint.getTextBounds(s, 0, s.length, this.titleBounds)
            } else {
                this.titleBounds.set(0, 0, 0, 0)
            }

            if (currentArtist != null) {
                paint.textSize = size * this.sizeAlbum
                paint.typeface = this.typeMedium
                paint.getTextBounds(currentArtist, 0, currentArtist.length, this.artistBounds)
            } else {
                this.artistBounds.set(0, 0, 0, 0)
            }

            // Restarts scrolling for new text from the left edge, with the full pause before it
            // moves.
            if (animator.isRunning) {
                animator.cancel()
            }
            titleScroll = 0.0f
            artistScroll = 0.0f
            titlePause = 0
            artistPause = 0
            // When a line overflows, the animator's updates do the redrawing, so invalidate is
            // skipped; if the view is detached, onAttachedToWindow starts the animator later.
            if (this.titleBounds.width() > this.rectDraw.width() || this.artistBounds.width() > this.rectDraw.width()) {
                if (isAttachedToWindow) {
                    animator.start()
                }
                return
            }

        }
        this.invalidate()
    }

    private fun outputName(selectedRoute: MediaRouter.RouteInfo?) {
        this.nameOutput = selectedRoute?.name?.toString()
    }

    /**
     * Runs after a click and relies on the touch-down point saved by onTouchEvent. Bounds are
     * tested in order (previous, next, play), and the first hit picks the command key; a tap
     * outside all three expands the music panel only when enableAnim is true and the item style is
     * not 5.
     */
    fun handleTap() {
        val result: PageResult?
        val key: String
        // In status mode, taps never reach the playback controls; the tile is removed only when
        // remove is also set.
        if (this.status) {
            if (this.remove) {
                val pageResult = this.pageResult
                if (pageResult != null) {
                    (pageResult as PanelController).removeTile(this)
                }
            }
            return
        }
        if (this.disableTouch) {
            return
        }
        val bounds = this.dPre?.bounds
        if (bounds == null || !bounds.contains(this.touchX, this.touchY)) {
            val bounds2 = this.dPNex?.bounds
            if (bounds2 == null || !bounds2.contains(this.touchX, this.touchY)) {
                val bounds3 = this.dPlay?.bounds
                if (bounds3 == null || !bounds3.contains(this.touchX, this.touchY)) {
                    if (this.enableAnim) {
                        if (this.getItemMode?.style == 5) {

                            return
                        }

                        val pageResult2 = this.pageResult

                        if (pageResult2 != null) {
                            ((pageResult2 as PanelController).owner as PageManager).binding.musicBinding.root.expand()
                            return
                        }

                        return
                    }
                    return
                }
                // The same key is sent for play and pause, since only dPlay's bounds are tested
                // and the pause icon takes its place while playing.
                key = "data_play"
                result = this.pageResult
            } else {
                key = "data_nex"
                result = this.pageResult
            }
        } else {
            key = "data_pre"
            result = this.pageResult
        }
        if (result != null) {

            (result as PanelController).mediaCommand(key)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Scroll offsets are not reset here, so a reattached view resumes from where it stopped.
        if (animator.isRunning) {
            animator.cancel()
        }
        if (this.titleBounds.width() > this.rectDraw.width() || this.artistBounds.width() > this.rectDraw.width()) {
            animator.start()

        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops frame updates and redraws for a view that is no longer shown.
        if (animator.isRunning) {
            animator.cancel()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // Action 0 is ACTION_DOWN; later events in the gesture keep this down point for the hit
        // tests.
        if (motionEvent.action == 0) {
            this.touchX = motionEvent.x.toInt()
            this.touchY = motionEvent.y.toInt()
        }
        val list = arrayOf(this.dPre, this.dPNex, this.dPlay)
        var isContains = false
        // enableAnim stays true only if the touch lies outside all three buttons (xor true negates
        // isContains); once false, it stays false for the rest of the gesture.
        if (this.enableAnim) {
            for (drawable in list) {
                val bounds: Rect? = drawable?.bounds
                if (bounds != null && bounds.contains(this.touchX, this.touchY)) {
                    isContains = true
                    break
                }
            }
            this.enableAnim = isContains xor true
        } else {
            this.enableAnim = false
        }

        val style = this.getItemMode?.style
        // Action 1 is ACTION_UP and 3 is ACTION_CANCEL; at the end of a gesture, enableAnim is set
        // back to true unless the item style is 5.
        if (style!! != 5 && (motionEvent.action == 1 || motionEvent.action == 3)) {
            this.enableAnim = true
        }
        return super.onTouchEvent(motionEvent)
    }


    fun initView() {
        mediaRouter = this.context.getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter
        this.dPlay = this.context.getDrawable(R.drawable.ic_play)
        this.dPause = this.context.getDrawable(R.drawable.ic_pause)

        dPre = this.context.getDrawable(R.drawable.ic_pre)
        this.dPNex = this.context.getDrawable(R.drawable.ic_next_2)
        this.notPlaying = this.context.getString(R.string.not_playing)
        if (Build.VERSION.SDK_INT >= 28) {
            this.typeMedium = Typeface.create(Typeface.SANS_SERIF, 500, false)
            this.typeBold = Typeface.create(Typeface.SANS_SERIF, 700, false)
        } else {
            this.typeMedium = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
            this.typeBold = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        }

        // The scroll step in pixels per frame scales with size; for example, size 280 gives 2 px,
        // and onAnimationUpdate flips its sign at each end.
        this.titleSpeed = size / 140f
        this.artistSpeed = size / 140f
        paint.style = Paint.Style.FILL
        paint.strokeCap = Paint.Cap.ROUND

        setOnClickListener(ClickDispatcher(23, this))
        setOnLongClickListener(LongClickListener(3, this))
    }
    companion object {

        /**
         * For each overflowing line: hold for 100 frames, then step by its speed, and reverse and
         * pause again after passing either end. With a title 300 wide, a rectDraw 200 wide and a
         * speed of 2, the offset climbs to 102 (past 100), reverses, pauses, falls to -2 and
         * reverses again, so it overshoots each end by one step.
         */
        fun onAnimationUpdate(widget: MusicWidget, valueAnimator: ValueAnimator) {

            if (widget.titleBounds.width() > widget.rectDraw.width()) {
                if (widget.titlePause < 100) {
                    widget.titlePause++
                } else {
                    widget.titleScroll += widget.titleSpeed
                    if (widget.titleScroll > (widget.titleBounds.width() - widget.rectDraw.width()) || widget.titleScroll < 0.0f) {
                        widget.titleSpeed *= -1.0f
                        widget.titlePause = 0
                    }
                }
            }
            if (widget.artistBounds.width() > widget.rectDraw.width()) {
                if (widget.artistPause < 100) {
                    widget.artistPause++
                } else {
                    widget.artistScroll += widget.artistSpeed
                    if (widget.artistScroll > (widget.artistBounds.width() - widget.rectDraw.width()) || widget.artistScroll < 0.0f) {
                        widget.artistSpeed *= -1.0f
                        widget.artistPause = 0
                    }
                }
            }

            // Redraws on every tick, whether or not either line moved.
            widget.invalidate()
        }
    }
}
