package app.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.app.config.application.CTApp;

import java.util.function.BooleanSupplier;

import app.prefs.PrefsManager;

/** Shared steps of the rank board tests: a signed-in seeded user, and waiting for the backend's answers. */
public final class RankBoardTestSupport {
    private RankBoardTestSupport() {
    }

    /** User 1001 of the backend stand-in (广东省 广州市 天河区), signed in, with that area stored as the app keeps it. */
    public static void signInSeededUser() {
        CTApp.APP_USER_ID = 1001L;
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.putInt(1, "APP_LOCAL_IS_LOGIN");
        prefs.putString("440000", "area_ifno_provincecode");
        prefs.putString("广东省", "area_ifno_provincename");
        prefs.putString("广东省榜", "area_ifno_provincerankname");
        prefs.putString("440100", "area_ifno_citycode");
        prefs.putString("广州市", "area_ifno_cityname");
        prefs.putString("广州市榜", "area_ifno_cityrankname");
        prefs.putString("440106", "area_ifno_areacode");
        prefs.putString("天河区", "area_ifno_areaname");
        prefs.putString("天河区榜", "area_ifno_arearankname");
    }

    /** Runs the main looper until the background requests have answered. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lays a dialog's or page's views out at a phone's size, so lists bind their rows. */
    public static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    public static int childCount(View list) {
        return ((ViewGroup) list).getChildCount();
    }
}
