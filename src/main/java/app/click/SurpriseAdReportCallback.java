/*
 * Callback for the surprise ad report request that hands both outcomes to the UI thread through
 * Bolts' UI executor. Success builds a SurpriseRewardRunnable from the server reply plus the item,
 * activity and position captured at construction. Failure posts an IndexedRunnable built from 4
 * and the failed response.
 */
package app.click;

import androidx.activity.IndexedRunnable;

import com.app.activity.DalreTiaPActivity;
import com.client.service.callback.RequestSurpriseAdReportCallback;
import com.client.service.model.DalreTiaPVo;
import com.client.service.model.VSurpriseAdReport;
import com.client.service.result.ISurpriseAdReport;

import bolts.Task;

/**
 * 惊喜红包广告上报回调，成功或失败都切回 UI 线程处理结果
 */
public final class SurpriseAdReportCallback implements RequestSurpriseAdReportCallback {
    public final DalreTiaPVo vo;
    public final DalreTiaPActivity activity;
    public final int position;

    public SurpriseAdReportCallback(int position, DalreTiaPActivity activity, DalreTiaPVo vo) {
        this.vo = vo;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(VSurpriseAdReport vo) {
        // The parameter vo shadows the field, so the server reply is passed first and this.vo, the
        // captured item, second.
        Task.UI_THREAD_EXECUTOR.execute(new SurpriseRewardRunnable(
                vo,
                this.vo,
                activity,
                position));
    }

    @Override
    public void onFail(ISurpriseAdReport response) {
        Task.UI_THREAD_EXECUTOR.execute(new IndexedRunnable(4, response));
    }
}
