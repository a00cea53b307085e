package app.rank.listener

import android.graphics.PointF
import app.anim.CurveAnimation
import app.util.Continuation
import app.util.Task
import com.app.rank.fragment.HomeRankFragment

class CoinAnimationContinuation(val fragment: HomeRankFragment, val distance: Double) :
    Continuation<Boolean, Boolean?> {

    override fun then(task: Task<Boolean>): Boolean? {
        fragment.apply {
            // Fly the coin view towards the coin icon's right edge
            CurveAnimation.animateCurve(
                binding.coinView,
                PointF(
                    binding.topBar.coinIcon.x + binding.topBar.coinIcon.width,
                    binding.topBar.coinIcon.y
                ),
                HomeRankIqAction(this, distance)
            )
        }
        // The continuation's result is always null.
        return null
    }
}
