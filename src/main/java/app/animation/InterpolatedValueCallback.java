/*
 * Supplies Lottie animation values that move between a fixed start and end value: on each frame
 * getValue passes the frame's overall progress through the interpolator and hands the reshaped
 * progress to the subclass's interpolate, which blends the two endpoints.
 */
package app.animation;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

/**
 * 插值回调
 */
public abstract class InterpolatedValueCallback<T> extends LottieValueCallback<T> {

    public final T startValue;
    public final T endValue;
    public final Interpolator interpolator;

    public InterpolatedValueCallback(T startValue, T endValue) {
        this(startValue, endValue, new LinearInterpolator());
    }

    public InterpolatedValueCallback(T startValue, T endValue, Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
    }

    @Override
    public T getValue(LottieFrameInfo<T> frameInfo) {
        // With the default LinearInterpolator the progress passes through unchanged, so a frame at
        // 0.25 overall progress blends a quarter of the way from startValue to endValue.
        final float overallProgress = interpolator.getInterpolation(frameInfo.getOverallProgress());
        return (T) interpolate(overallProgress, startValue, endValue);
    }

    /**
     * 实现成员函数interpolate
     *
     * @param progress   overallProgress
     * @param startValue startValue
     * @param endValue   endValue
     */
    public abstract Object interpolate(float progress, Object startValue, Object endValue);
}
