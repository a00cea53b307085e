/*
 * Checks under Robolectric that Glide, started from the application context, returns the app's own
 * request manager and still decodes a small PNG, while the HEIF decoder logs that the bytes are
 * not HEIC. Glide is torn down after each test so the next test gets a fresh instance.
 */
package app;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import app.glide.GlideRequestManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.FutureTarget;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The library copies that the app's jobs reach: Glide's HEIF module (the coin-fly curve: MarketHomeCoinTest). */
@RunWith(RobolectricTestRunner.class)
public class LibraryCopiesTest {
    @After
    public void tearDown() {
        // Glide keeps a process-wide singleton, so without this a later test would reuse this
        // test's registry and request manager.
        Glide.tearDown();
    }

    /** Glide's start registers the HEIF module; without the native library it declines and Glide decodes. */
    @Test
    public void glideStartRegistersHeifModuleWhoseDecoderDeclinesWithoutNativeLibrary() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        RequestManager requests = Glide.with(app);
        assertTrue(requests instanceof GlideRequestManager);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 6×4 ARGB bitmap compressed to PNG gives bytes that are not HEIF, so the HEIF decoder
        // has to decline and leave the decoding to Glide.
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        FutureTarget<Bitmap> target = requests.asBitmap().load(png.toByteArray()).submit();
        // The load runs on Glide's worker threads, so the test waits until the target reports done
        // before it calls get().
        await(target::isDone);
        Bitmap bitmap = target.get();

        assertEquals(6, bitmap.getWidth());
        assertEquals(4, bitmap.getHeight());
        // The width and height checks would pass even if the HEIF module were never consulted, so
        // this log line is what shows that its decoder was asked.
        assertTrue(ShadowLog.getLogsForTag("HeifByteBufferDecoder").stream().anyMatch(l -> l.msg.equals("isHeic false")));
    }
}
