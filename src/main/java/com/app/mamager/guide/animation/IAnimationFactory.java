/*
 * Contract for fading a View in or out over a given duration, with one-method listeners that
 * report when a fade-in starts and when a fade-out ends.
 */
package com.app.mamager.guide.animation;

import android.view.View;

public interface IAnimationFactory {
    /*淡入 View动画*/
    void fadeInView(View view, long duration, final AnimationStartListener listener);

    /*淡出View动画*/
    void fadeOutView(View view, long duration, final AnimationEndListener listener);

    public interface AnimationStartListener {
        void onAnimationStart();
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }
}
