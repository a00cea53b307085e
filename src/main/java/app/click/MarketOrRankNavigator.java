/*
 * Runs as a bolts continuation once its task finishes and ignores the task's result. It picks the
 * next screen from the app check status, starts it, then finishes the splash activity.
 */
package app.click;

import android.content.Intent;

import app.common.AppHelper;
import bolts.Continuation;
import bolts.Task;
import com.app.activity.SplashActivity;
import com.app.market.activity.MarketActivity;
import com.app.rank.activity.RankActivity;

/**
 * 根据 AppHelper.getAppCheckStatus() 跳转到市场页或排行榜页，随后关闭启动页
 */
public final class MarketOrRankNavigator implements Continuation<Void, Object> {
    public final SplashActivity activity;

    public MarketOrRankNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object then(Task<Void> task) {
        // Only status 0 opens the market screen; any other value opens the ranking screen.
        if (AppHelper.getAppCheckStatus() == 0) {
            Intent intent = new Intent(activity, MarketActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, RankActivity.class);
            // Only the ranking screen gets the splash activity's userId, under this extra key.
            intent.putExtra("intent_master_invite_key", activity.userId);
            activity.startActivity(intent);
        }
        activity.finish();
        return null;
    }
}
