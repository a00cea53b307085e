/*
 * Drives APIRequestManager calls the way the screens make them, and checks the callbacks along
 * with what they leave in PrefsManager and in toasts. Each test collects callback results in a
 * local list and waits on it with await, because replies arrive later on other threads. initDevice
 * and userInfo wrap that same pattern for device init and for user info. A test that needs a user
 * runs initDevice first, since later requests use AppHelper.getUserId. BindWechatContinuation is
 * fed raw strings through Tasks that are already complete, which tests its parsing without any
 * request.
 */
package com.client.service;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.app.config.application.CTApp;
import com.client.service.callback.RequestBindWechatCallback;
import com.client.service.callback.RequestContentListCallback;
import com.client.service.callback.RequestMarketAnswerQuestionCallback;
import com.client.service.callback.RequestMeituListCallback;
import com.client.service.callback.RequestUserInfoCallback;
import com.client.service.model.Answer;
import com.client.service.model.AnswerQuestionVo;
import com.client.service.model.AnswerQuestions;
import com.client.service.model.ItemQuestionInfo;
import com.client.service.model.VUserDevice;
import com.client.service.model.VUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.AppHelper;
import app.common.AppPrefs;
import app.common.UserDeviceHandler;
import app.common.UserInfoResultListener;
import app.prefs.PrefsManager;
import bolts.Task;

/** The backend requests as the screens make them, answered by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClientServiceBackendTest {

    @Test
    public void deviceInitThenUserInfoGivesTheStoredUserAndItsLocatedArea() throws Exception {
        VUserInfo user = initDevice();

        assertEquals(AppHelper.getUserId(), user.getUserId());
        PrefsManager prefs = PrefsManager.getInstance();
        assertEquals(user.getIqName(), prefs.getString("app_iq_nike_name", ""));
        assertEquals(user.getTargetStage(), prefs.getInt("target_stage", 0));
        // Only presence is checked here, and the stored device string is not parsed.
        assertTrue(prefs.getString("APP_SERVICE_USER_DEVICE", "").length() > 0);
        // The area name is polled because it can land after the user info callback; once it is
        // there, the city name and city code are read without waiting.
        await(() -> "南山区".equals(PrefsManager.getInstance().getString("area_ifno_areaname", "")));
        assertEquals("深圳市", prefs.getString("APP_LOCALHOST_CITY", ""));
        assertEquals("440300", prefs.getString("area_ifno_citycode", ""));

        // without its user id the device is known again by the header CommonInterceptor adds
        CTApp.APP_USER_ID = 0;
        // getInstance is called first so that the static prefsEditor exists before the next line
        // uses it.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        // Clearing both the in-memory id and the stored USER_ID means the second init sends no
        // user id at all.
        AppPrefs.prefsEditor.remove("USER_ID").commit();
        // Getting the same user id back shows the device was matched without one.
        assertEquals(user.getUserId(), initDevice().getUserId());
    }

    @Test
    public void rightAnswerRaisesCountAndRankAndTheSameAnswerAgainAsksForARetry() throws Exception {
        VUserInfo before = initDevice();
        List<ItemQuestionInfo> page = new ArrayList<>();
        APIRequestManager.getInstance().getContentList(1L, new RequestContentListCallback() {
            @Override
            public void onSuccess(List<ItemQuestionInfo> questions) {
                page.addAll(questions);
            }

            @Override
            public void onFail() {
            }
        });
        await(() -> !page.isEmpty());
        ItemQuestionInfo item = page.get(0);
        // The |= keeps true once any answer has isOk == 1, and the assert below requires the first
        // question to have a right answer to send.
        boolean right = false;
        for (Answer answer : item.getQuestions().answerList) {
            right |= answer.isOk == 1;
        }
        assertTrue(right);

        // as AnswerQuestionRequester sends it
        AnswerQuestionVo vo = new AnswerQuestionVo();
        vo.contentId = item.getContentId();
        vo.ossId = item.getOssId();
        // Page and index come from the item so the server can compare them against the progress it
        // has stored.
        vo.isOk = true;
        vo.page = item.getPageNum();
        vo.indexNum = item.getCurrentNum();
        // All three callbacks write to one list with different types, so the entry shows which one
        // fired: an AnswerQuestions, the vo, or the string fail.
        List<Object> results = new ArrayList<>();
        RequestMarketAnswerQuestionCallback callback = new RequestMarketAnswerQuestionCallback() {
            @Override
            public void onSuccess(AnswerQuestions result) {
                results.add(result);
            }

            @Override
            public void onAnswerTry(AnswerQuestionVo answer) {
                results.add(answer);
            }

            @Override
            public void onFail() {
                results.add("fail");
            }
        };
        APIRequestManager.getInstance().getMarketAnswerQuestion(vo, callback);
        await(() -> results.size() == 1);
        AnswerQuestions answered = (AnswerQuestions) results.get(0);
        assertEquals(before.getQuestionYes() + 1, answered.questionYes);
        // The rank number must drop below its earlier value, and isRank must be 1.
        assertTrue(answered.rank < before.getRank());
        assertEquals(1, answered.isRank);

        VUserInfo after = userInfo();
        assertEquals(before.getQuestionYes() + 1, after.getQuestionYes());
        assertEquals(answered.rank, after.getRank());
        // After the answer, the server's indexNum equals the answered item's current number.
        assertEquals(item.getCurrentNum(), after.getIndexNum());

        // the same question again: the server's progress is ahead, the app is told to resync
        APIRequestManager.getInstance().getMarketAnswerQuestion(vo, callback);
        await(() -> results.size() == 2);
        // The retry callback's argument must equal the vo that was sent, not a new answer result.
        assertEquals(vo, results.get(1));
    }

    @Test
    public void aServerRefusalShowsItsMessageAndNoNetworkFailsBeforeAnyCall() throws Exception {
        List<String> outcomes = new ArrayList<>();
        RequestMeituListCallback callback = new RequestMeituListCallback() {
            @Override
            public void onSuccess(List<String> paths, String hd, String scale) {
                outcomes.add("ok");
            }

            @Override
            public void onFail() {
                outcomes.add("fail");
            }
        };
        // page 0 breaks the server's rule: code 500 with its message
        APIRequestManager.getInstance().getMeituList(0L, callback);
        await(() -> outcomes.size() == 1);
        assertEquals("fail", outcomes.get(0));
        assertEquals("页码错误", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        APIRequestManager.getInstance().getMeituList(1L, callback);
        // There is no await before this check: with no active network, the failure is delivered
        // during the getMeituList call itself.
        assertEquals(2, outcomes.size());
        assertEquals("fail", outcomes.get(1));
        assertEquals("您的网络开小差了，请检查网络情况", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBindAnswerWithoutMessageOrNotJsonStillGivesOneCallback() {
        List<String> outcomes = new ArrayList<>();
        RequestBindWechatCallback callback = new RequestBindWechatCallback() {
            @Override
            public void onSuccess(VUserDevice userDevice) {
                outcomes.add("ok");
            }

            @Override
            public void onOnliError() {
                outcomes.add("bound elsewhere");
            }

            @Override
            public void onFail() {
                outcomes.add("fail");
            }
        };
        // as bindWechat hands the raw answer on
        Task.forResult("{\"code\":\"503\"}").continueWith(new BindWechatContinuation(callback));
        // HTML in place of JSON must still end in exactly one callback, onFail.
        Task.forResult("<html>502 Bad Gateway</html>").continueWith(new BindWechatContinuation(callback));
        // Each answer gives exactly one callback, in order: the 503 without a message maps to
        // onOnliError and the HTML maps to onFail.
        assertEquals(Arrays.asList("bound elsewhere", "fail"), outcomes);
        assertEquals("每个微信只能绑定一台设备,请更换未绑定的微信", ShadowToast.getTextOfLatestToast());
    }

    /** The splash's device init, through to the user info it hands on. */
    private static VUserInfo initDevice() throws InterruptedException {
        // the ids the Umeng SDK would give (its classes don't load under Robolectric)
        PrefsManager.getInstance().putString("test-umid", "APP_UMENG_ID");
        // putString takes the value first and the key second, and both ids are stored before
        // buildMarketInitRequest runs.
        PrefsManager.getInstance().putString("test-zid", "app_umeng_zid");
        List<VUserInfo> got = new ArrayList<>();
        // A failure adds nothing to the list, so the await below does not end on it; only the
        // first user info delivered is returned.
        APIRequestManager.getInstance().preMarketDeviceInit(AppHelper.buildMarketInitRequest(),
                new UserDeviceHandler(new UserInfoResultListener() {
                    @Override
                    public void onUserInfo(VUserInfo userInfo) {
                        got.add(userInfo);
                    }

                    @Override
                    public void onFailure() {
                    }
                }));
        await(() -> !got.isEmpty());
        return got.get(0);
    }

    private static VUserInfo userInfo() throws InterruptedException {
        List<VUserInfo> got = new ArrayList<>();
        // The request uses AppHelper's current user id, so this only makes sense after initDevice
        // has set one.
        APIRequestManager.getInstance().getMarketUserInfo(AppHelper.getUserId(), new RequestUserInfoCallback() {
            @Override
            public void onSuccess(VUserInfo userInfo) {
                got.add(userInfo);
            }

            @Override
            public void onFail() {
            }
        });
        await(() -> !got.isEmpty());
        return got.get(0);
    }
}
