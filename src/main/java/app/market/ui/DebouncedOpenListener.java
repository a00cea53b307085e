/*
 * Click listener that opens ImpactProvinceListActivity from the market activity. It drops any
 * click on the stored view that comes within 800 ms of the last accepted click.
 */
package app.market.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Checkable;

import com.airbnb.lottie.LottieAnimationView;
import com.app.activity.ImpactProvinceListActivity;
import com.app.market.activity.MarketActivity;

import app.ui.click.ClickThrottle;

public final class DebouncedOpenListener implements View.OnClickListener {

    public final View view;

    public final MarketActivity activity;

    public DebouncedOpenListener(final LottieAnimationView view, final MarketActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        long nowTime = System.currentTimeMillis();
        // The last click time is read for the stored view field, not for the clicked view
        // argument, so the throttle is keyed to that stored view.
        long diff = nowTime - ClickThrottle.getLastClickTime(this.view);
        // Ignore repeated clicks within 800 ms unless the view is checkable
        if (diff > 800 || this.view instanceof Checkable) {
            // The time is stamped only on accepted clicks, so taps at 0, 500 and 900 ms open the
            // screen twice: once at 0 and again at 900, since 900 > 800.
            ClickThrottle.setLastClickTime(this.view, nowTime);
            LottieAnimationView lottieView = (LottieAnimationView) this.view;
            activity.startActivity(new Intent((Context) activity, ImpactProvinceListActivity.class));
        }
    }
}
