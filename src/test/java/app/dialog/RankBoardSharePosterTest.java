package app.dialog;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.app.config.application.TestCTApp;
import com.app.config.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The share poster as the rank pages open it: texts, picture, the download QR code from the backend, the save, WeChat. */
@RunWith(RobolectricTestRunner.class)
public class RankBoardSharePosterTest {

    @Test
    public void posterGetsTheDownloadQrCodeSavesToTheGalleryAndSharesToWeChat() throws Exception {
        RankBoardTestSupport.signInSeededUser();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SharePosterDialog poster = new SharePosterDialog(activity);
        poster.showContent("我的智商是120：<font color=\"#FCF37E\">NO.1</font>", "不服来猜图大师挑战我！",
                Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888));
        poster.setPageName("答题竞赛榜单");
        poster.show();
        TestCTApp.layOut(poster.getBinding().getRoot());

        assertEquals("我的智商是120：NO.1", poster.getBinding().tvShareTips.getText().toString());
        assertNotNull(poster.getBinding().ivBg.getDrawable());
        // the download address of the signed-in user comes from the backend and is drawn as a QR code
        await(() -> poster.getBinding().qrGroup.getVisibility() == View.VISIBLE);
        assertEquals("http://127.0.0.1/download?inviter=1001", poster.shareDwUrl);
        assertNotNull(poster.getBinding().qrImage.getDrawable());
        assertNotNull(poster.getPosterBitmap());

        // download: the poster goes into the media store as one JPEG picture
        poster.getBinding().ivDw.performClick();
        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals("image/jpeg", inserts.get(0).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // WeChat through its SDK: not on this device, so the user is told
        poster.getBinding().ivWx.performClick();
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());

        poster.getBinding().tvCancel.performClick();
        assertFalse(poster.isShowing());
        assertTrue(poster.getPosterBitmap() == null);
    }
}
