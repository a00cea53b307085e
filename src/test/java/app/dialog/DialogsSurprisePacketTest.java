/*
 * Runs the surprise red-packet page end to end: tapping a packet plays a rewarded video, and a
 * finished video leads to a reward report over RPC. The reply then opens a cash dialog or shows
 * the server's message. Setup turns ads on, initialises the rewarded-video manager on a host
 * activity, and adds an RPC interceptor that sets publisherRevenue on every surprise-reward
 * report. Each test chooses the user through CTApp.APP_USER_ID before opening the page, and that
 * choice decides the reply.
 */
package app.dialog;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.app.activity.DalreTiaPActivity;
import com.app.config.application.CTApp;
import com.app.mamager.reward.ATRewardVideoAutoAdManager;
import com.client.service.request.ApiUserV1SurpriserewardreportPostReq;
import com.mpaas.mgs.adapter.api.MPRpc;
import com.selsato.ctds1ds73ru9sa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Map;

import app.prefs.PrefsManager;

/** The surprise red packets, opened from the rank home: packet → rewarded video → reported reward → cash. */
@RunWith(RobolectricTestRunner.class)
public class DialogsSurprisePacketTest {

    @Before
    public void adsReadyAsOnTheRankHome() {
        // Ad loading is switched on and the rewarded-video manager is initialised before any
        // packet page exists; the looper is then idled so the queued setup work has run.
        PrefsManager.getInstance().putBoolean("APP_AD_LOAD", true);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ATRewardVideoAutoAdManager.INSTANCE.initATRewardVideoAutoAd(home, null);
        shadowOf(Looper.getMainLooper()).idle();
        // the stand-in ads pay nothing: this one earns 0.4 per show, as a paying network would
        MPRpc.addRpcInterceptor(OperationType.class, new RpcInterceptor() {
            @Override
            public boolean preHandle(Object proxy, ThreadLocal<Object> context, byte[] data, Class<?> service, Method method,
                    Object[] args, Annotation annotation, ThreadLocal<Map<String, Object>> header) {
                // Only surprise-reward report requests are changed; the hook leaves other RPC
                // arguments as they are.
                if (args[0] instanceof ApiUserV1SurpriserewardreportPostReq) {
                    ((ApiUserV1SurpriserewardreportPostReq) args[0])._requestBody.userAdvertRecord.publisherRevenue = 0.4;
                }
                return true;
            }

            @Override
            public boolean postHandle(Object proxy, ThreadLocal<Object> context, byte[] data, Class<?> service, Method method,
                    Object[] args, Annotation annotation) {
                return true;
            }

            @Override
            public boolean exceptionHandle(Object proxy, ThreadLocal<Object> context, byte[] data, Class<?> service,
                    Method method, Object[] args, RpcException e, Annotation annotation) {
                return true;
            }
        });
    }

    /**
     * Opens the packet page, checks that it starts with six unclaimed packets, and taps the first
     * one. It then waits until either a reward dialog exists or a second toast has shown, and the
     * caller asserts which of the two happened.
     */
    private static DalreTiaPActivity openFirstPacket() throws InterruptedException {
        DalreTiaPActivity page = Robolectric.buildActivity(DalreTiaPActivity.class).setup().get();
        assertEquals("还有6个红包待领取", page.binding.textView.getText().toString());
        page.binding.recyclerView.getChildAt(0).findViewById(R.id.v_surprise_bg).performClick();
        // the video's own tip is the first toast; the answer brings the dialog or a second one
        await(() -> page.getRewardDialog() != null || ShadowToast.shownToastCount() >= 2);
        return page;
    }

    @Test
    public void aWatchedVideoOpensThePacketWithItsCash() throws Exception {
        CTApp.APP_USER_ID = 1005; // a seeded user of the backend stand-in whose income no other test reads
        DalreTiaPActivity page = openFirstPacket();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DalreTiaDialog && dialog.isShowing());
        // The dialog shows 0.2 as the cash for this packet, and once the packet is marked
        // withdrawn the page's count drops from six to five.
        assertEquals("0.2", ((DalreTiaDialog) dialog).binding.tvCash.getText().toString());
        assertTrue(page.getAdapter().items.get(0).isHasWithDraw());
        assertEquals("还有5个红包待领取", page.binding.textView.getText().toString());
        // The claimed state is also written, as JSON, into the has_show_surprise_red preference.
        assertTrue(PrefsManager.getInstance().getString("has_show_surprise_red", "").contains("\"isHasWithDraw\":true"));

        shadowOf(Looper.getMainLooper()).idle(); // its native ad
        assertEquals(View.VISIBLE, ((DalreTiaDialog) dialog).binding.envelopeContainer.getVisibility());

        ((DalreTiaDialog) dialog).binding.btnWithdraw.performClick();
        assertFalse(dialog.isShowing());
        // a paid packet stays shut
        page.binding.recyclerView.getChildAt(0).findViewById(R.id.v_surprise_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No new dialog has appeared, because the latest dialog is still the one just closed.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aVideoLeftEarlyOpensNothingAndSaysWhy() {
        CTApp.APP_USER_ID = 1005;
        DalreTiaPActivity page = Robolectric.buildActivity(DalreTiaPActivity.class).setup().get();
        page.binding.recyclerView.getChildAt(0).findViewById(R.id.v_surprise_bg).performClick();
        // Going back before the video ends must leave no reward dialog, and the tip is read from
        // the toast's custom view.
        page.binding.image.performClick(); // back, before the video ends
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(page.getRewardDialog());
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv1);
        assertEquals("才能获得红包哦！", tip.getText().toString());
    }

    @Test
    public void aRefusedReportTellsTheServersReasonAndOpensNothing() throws Exception {
        CTApp.APP_USER_ID = 424242; // no such user at the backend
        DalreTiaPActivity page = openFirstPacket();

        // A refused report leaves the packet unclaimed and the list still visible, and the toast
        // carries the server's message as it was sent.
        assertNull(page.getRewardDialog());
        assertEquals(View.VISIBLE, page.binding.recyclerView.getVisibility());
        assertFalse(page.getAdapter().items.get(0).isHasWithDraw());
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }
}
