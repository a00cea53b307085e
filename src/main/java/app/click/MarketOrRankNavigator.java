/*
 * Bolts continuation that runs after a splash task. It opens MarketActivity when the app check
 * status is 0 and RankActivity otherwise, then finishes SplashActivity. The task passed in is not
 * inspected for its result or errors.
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
        SplashActivity host = activity;
        if (AppHelper.getAppCheckStatus() == 0) {
            Intent intent = new Intent(host, MarketActivity.class);
            host.startActivity(intent);
        } else {
            Intent intent = new Intent(host, RankActivity.class);
            // Only the rank path carries the splash's userId, under the "intent_master_invite_key"
            // extra.
            intent.putExtra("intent_master_invite_key", host.userId);
            host.startActivity(intent);
        }
        // Runs on both paths after startActivity, so the splash closes whichever screen opens;
        // null is returned as the continuation result.
        host.finish();
        return null;
    }
}
