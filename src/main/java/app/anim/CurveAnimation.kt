package app.anim

import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import java.util.Random

object CurveAnimation {
    private val random = Random()
    var lastX = 0f
    var lastY = 0f
    var curveAnimator: ValueAnimator? = null

    public fun animateCurve(view: TextView, target: PointF, onEnd: () -> Unit) {
        // Each call builds its own animator from this call's view, start point, control points and
        // target, with this call's end listener only, so every onEnd runs once, after its own
        // flight. curveAnimator keeps the latest one, for cancelling.
        val startPoint = PointF(view.x, view.y)
        val controlPoint1 = randomOffset(1, view)
        val controlPoint2 = randomOffset(2, view)
        val animator = ValueAnimator.ofObject(
            CurveEvaluator(
                controlPoint1, controlPoint2
            ), startPoint, target
        ).apply {
            addUpdateListener(CurveUpdateListener(view))
            interpolator = LinearInterpolator()
            duration = 400
        }
        curveAnimator = animator
        // This is saved before start so AnimationEndListener can put the view back.
        lastX = view.x
        lastY = view.y
        animator.addListener(AnimationEndListener(view, onEnd))
        animator.start()
    }

    class CurveUpdateListener(view: TextView) :
        ValueAnimator.AnimatorUpdateListener {
        private val view: View = view

        override fun onAnimationUpdate(animation: ValueAnimator) {
            val point = animation.animatedValue as PointF
            view.x = point.x
            view.y = point.y

            // shrink the view as the animation progresses
            val scale = animation.animatedFraction
            // Scale falls linearly from 1 to 0 over the 400 ms.
            view.scaleX = 1 - scale
            view.scaleY = 1 - scale
        }
    }

    fun randomOffset(division: Int, view: TextView): PointF {
        val width = view.width
        val height = view.height
        return PointF().apply {
            // nextInt throws when width / 2 is 0, as with an unmeasured view.
            x = random.nextInt((width / 2)).toFloat()
            // With height 100, y lies in 0..49 for division 1 and 0..24.5 for division 2.
            y = random.nextInt((height / 2)).toFloat() / division
        }
    }
}
