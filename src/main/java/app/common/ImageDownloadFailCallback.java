package app.common;

/**
 * Shows the download-failed toast; the task argument is not read.
 */
public final class ImageDownloadFailCallback implements a.f_2<Void, Object> {
    @Override
    public Object then(a.m<Void> task) throws Exception {
        ToastUtils.showToast("图片下载失败-请稍后再试");
        return null;
    }

}
