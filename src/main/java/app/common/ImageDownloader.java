package app.common;

import android.graphics.BitmapFactory;

import com.app.config.hsreport.ReportEventUtils;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Downloads an image, saves it to the gallery and reports the result.
 */
public final class ImageDownloader {
    /**
     * 本地下载图片
     *
     * @param imageUrl  url addr
     * @param reportKey 上报的key
     * @param imageType 是否为高清图
     */
    public static void downloadImage(String imageUrl, String reportKey, Boolean imageType) {

        a.m.a(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // An empty URL shows the failure toast and stops without any download.
                if (imageUrl == null || imageUrl.length() == 0) {
                    a.m.d(100L).c(new ImageDownloadFailCallback(), a.m.i);
                    return null;
                }
                try {
                    //下载图片
                    com.bumptech.glide.m<File> fileRequest = com.bumptech.glide.c_2.e(AppHelper.appContext).m(imageUrl).G();
                    w1.f_2<File> futureTarget = new w1.f_2<>();
                    fileRequest.I(futureTarget, futureTarget, fileRequest, a2.d_2.b);
                    File file = futureTarget.get();
                    boolean isSuccess;
                    try {
                        // decodeFile yields null for an unreadable file, which makes
                        // saveBitmapToGallery return false.
                        isSuccess = BitmapSaver.saveBitmapToGallery(AppHelper.appContext, BitmapFactory.decodeFile(file.toPath().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        isSuccess = false;
                    }
                    // Reporting happens only on a successful save with a non-null reportKey;
                    // imageType picks the HD event or the normal one.
                    if (isSuccess) {
                        if (reportKey != null) {
                            if (imageType) {
                                ReportEventUtils.INSTANCE.hddownload_success(reportKey, imageUrl);
                            } else {
                                ReportEventUtils.INSTANCE.download_success(reportKey, imageUrl);
                            }
                        }
                    }
                    //弹窗
                    a.m.d(300L).c(new ImageSavedCallback(), a.m.i);
                    return null;
                } catch (Exception e) {
                    e.getMessage();
                }
                return null;
            }
        }, a.m.g);
    }

}
