package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.widget.TextView;

import app.anim.CurveAnimation;
import app.glide.GlideRequestManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.FutureTarget;

import java.io.ByteArrayOutputStream;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The library copies that the app's jobs reach: Glide's HEIF module and the coin-fly curve. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCopiesTest {
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** Glide's start registers the HEIF module; without the native library it declines and Glide decodes. */
    @Test
    public void glideStartRegistersHeifModuleWhoseDecoderDeclinesWithoutNativeLibrary() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        RequestManager requests = Glide.with(app);
        assertTrue(requests instanceof GlideRequestManager);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        FutureTarget<Bitmap> target = requests.asBitmap().load(png.toByteArray()).submit();
        for (int i = 0; i < 500 && !target.isDone(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        Bitmap bitmap = target.get();

        assertEquals(6, bitmap.getWidth());
        assertEquals(4, bitmap.getHeight());
        assertTrue(ShadowLog.getLogsForTag("HeifByteBufferDecoder").stream().anyMatch(l -> l.msg.equals("isHeic false")));
    }

    /** The coin flies along the curve, shrinking, then is put back and the end callback runs. */
    @Test
    public void coinFliesAlongTheCurveThenIsPutBack() {
        TextView coin = new TextView(RuntimeEnvironment.getApplication());
        coin.layout(0, 0, 100, 40);
        coin.setX(10);
        coin.setY(20);
        boolean[] ended = {false};

        CurveAnimation.INSTANCE.animateCurve(coin, new PointF(300, 5), () -> {
            ended[0] = true;
            return Unit.INSTANCE;
        });
        // drive the curve's clock by hand: half way along, then to its end
        ValueAnimator animator = CurveAnimation.INSTANCE.getCurveAnimator();
        animator.setCurrentPlayTime(200);
        assertNotEquals(10f, coin.getX(), 0.01f);
        assertTrue(coin.getScaleX() < 1f);

        animator.end();
        assertTrue(ended[0]);
        assertEquals(10f, coin.getX(), 0.01f);
        assertEquals(20f, coin.getY(), 0.01f);
        assertEquals(1f, coin.getScaleX(), 0.01f);
    }
}
