package app.common;

import bolts.Continuation;
import bolts.Task;

/**
 * Runs after a save that succeeded.
 */
public final class ImageSavedCallback implements Continuation<Void, Object> {
    @Override
    public Object then(Task<Void> task) throws Exception {
        ToastUtils.showToast("图片至相册");
        return null;
    }
}
