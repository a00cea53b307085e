/*
 * Downloads an image with Glide on the Bolts background executor, decodes it and hands it to
 * BitmapSaver. It reports successful saves under the given key and schedules a success or failure
 * toast on the UI thread.
 */
package app.common;

import android.graphics.BitmapFactory;

import com.app.config.hsreport.ReportEventUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.concurrent.Callable;

import bolts.Task;

public final class ImageDownloader {
    /**
     * 本地下载图片
     *
     * @param imageUrl  url addr
     * @param reportKey 上报的key
     * @param imageType 是否为高清图
     */
    public static void downloadImage(String imageUrl, String reportKey, Boolean imageType) {

        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // An empty URL skips the download and shows the failure toast after 100 ms.
                if (imageUrl == null || imageUrl.length() == 0) {
                    Task.delay(100L).continueWith(new ImageDownloadFailCallback(), Task.UI_THREAD_EXECUTOR);
                    return null;
                }
                try {
                    //下载图片
                    File file = Glide.with(AppHelper.appContext).downloadOnly().load(imageUrl).submit().get();
                    boolean isSuccess;
                    try {
                        // If decodeFile returns null, the saver returns false and the failure
                        // toast follows.
                        isSuccess = BitmapSaver.saveBitmapToGallery(AppHelper.appContext, BitmapFactory.decodeFile(file.toPath().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        isSuccess = false;
                    }
                    if (isSuccess) {
                        if (reportKey != null) {
                            // imageType selects the HD download report; a null value here throws
                            // and ends in the failure toast.
                            if (imageType) {
                                ReportEventUtils.INSTANCE.hddownload_success(reportKey, imageUrl);
                            } else {
                                ReportEventUtils.INSTANCE.download_success(reportKey, imageUrl);
                            }
                        }
                    }
                    //弹窗: the saved toast only for a saved image
                    Task.delay(300L).continueWith(isSuccess ? new ImageSavedCallback() : new ImageDownloadFailCallback(), Task.UI_THREAD_EXECUTOR);
                    return null;
                } catch (Exception e) {
                    e.getMessage();
                    Task.delay(100L).continueWith(new ImageDownloadFailCallback(), Task.UI_THREAD_EXECUTOR);
                }
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

}
