/*
 * Opens ImpactProvinceListActivity from RankActivity. Taps are throttled through ClickThrottle,
 * keyed on the animation view held in the view field rather than the view the click reports.
 */
package app.rank.listener2;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;

import com.airbnb.lottie.LottieAnimationView;
import com.app.activity.ImpactProvinceListActivity;
import com.app.rank.activity.RankActivity;

import app.ui.click.ClickThrottle;

/**
 * The rank home's impact animation: opens the province impact list, dropping taps within 800 ms.
 */
public final class LottieClickListener implements View.OnClickListener {

    public final View view;

    public final RankActivity activity;

    public LottieClickListener(final LottieAnimationView view, final RankActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        long nowTime = System.currentTimeMillis();
        // Checkable views skip the throttle. With a last accepted tap at 5000, a tap at 5800 is
        // dropped because 800 is not more than 800; a tap at 5801 opens the list.
        if (nowTime - ClickThrottle.getLastClickTime(this.view) > 800 || this.view instanceof Checkable) {
            // Stored before the activity starts, so a second quick tap while it opens is dropped.
            ClickThrottle.setLastClickTime(this.view, nowTime);
            activity.startActivity(new Intent(activity, ImpactProvinceListActivity.class));
        }
    }
}
