package com.ixrito.controlcenter.phonecontrol.service.controlcenter.newview.viewother

import app.util.TorchController

import com.ixrito.controlcenter.phonecontrol.R

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

/**
 * Torch strength slider. The height is five bands: four bars on top and a fixed strip at the
 * bottom.
 */
class ViewFlashBig(context: Context, attributeSet: AttributeSet) :
    View(context, attributeSet) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipPath = Path()

    init {
        // This stroke width is used for the division lines between bars.
        paint.strokeWidth = context.resources.getDimension(R.dimen.options_tile_stroke_width)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The view is split into 5 rows: a fixed bottom strip and 4 strength bars above it
        val barHeight = height.toFloat() / 5f
        canvas.save()

        // The clip is rebuilt in onLayout. save/restore keep it from leaking into later drawing.
        canvas.clipPath(clipPath)
        paint.apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#19000000")
        }
        canvas.drawRect(0f, height - barHeight, width.toFloat(), height.toFloat(), paint)

        val maxStrength =
                flashlightController?.defaultTorchLevel?.let {
                    // This is a quarter of the maximum, using integer division. Example: a maximum
                    // of 100 gives 25, and strength 30 lights bars 0 and 1, since 30 >= 0 and 30
                    // >= 25 but 30 < 50.
                    it / 4
                } ?: 100 / 4


        val currentStrength = flashlightController?.torchLevel?:100
        // Without a controller the torch counts as off, so every bar is drawn unlit.
        val isTorchOn = flashlightController?.torchOn?.let { isOn ->  isOn } ?: false


        for (i in 0..3) {
            // Set fill style and color for the top square and bottom square
            paint.style = Paint.Style.FILL

            // The top left point is on (i + 2)th barHeight from BOTTOM
            val top = height.toFloat() - (i + 2) * barHeight
            val bottom = height.toFloat() - (i + 1) * barHeight

            // When the torch is on, bar 0 is always lit, since strength is never negative.
            if (currentStrength >= i * maxStrength && isTorchOn) {
                // The 'i' represents the i+1 square
                paint.color = Color.WHITE
                canvas.drawRect(0f, top, width.toFloat(), bottom, paint)

                // Set stroke style and color for bottom division line
                paint.style = Paint.Style.STROKE
                paint.color = Color.parseColor("#29000000")
            } else {
                paint.color = Color.parseColor("#79000000")
                canvas.drawRect(0f, top, width.toFloat(), bottom, paint)

                // Set stroke style and color for bottom division line
                paint.style = Paint.Style.STROKE
                paint.color = Color.parseColor("#29ffffff")
            }

            // Draw the bottom division line
            canvas.drawLine(0f, bottom, width.toFloat(), bottom, paint)
        }
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        flashlightController?.let {
            val maxStrength = it.defaultTorchLevel
            if (maxStrength > 0) {
                // This is the bottom edge of the bars. Touches in the bottom strip give a negative
                // value, clamp to 0 and turn the torch off. Example: height 500 gives 400, and y
                // 100 gives 300/400 of the maximum.
                val gridBarHeight = height.toFloat() / 5f * 4f

                // y value from top so need to do (gridBarHeight - event.y) for getting the relative y value
                val yFromBottom = gridBarHeight - event.y

                // Normalise y value then multiply with the maxStrength of the flashlight
                // To scale the y-value to fit the torch's strength range (0 to maxStrength)
                var strength = (yFromBottom * maxStrength / gridBarHeight).toInt()

                // Clamp the strength to the range 0..maxStrength
                strength = if (strength < 0) 0 else if (strength > maxStrength) maxStrength else strength
                // Torch strength levels need API 33. Below that a touch only triggers a redraw.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val cameraManager = it.cameraManager

                    try {
                        // An empty camera list throws here and ends in the toast, like any other
                        // camera error.
                        val cameraId = cameraManager.cameraIdList[0]

                        // -1 marks a strength not yet read from the camera.
                        if(it.torchLevel == -1) {
                            it.torchLevel = cameraManager.getTorchStrengthLevel(cameraId)
                            it.defaultTorchLevel = cameraManager.getCameraCharacteristics(cameraId)
                                .get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) ?: it.defaultTorchLevel
                        }
                        it.torchLevel = strength
                        // turnOnTorchWithStrengthLevel rejects level 0, so zero switches the torch
                        // off instead.
                        if(strength == 0) {
                            it.torchOn = false
                            cameraManager.setTorchMode(cameraId, false)
                        }else {
                            it.torchOn = true
                            cameraManager.turnOnTorchWithStrengthLevel(cameraId, strength)
                        }
                    } catch (e: Exception) {
                        Toast.makeText(it.context, R.string.no_torch, Toast.LENGTH_SHORT).show()
                    }
                }
                invalidate()
            }
        }
        // The view always consumes the event so it keeps receiving moves for dragging.
        return true
    }

    fun setFlashlightProvider(provider: TorchController?) {
        flashlightController = provider
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The corner radius is a third of the width. The path is rebuilt on every layout pass to
        // follow size changes.
        val radius = width.toFloat()/3
        clipPath.reset()
        clipPath.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, Path.Direction.CW)
    }

    var flashlightController : TorchController? = null
}
