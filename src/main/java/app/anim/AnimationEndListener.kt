package app.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView

class AnimationEndListener(
    view: TextView,
    val onEnd: () -> Unit
) : AnimatorListenerAdapter() {
    private val view: View = view
    private val startX = CurveAnimation.lastX
    private val startY = CurveAnimation.lastY

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // restore the position and scale saved before the animation started
        val lastX = startX
        // These were captured when this listener was created, so a newer animateCurve call does not change them.
        val lastY = startY
        view.x = lastX
        view.y = lastY
        view.scaleX = 1f
        view.scaleY = 1f
        // This runs after the reset, so the callback sees the original position and full scale.
        onEnd()
    }
}
