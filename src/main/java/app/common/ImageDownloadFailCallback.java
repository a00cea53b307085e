/*
 * A Bolts continuation that shows the image-download failure toast; ImageDownloader runs it on the
 * UI thread after a short delay.
 */
package app.common;

import bolts.Continuation;
import bolts.Task;

public final class ImageDownloadFailCallback implements Continuation<Void, Object> {
    @Override
    public Object then(Task<Void> task) throws Exception {
        ToastUtils.showToast("图片下载失败-请稍后再试");
        return null;
    }

}
