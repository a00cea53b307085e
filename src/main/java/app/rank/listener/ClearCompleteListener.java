package app.rank.listener;

import app.common.ToastUtils;
import app.util.Continuation;
import app.util.Task;

/**
 * Task continuation listener for clear/clean button completion.
 */
public final class ClearCompleteListener implements Continuation {
    /**
     * Runs when the clean task finishes, whatever its result.
     */
    @Override
    public Object then(Task task) {
        ToastUtils.show("清理完成");
        return null;
    }
}
