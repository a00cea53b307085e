package app.common;

/**
 * Runs after every save attempt, including one that returned false.
 */
public final class ImageSavedCallback implements a.f_2<Void, Object> {
    @Override
    public Object then(a.m<Void> task) throws Exception {
        ToastUtils.showToast("图片至相册");
        return null;
    }
}
