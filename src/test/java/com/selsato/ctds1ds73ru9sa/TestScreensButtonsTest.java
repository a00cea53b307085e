/*
 * Drives TestActivity under Robolectric. Setup registers an mPaaS RPC interceptor that records the
 * operation type of every gateway call in operations, then builds the activity. The tests click
 * its buttons and check what follows: the intent started, the dialog showing, a toast, or the
 * recorded operations. opened and shown wrap a click with the lookup each check needs, and shown
 * first runs the main looper's queued work. The barrage test calls the request manager directly
 * and waits until its callback fills a field.
 */
package com.selsato.ctds1ds73ru9sa;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationSet;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.app.activity.FeedBackActivity;
import com.app.activity.LoginActivity;
import com.app.activity.LogoutActivity;
import com.app.activity.SettingActivity;
import com.app.market.activity.MarketActivity;
import com.client.service.APIRequestManager;
import com.client.service.callback.RequestBarragelistCallback;
import com.client.service.model.BarrageDto;
import com.mpaas.mgs.adapter.api.MPRpc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dialog.BillboardListDialog;
import app.dialog.IntelligenceImproveDialog;
import app.dialog.QuitAppDialog;
import app.dialog.RankListDialog;
import app.dialog.WelcomeDialog;

/** The app's own test screens: each button of TestActivity, then TestaActivity's two; the barrage list 刷新弹幕 asks for. */
@RunWith(RobolectricTestRunner.class)
public class TestScreensButtonsTest {
    /**
     * A copy-on-write list, so it can be read while another thread appends. It holds every
     * OperationType value seen, in call order, duplicates included.
     */
    private final List<String> operations = new CopyOnWriteArrayList<>();
    /**
     * Set only by the barrage test's onSuccess. It stays null until then, which is what that
     * test's await condition checks.
     */
    private List<BarrageDto> barrage;
    private TestActivity screen;

    @Before
    public void openTheScreen() {
        // Added before the activity is built, so calls made while it is set up are recorded too.
        MPRpc.addRpcInterceptor(OperationType.class, new RpcInterceptor() {
            @Override
            public boolean preHandle(Object proxy, ThreadLocal<Object> context, byte[] data, Class<?> service, Method method,
                    Object[] args, Annotation annotation, ThreadLocal<Map<String, Object>> header) {
                // The cast holds because the interceptor was added for OperationType. Its value is
                // the operation name the tests look for, such as com.money.user.barrageList.
                operations.add(((OperationType) annotation).value());
                // The interceptor only records: each hook returns true and touches neither data
                // nor args.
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
        // setup() takes the activity through create, start and resume, so its binding and views
        // exist before any click.
        screen = Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    /**
     * Returns the next intent started from screen, or null when the click started none. Reading an
     * intent takes it off the shadow's queue, so each call sees only its own click's intent.
     */
    private Intent opened(View button) {
        button.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private Dialog shown(View button, Class<? extends Dialog> type) {
        button.performClick();
        // Runs the tasks queued on the main looper, so a dialog shown from a posted task exists
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the newest dialog is of the given type and still showing. No dialog at all
        // fails too, since isInstance(null) is false.
        assertTrue(type.isInstance(dialog) && dialog.isShowing());
        return dialog;
    }

    @Test
    public void everyButtonStaysOpensAScreenOrShowsItsDialog() throws Exception {
        // test and textNetwork are clicked only to prove their handlers return without throwing.
        screen.binding.test.performClick();
        screen.binding.textNetwork.performClick();
        // The crash button's handler must throw ArithmeticException straight out of performClick.
        assertThrows(ArithmeticException.class, screen.binding.testUmcrash::performClick);

        // Each click must start the named activity. A click that starts nothing makes opened
        // return null, and the chained call throws NullPointerException.
        assertEquals(LoginActivity.class.getName(), opened(screen.binding.login).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), opened(screen.binding.setting).getComponent().getClassName());
        assertEquals(FeedBackActivity.class.getName(), opened(screen.binding.feedback).getComponent().getClassName());
        assertEquals(MarketActivity.class.getName(), opened(screen.binding.market).getComponent().getClassName());
        assertEquals(LogoutActivity.class.getName(), opened(screen.binding.logout).getComponent().getClassName());

        // Each dialog is dismissed before the next button is clicked, so the next shown call
        // checks the new dialog.
        shown(screen.binding.dialogQuitAppHint, QuitAppDialog.class).dismiss();
        shown(screen.binding.dialogWelcome, WelcomeDialog.class).dismiss();
        shown(screen.binding.testDialogCongratulations, RankListDialog.class).dismiss();
        shown(screen.binding.testDialogIntelligence, IntelligenceImproveDialog.class).dismiss();
        shown(screen.binding.testShowRankList, BillboardListDialog.class).dismiss();

        // Only waits until the interceptor has recorded the barrageList call; it does not wait for
        // the call's answer.
        screen.binding.mpaas.performClick();
        await(() -> operations.contains("com.money.user.barrageList"));

        // the reward video: shown before it is loaded, nothing plays; loaded, then played to its reward
        screen.binding.testShowReward.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.getRewarded());
        screen.binding.testRequestReward.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The looper has run the queued load, so the ad must now be ready; the second show below
        // depends on this.
        assertTrue(screen.getRewardVideoAd().isAdReady());
        screen.binding.testShowReward.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getRewarded());
        // Earning the reward must leave TestActivity open.
        assertFalse(screen.isFinishing());

        // tranac must start TestaActivity. Robolectric does not launch started activities on its
        // own, so the test builds TestaActivity from that intent.
        Intent second = opened(screen.binding.tranac);
        assertEquals(TestaActivity.class.getName(), second.getComponent().getClassName());
        TestaActivity a = Robolectric.buildActivity(TestaActivity.class, second).setup().get();
        a.binding.testAnim.performClick();
        assertTrue(a.binding.animatedView.getAnimation() instanceof AnimationSet);
        a.binding.loginOut.performClick();
        // loginOut must finish both TestaActivity and the TestActivity that opened it.
        assertTrue(a.isFinishing() && screen.isFinishing());
    }

    @Test
    public void anEmptyInviteCodeIsRefusedWithoutARequest() {
        // An empty invite code: the click must show the refusal toast and send no
        // shareApprenticeship call.
        screen.binding.input.setText("");
        screen.binding.testSharedAddMaster.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请正确填写邀请码", ShadowToast.getTextOfLatestToast());
        // Checked against every operation recorded since setup, not only those caused by this
        // click.
        assertFalse(operations.contains("com.money.user.shareApprenticeship"));
    }

    @Test
    public void theBarrageListReachesItsCallback() throws InterruptedException {
        APIRequestManager.getInstance().getBarrageList(1, new RequestBarragelistCallback() {
            @Override
            public void onSuccess(List<BarrageDto> list) {
                // Only onSuccess sets the field. On failure barrage stays null, and the await
                // decides the outcome.
                barrage = list;
            }

            @Override
            public void onFail() {
            }
        });
        await(() -> barrage != null);
        // Only the first entry is checked; an empty list would throw IndexOutOfBoundsException
        // here.
        assertTrue(barrage.get(0).getContent().contains("答对了"));
    }
}
