package app.anim

import android.animation.TypeEvaluator
import android.graphics.PointF

/**
 * A cubic Bézier curve from the start point to the end point, bent by two control points.
 */
class CurveEvaluator(
    private val controlPoint1: PointF,
    private val controlPoint2: PointF
) : TypeEvaluator<PointF> {

    override fun evaluate(fraction: Float, startValue: PointF, endValue: PointF): PointF {
        val rest = 1 - fraction
        val start = rest * rest * rest
        val first = 3 * rest * rest * fraction
        val second = 3 * rest * fraction * fraction
        val end = fraction * fraction * fraction
        return PointF(
            start * startValue.x + first * controlPoint1.x + second * controlPoint2.x + end * endValue.x,
            start * startValue.y + first * controlPoint1.y + second * controlPoint2.y + end * endValue.y
        )
    }
}
