package app.dialog;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.common.ImageDownloader;

/** A picture saved into the gallery the way the download callbacks of the big-image dialogs ask for it. */
@RunWith(RobolectricTestRunner.class)
public class DialogsImageSaveTest {

    /** Runs the main looper until a toast shows (the download and the save run on background threads). */
    static String toast() throws InterruptedException {
        await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<ShadowContentResolver.InsertStatement> galleryInserts() {
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
    }

    @Test
    public void aPictureGoesIntoTheGalleryAndSaysSo() throws Exception {
        ImageDownloader.downloadImage("file:///android_asset/pics/apple.png", "美图", false);
        assertEquals("图片至相册", toast());

        List<ShadowContentResolver.InsertStatement> inserts = galleryInserts();
        assertEquals(1, inserts.size());
        ContentValues values = inserts.get(0).getContentValues();
        assertEquals("DCIM/com.selsato.ctds1ds73ru9sa", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(inserts.get(0).getUri().toString().startsWith("content://media/"));
    }

    @Test
    public void aFileThatIsNoPictureIsNotSavedAndSaysSo() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decoding gives no picture, as on a device
        ImageDownloader.downloadImage("file:///android_asset/congratulations_rank.mp3", "美图", false);
        assertEquals("图片下载失败-请稍后再试", toast());
        assertTrue(galleryInserts().isEmpty());
    }
}
