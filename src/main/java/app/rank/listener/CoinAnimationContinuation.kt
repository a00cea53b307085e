/*
 * Runs as a bolts continuation: once the preceding task finishes, it curves the fragment's coin
 * view to the top-right corner of the head view's intelligentValue, passing a HomeRankIqAction
 * that carries the same distance.
 */
package app.rank.listener

import android.graphics.PointF
import app.anim.CurveAnimation
import bolts.Continuation
import bolts.Task
import com.app.rank.fragment.HomeRankFragment

class CoinAnimationContinuation(val fragment: HomeRankFragment, val distance: Double) :
    Continuation<Void, Any?> {

    override fun then(task: Task<Void>): Any? {
        fragment.apply {
            // Fly the coin view towards the coin icon's right edge
            CurveAnimation.animateCurve(
                binding.coinView,
                PointF(
                    binding.fragHeadView.intelligentValue.x + binding.fragHeadView.intelligentValue.width,
                    binding.fragHeadView.intelligentValue.y
                ),
                HomeRankIqAction(this, distance)
            )
        }
        // The task's result is never read, and null is returned, so any continuation chained after
        // this one receives null.
        return null
    }
}
