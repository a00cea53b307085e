/*
 * Each ShowGuideView is one guide step, added full-size to the activity's decor view and faded in
 * and out with its own durations. Builder fills one step at a time, queues it, and returns from
 * build the step after the last queued one, which holds the queue. showQueue walks that queue:
 * each step is given a dismiss listener that carries on from the next index, and steps whose tag
 * is already recorded are skipped. The mask is painted on an offscreen bitmap that onDraw reuses,
 * and the hole is cut with a CLEAR eraser.
 */
package com.app.mamager.guide

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.prefs.PrefsManager
import com.app.mamager.guide.shape.IShape
import com.app.mamager.guide.shape.OvalShape
import com.app.mamager.guide.shape.RectangleShape
import com.app.mamager.guide.target.ViewTarget

/**
 * 新手指引: a mask over the whole window with a hole around the target view. A touch dismisses it
 * (only a touch on the target when dismiss-on-touch is off). Steps queued in the Builder show one
 * after another; a step with a tag shows once only.
 */
@SuppressLint("ViewConstructor")
class ShowGuideView(private val activity: Activity) : FrameLayout(activity) {

    interface ShowcaseListener {
        fun onDisplay(view: ShowGuideView?)
        fun onDismiss(view: ShowGuideView?)
    }

    private var target: ViewTarget? = null
    private var shape: IShape = RectangleShape()
    private var maskColor = Color.parseColor("#80000000")
    private var dismissOnTouch = true
    private var fadeInDuration = 0L
    private var fadeOutDuration = 0L
    private var targetPadding = 0
    private var onlyOneTag: String? = null
    private val listeners = ArrayList<ShowcaseListener>()
    private var queue: List<ShowGuideView> = emptyList()
    private var mask: Bitmap? = null
    private val eraser = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        // FrameLayout skips onDraw unless this flag is cleared, and the mask would not be painted.
        setWillNotDraw(false)
    }

    /** Shows this step; false when its tag was shown before. */
    fun show(): Boolean {
        val tag = onlyOneTag
        // The flag is written only in dismiss, so a step that was shown but never dismissed shows
        // again next time.
        if (tag != null && PrefsManager.getInstance().getBoolean(KEY_SHOWN + tag, false)) {
            return false
        }
        (activity.window.decorView as ViewGroup).addView(
            this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Alpha starts at 0 so the fade begins from invisible. With fadeInDuration 0 the step
        // appears at once.
        alpha = 0f
        animate().alpha(1f).setDuration(fadeInDuration).start()
        for (listener in listeners) {
            listener.onDisplay(this)
        }
        return true
    }

    /** Shows the queued steps, each after the one before is dismissed. */
    fun showQueue() {
        showFrom(0)
    }

    private fun showFrom(index: Int) {
        // When show returns false the loop moves on to the next step. The first step that does
        // show ends the loop, and its dismissal calls showFrom(i + 1). Each pass adds another
        // listener to the step it visits.
        for (i in index until queue.size) {
            val step = queue[i]
            step.listeners.add(object : ShowcaseListener {
                override fun onDisplay(view: ShowGuideView?) {}

                override fun onDismiss(view: ShowGuideView?) {
                    showFrom(i + 1)
                }
            })
            if (step.show()) {
                return
            }
        }
    }

    fun dismiss() {
        // The tag is recorded when dismissal starts, before the fade-out ends.
        onlyOneTag?.let { PrefsManager.getInstance().putBoolean(KEY_SHOWN + it, true) }
        animate().alpha(0f).setDuration(fadeOutDuration).withEndAction {
            (parent as? ViewGroup)?.removeView(this)
            // This iterates over a copy, so listeners that change the list during onDismiss do not
            // disturb the loop.
            for (listener in ArrayList(listeners)) {
                listener.onDismiss(this)
            }
        }.start()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_UP dismisses. Target bounds are window coordinates, which match this view's
        // own because it fills the decor view.
        if (event.action == MotionEvent.ACTION_UP && (dismissOnTouch
                    || target?.getBounds()?.contains(event.x.toInt(), event.y.toInt()) == true)
        ) {
            dismiss()
        }
        // Every touch is consumed, so views under the mask get none while it shows.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Bitmap.createBitmap rejects a zero width or height.
        if (width == 0 || height == 0) {
            return
        }
        var bitmap = mask
        if (bitmap == null || bitmap.width != width || bitmap.height != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            mask = bitmap
        }
        val maskCanvas = Canvas(bitmap!!)
        // The previous frame is cleared first. Without that, the hole would be painted over by the
        // earlier mask.
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        maskCanvas.drawColor(maskColor)
        target?.let { shape.draw(maskCanvas, eraser, it, targetPadding) }
        canvas.drawBitmap(bitmap, 0f, 0f, null)
    }

    /** Builds guide steps; each setting holds for the steps after it until set again. */
    class Builder(private val activity: Activity) {
        /**
         * This is the step that the setters currently change.
         */
        private var step = ShowGuideView(activity)
        private val queue = ArrayList<ShowGuideView>()
        private var shapeType = SHAPE_RECTANGLE

        fun setMaskColor(color: String) = apply { step.maskColor = Color.parseColor(color) }

        fun setDismissOnTouch(dismiss: Boolean) = apply { step.dismissOnTouch = dismiss }

        fun setDuration(fadeIn: Int, fadeOut: Int) = apply {
            step.fadeInDuration = fadeIn.toLong()
            step.fadeOutDuration = fadeOut.toLong()
        }

        fun setTargetPadding(padding: Int) = apply { step.targetPadding = padding }

        fun setOnlyOneTag(tag: String) = apply { step.onlyOneTag = tag }

        /** The view to point at, with the hole's shape: 0 a rectangle, any other an oval. */
        fun addTarget(view: View, shape: Int = shapeType) = apply {
            // The shape chosen here becomes the default for later addTarget calls.
            shapeType = shape
            step.target = ViewTarget(view)
            step.shape = if (shape == SHAPE_RECTANGLE) RectangleShape() else OvalShape()
        }

        fun addShowcaseListener(listener: ShowcaseListener) = apply { step.listeners.add(listener) }

        /** Queues the step built so far and starts the next one with the same settings. */
        fun addShowcaseQueue() = apply {
            // Target, shape, tag and listeners are not copied, so the next step starts without
            // them.
            queue.add(step)
            val next = ShowGuideView(activity)
            next.maskColor = step.maskColor
            next.dismissOnTouch = step.dismissOnTouch
            next.fadeInDuration = step.fadeInDuration
            next.fadeOutDuration = step.fadeOutDuration
            next.targetPadding = step.targetPadding
            step = next
        }

        fun build(): ShowGuideView {
            // Only the returned step gets the queue, and showQueue shows the queued steps, not
            // this one.
            step.queue = ArrayList(queue)
            return step
        }
    }

    companion object {
        const val SHAPE_RECTANGLE = 0
        private const val KEY_SHOWN = "guide_shown_"
    }
}
