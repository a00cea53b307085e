package app.rank.listener;

import app.common.ToastUtils;
import bolts.Continuation;
import bolts.Task;

/**
 * Task continuation listener for clear/clean button completion.
 */
public final class ClearCompleteListener implements Continuation<Void, Object> {
    /**
     * Runs when the clean task finishes, whatever its result.
     */
    @Override
    public Object then(Task<Void> task) {
        ToastUtils.show("清理完成");
        return null;
    }
}
