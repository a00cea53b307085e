/*
 * Exercises account flows that run without the home screen against the backend's answers. Results
 * are checked through toasts, stored preferences, CTApp's static user id and events posted on the
 * default EventBus. The test instance itself subscribes to both WeChat bind events and appends
 * them in arrival order to events, which the tests read by index. A test registers only when it
 * needs events, and reset always unregisters. fromWechat builds the Intent WeChat would send back
 * by letting the WeChat SDK send it and catching the started activity.
 */
package com.app.activity;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.impl.InterruptCallback;
import com.app.config.application.CTApp;
import com.app.config.application.TestCTApp;
import com.app.event.WeatherBindWxErrorEvent;
import com.app.event.WeatherBindWxEvent;
import com.client.service.APIRequestManager;
import com.client.service.callback.RequestALiTokenCallback;
import com.client.service.callback.RequestUserDeviceCallback;
import com.client.service.model.VALiToken;
import com.client.service.model.VUserDevice;
import com.selsato.ctds1ds73ru9sa.R;
import com.selsato.ctds1ds73ru9sa.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.common.AppHelper;
import app.feedback.permission.FeedbackPermissionHelper;
import app.prefs.PrefsManager;

/** The account screens that need no home screen: WeChat's answer, account deletion, feedback, Alipay sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Filled by the two subscriber methods in the order events arrive; each test gets a fresh
     * list, because JUnit builds a new instance for each test.
     */
    private final List<Object> events = new ArrayList<>();

    @After
    public void reset() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onBound(WeatherBindWxEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onFailed(WeatherBindWxErrorEvent event) {
        events.add(event);
    }

    /**
     * The code is exchanged and the WeChat profile is stored. The success toast shows, a bind
     * event comes first, the login flag is 1, and the stored nickname and union id match the
     * answer. The union id is "union-" followed by the openid.
     */
    @Test
    public void wechatCodeIsExchangedAndTheWechatUserStored() throws Exception {
        TestCTApp.ownUser("wechat-bind"); // a user of its own: a bind renames it or pays its reward
        EventBus.getDefault().register(this);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWechat("code-of-1002")).setup().get();
        await(entry::isFinishing);

        assertEquals("微信绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(events.get(0) instanceof WeatherBindWxEvent);
        PrefsManager prefs = PrefsManager.getInstance();
        assertEquals(1, prefs.getInt("APP_LOCAL_IS_LOGIN", 0));
        assertEquals("微信用户", prefs.getString("APP_USER_WX_NIKENAME", ""));
        // the openid the backend gave for the code is the one the user-info page answered for
        assertTrue(AppHelper.getUserOpenId().startsWith("o"));
        assertEquals("union-" + AppHelper.getUserOpenId(), prefs.getString("USER_UNION_ID", ""));
    }

    /**
     * No await is needed: the entry screen is already finishing when setup returns, and the error
     * event is the first one recorded.
     */
    @Test
    public void wechatCancelPostsTheErrorAndCloses() {
        EventBus.getDefault().register(this);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWechat(resp)).setup().get();

        assertTrue(entry.isFinishing());
        assertTrue(events.get(0) instanceof WeatherBindWxErrorEvent);
    }

    /**
     * The answer is built under one state, then newAuthState moves the expected state on, so the
     * entry screen must drop the answer. Exactly one event arrives, the error, and no bind
     * happens.
     */
    @Test
    public void aWechatAnswerToAnEarlierRequestPostsTheErrorAndCloses() {
        TestCTApp.ownUser("wechat-late"); // a user the code would bind, were the answer taken
        EventBus.getDefault().register(this);
        Intent answer = fromWechat("code-of-a-late-answer");
        WXEntryActivity.newAuthState(); // a later login request: the answer's state is no longer the one sent

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();

        assertTrue(entry.isFinishing());
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof WeatherBindWxErrorEvent);
    }

    /**
     * The user is set to 1001 directly. With the code refused, exactly one event arrives, and it
     * is the error.
     */
    @Test
    public void aRefusedWechatCodePostsTheErrorAndCloses() throws Exception {
        CTApp.APP_USER_ID = 1001L;
        EventBus.getDefault().register(this);

        // the backend refuses an empty code: no token
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWechat("")).setup().get();
        await(entry::isFinishing);

        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof WeatherBindWxErrorEvent);
    }

    /**
     * Deletion is tried twice. Without the agreement tick, it toasts a prompt and the screen stays
     * open. With the tick, the user is deleted, CTApp.APP_USER_ID drops to 0 and USER_ID in
     * app_video reads 0; the -1 default tells a stored 0 apart from a missing entry.
     */
    @Test
    public void accountDeletionNeedsTheTickThenWipesTheUser() throws Exception {
        // this device's own user, as the splash's device init gives it (the seeded users stay)
        List<VUserDevice> device = new ArrayList<>();
        // The device-init callback only collects the user; await holds the test until the list is
        // non-empty, and the assertion then ties that user to AppHelper's current id.
        APIRequestManager.getInstance().preMarketDeviceInit(AppHelper.buildMarketInitRequest(), new RequestUserDeviceCallback() {
            @Override
            public void onSuccess(VUserDevice userDevice) {
                device.add(userDevice);
            }

            @Override
            public void onFail() {
            }
        });
        await(() -> !device.isEmpty());
        assertEquals((long) device.get(0).getUserId(), AppHelper.getUserId());
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class).setup().get();

        logout.getBinding().logout.performClick();
        assertEquals("请点击同意注销事项", ShadowToast.getTextOfLatestToast());
        assertFalse(logout.isFinishing());

        logout.getBinding().agreeText.performClick();
        logout.getBinding().logout.performClick();
        await(logout::isFinishing);

        assertEquals("用户注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0L, CTApp.APP_USER_ID);
        SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("app_video", 0);
        assertEquals(0L, stored.getLong("USER_ID", -1L));
    }

    /**
     * Entering text brings the submit button to full opacity; after a submit, the button no longer
     * takes clicks.
     */
    @Test
    public void feedbackWithTextIsTaken() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        feedback.binding.contentInput.setText("图片加载有点慢");
        assertEquals(1f, feedback.binding.submitButton.getAlpha(), 0f);
        feedback.binding.submitButton.performClick();

        assertFalse(feedback.binding.submitButton.isClickable());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Setting text and then clearing it leaves the field empty after an edit, so the empty
        // state comes from editing rather than from the untouched start.
        feedback.binding.contentInput.setText("x");
        feedback.binding.contentInput.setText("");

        feedback.binding.submitButton.performClick();

        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.binding.submitButton.isClickable());
    }

    /**
     * initFeedback sets the nick to the stored nickname in parentheses followed by the user id, so
     * nickname N with id 1001 gives "(N)1001", and it opens one feedback page. The camera
     * interrupt then shows a dialog whose positive button leads to goOnRequest once the main
     * looper runs.
     */
    @Test
    public void feedbackPageGetsTheUserAndAsksBeforeAPermission() {
        CTApp.APP_USER_ID = 1001L;
        PrefsManager.getInstance().putString("小明", "APP_USER_WX_NIKENAME");
        // Read before the call, so only the increase the call causes is checked.
        int opened = FeedbackAPI.feedbackPagesOpened;

        FeedbackPermissionHelper.initFeedback();

        assertEquals("(小明)1001", FeedbackAPI.userNick);
        assertEquals(opened + 1, FeedbackAPI.feedbackPagesOpened);
        List<String> answers = new ArrayList<>();
        InterruptCallback request = new InterruptCallback() {
            @Override
            public void goOnRequest() {
                answers.add("go on");
            }

            @Override
            public void stopRequest() {
                answers.add("stop");
            }
        };
        // An activity serves as the context for the permission dialog.
        Context host = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        FeedbackAPI.permissionInterrupts.get("camera").interrupt(host, "相机", "拍照反馈问题", request);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's answer reaches the callback only after the queued main-thread work runs.
        ShadowLooper.idleMainLooper();
        assertEquals("go on", answers.get(0));
    }

    /**
     * Alipay sign-in yields a 32-character code, which the sure button binds to a fresh user. The
     * same code is then sent for user 1001 and must be refused.
     */
    @Test
    public void alipayCodeFromTheAuthIsBoundToTheUser() throws Exception {
        TestCTApp.ownUser("alipay-bind");
        AlipayResultActivity alipay = Robolectric.buildActivity(AlipayResultActivity.class).setup().get();

        alipay.findViewById(R.id.bind_zfb).performClick();
        // Idling first lets the work the button posted to the main thread complete before the
        // token is read.
        ShadowLooper.idleMainLooper();
        String code = alipay.getAliToken();
        assertEquals(32, code.length());
        alipay.findViewById(R.id.sure).performClick();

        // once bound, the same Alipay account is refused to another user
        CTApp.APP_USER_ID = 1001L;
        List<String> answers = new ArrayList<>();
        // Runs at most 300 rounds of idling plus a 10 ms sleep, about three seconds, and stops
        // early once an answer is in. The second bind goes out at round 50, about half a second
        // in, which gives the bind started by the sure button time to complete first.
        for (int i = 0; i < 300 && answers.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            if (i == 50) {
                APIRequestManager.getInstance().bindingAliToken(code, new RequestALiTokenCallback() {
                    @Override
                    public void onSuccess(VALiToken token) {
                        answers.add("bound");
                    }

                    @Override
                    public void onFail() {
                        answers.add("refused");
                    }
                });
            }
        }
        assertEquals("refused", answers.get(0));
    }

    /** WeChat's answer to a login with this code, as WeChat sends it (through the SDK's own sender). */
    static Intent fromWechat(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = WXEntryActivity.newAuthState(); // the state of the login request the app sent
        return fromWechat(resp);
    }

    /**
     * Lets the SDK's own sender turn the response into a launch of WXEntryActivity in this
     * package, then takes that Intent from the application's shadow, which records starts instead
     * of performing them.
     */
    static Intent fromWechat(BaseResp resp) {
        Context app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The response travels as Bundle extras, written by toBundle.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // WeChat marks its answers with this token, which the SDK checks
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }
}
