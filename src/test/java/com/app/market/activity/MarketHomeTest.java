/*
 * Drives MarketActivity under Robolectric with the review-mode prefs set in the @Before method,
 * and checks its four-page pager, the quiz page, the two picture grids and the account page
 * against the backend in TestCTApp. Each test builds the activity through home(), which runs the
 * full lifecycle and drains the main looper, and then reaches a page through page() by its index
 * in MarketVPAdapter's fragments array. Asynchronous results are polled with TestCTApp.await, and
 * timed steps such as the coin flight are pushed on by idling the main looper a second at a time.
 * Dialogs are checked through latest(), which insists that the newest dialog has the given type
 * and is showing.
 */
package com.app.market.activity;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppHelper;
import app.common.MarketDeviceInitializer;
import app.dialog.AnswerErrorDialog;
import app.dialog.BigImageDialog;
import app.dialog.QuitAppDialog;
import app.dialog.QuitLoginDialog;
import app.prefs.PrefsManager;
import app.upgrade.UpgradeDialog;

import com.app.activity.AboutActivity;
import com.app.config.application.CTApp;
import com.app.config.application.TestCTApp;
import com.app.event.AnswerItemEvent;
import com.app.event.ChangePageEvent;
import com.app.market.fragment.HomeMarketFragment;
import com.app.market.fragment.IllustratedMarketFragment;
import com.app.market.fragment.MeituMarketFragment;
import com.app.market.fragment.SettingMarketFragment;
import com.app.adapter.MarketVPAdapter;
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade;
import com.selsato.ctds1ds73ru9sa.R;
import com.selsato.ctds1ds73ru9sa.databinding.ActivityMarketBinding;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;


/** The review-mode home: its pager, the quiz, the two picture grids and the 我的 page, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MarketHomeTest {

    /**
     * Runs before each test and fixes the user id and the market-mode prefs; PrefsManager takes
     * the value before the key. The cloud test turns app_cloud_state to false and then expects
     * APP_CHECK_STATUS to have moved from this 0 to 1.
     */
    @Before
    public void marketMode() {
        CTApp.APP_USER_ID = 1001L;
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.putInt(0, "APP_CHECK_STATUS");
        prefs.putBoolean("app_cloud_state", true);
    }

    /**
     * setup() runs create, start and resume; idling the main looper afterwards lets messages
     * posted during start-up, such as the upgrade dialog the first test expects, run before any
     * assertion.
     */
    private static MarketActivity home() {
        MarketActivity home = Robolectric.buildActivity(MarketActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Reads the adapter's own fragments array rather than asking the FragmentManager. The tests
     * use index 0 for the quiz, 1 for illustrations, 2 for pictures and 3 for the account page,
     * and a wrong class fails in the cast.
     */
    private static <T> T page(MarketActivity home, int index, Class<T> type) {
        return type.cast(((MarketVPAdapter) home.getBinding().vp.getAdapter()).fragments[index]);
    }

    /** A user of the backend stand-in that only this test answers with. */
    private static long newUser(String androidId) {
        // Registers the device id with the backend and keeps its user id; setting
        // APP_LOCAL_IS_LOGIN to 1 makes the screens see a login, which the account test later
        // expects logout to reset to 0.
        long id = TestCTApp.ownUser(androidId);
        PrefsManager.getInstance().putInt(1, "APP_LOCAL_IS_LOGIN");
        return id;
    }

    private static <T extends Dialog> T latest(Class<T> type) {
        // Only the most recent dialog is seen, so this has to follow straight after the click that
        // opens the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's own string is the failure message, so a failing check shows what was open
        // instead, or null.
        assertTrue(String.valueOf(dialog), type.isInstance(dialog) && dialog.isShowing());
        return type.cast(dialog);
    }

    private static View firstRow(RecyclerView list) {
        // A RecyclerView has no child rows until it has been measured and laid out, so the layout
        // pass has to come first. Child 0 is then the first row, and its item_img is the view
        // whose click opens the big picture.
        TestCTApp.layOut(list);
        return ((ViewGroup) list.getChildAt(0)).findViewById(R.id.item_img);
    }

    @Test
    public void tabsAreaStripUpgradeBubblesAndBack() throws Exception {
        // Seeds the upgrade library's settings before the activity exists, so its start-up check
        // finds a newer version and shows UpgradeDialog. That dialog is dismissed right away
        // because later checks read the newest dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences(MPUpgrade.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString("newestVersion", "9.9.9").putInt("resultStatus", 202).putString("netType", "ALL").commit();
        MarketActivity home = home();
        ActivityMarketBinding b = home.getBinding();
        // Four pages: quiz, illustrations, pictures and the account page.
        assertEquals(4, b.vp.getAdapter().getCount());
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // the area strip shows the first province of the area ranks, and stays on the quiz tab
        await(() -> b.areRankHomeText.getText().length() > 0);
        // Clicking the quiz tab while it is already selected must leave the area strip visible.
        b.homeBg.performClick();
        assertEquals(View.VISIBLE, b.areRankHomeText.getVisibility());

        // Leaving the quiz tab turns the chosen label white and the others grey, and hides the
        // area strip.
        b.meituBg.performClick();
        assertEquals(2, b.vp.getCurrentItem());
        assertEquals(home.getColor(R.color.white), b.meituIconHint.getCurrentTextColor());
        assertEquals(home.getColor(R.color.color_7a7a7a), b.homeIconHint.getCurrentTextColor());
        assertEquals(View.GONE, b.areRankHomeText.getVisibility());
        b.illBg.performClick();
        assertEquals(1, b.vp.getCurrentItem());
        // The strip is gone on this tab, but performClick does not check visibility, so its click
        // still starts AreaRankListActivity.
        b.areRankHomeText.performClick();
        assertEquals(com.app.activity.AreaRankListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // the new-user bubble: shown with its text on 3, hidden on 11; ChangePageEvent opens 我的
        b.homeBg.performClick();
        // No looper idle is needed here: the test runs on the main thread, so EventBus hands each
        // event to main-thread subscribers during post().
        EventBus.getDefault().post(new AnswerItemEvent(3));
        assertEquals(View.VISIBLE, b.illHintTextView.getVisibility());
        assertEquals(home.getString(R.string.string_new_user_answe_right_hint), b.illHintTextView.getText().toString());
        EventBus.getDefault().post(new AnswerItemEvent(11));
        assertEquals(View.GONE, b.illHintTextView.getVisibility());
        EventBus.getDefault().post(new ChangePageEvent());
        assertEquals(3, b.vp.getCurrentItem());

        // back asks first: continue stays, quit closes the app
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // dialogQuit is the continue button, so the activity must stay open.
        latest(QuitAppDialog.class).getBinding().dialogQuit.performClick();
        assertFalse(home.isFinishing());
        // The second request goes through onBackPressed, so both the key event and the callback
        // are shown to raise the question before dialogSureQuitApp finishes the activity.
        home.onBackPressed();
        latest(QuitAppDialog.class).getBinding().dialogSureQuitApp.performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void cloudControlOutOfReviewSwitchesToTheRankHome() throws Exception {
        // The cloud flag is off before start, so the activity leaves market mode. The static
        // initDone is reset to 0 so a value left by an earlier test in the same JVM does not carry
        // over.
        PrefsManager.getInstance().putBoolean("app_cloud_state", false);
        MarketDeviceInitializer.initDone = 0;
        MarketActivity home = home();
        // Moves the main looper clock two seconds on so delayed start-up work runs, then waits
        // until the activity finishes itself.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(home::isFinishing);
        Intent next = shadowOf(home).getNextStartedActivity();
        // Started activities are queued in order; AreaRankListActivity starts are skipped so that
        // the first other start is the one checked. If nothing else was started, next is null and
        // the assertion below fails on it.
        while (next != null && next.getComponent().getClassName().endsWith("AreaRankListActivity")) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertEquals("com.app.rank.activity.RankActivity", next.getComponent().getClassName());
        // The switch is also persisted: APP_CHECK_STATUS is now 1 instead of the 0 written in the
        // @Before method.
        assertEquals(1, PrefsManager.getInstance().getInt("APP_CHECK_STATUS", 0));
    }

    @Test
    public void aRightAnswerIsSubmittedRaisesTheIqAndMovesOn() throws Exception {
        // Each quiz test uses its own device id, so this user's backend counters start at zero and
        // userInfo can read exactly what this test sent.
        long user = newUser("market-quiz-right");
        MarketActivity home = home();
        HomeMarketFragment quiz = page(home, 0, HomeMarketFragment.class);
        // Waits for the first question's topic, which only appears once the backend content has
        // loaded.
        await(() -> "图中是什么水果？".equals(quiz.getBinding().itemTopic.getText().toString()));
        // the first question of page 1: the bubble and the hint over the right answer
        assertEquals(View.VISIBLE, home.getBinding().illHintTextView.getVisibility());
        // The test treats getSelectedAnswer() as the left answer. When its isOk is 1, the item-one
        // hint and button belong to the right answer; otherwise the item-two ones do.
        boolean rightIsLeft = quiz.getSelectedAnswer().isOk == 1;
        assertEquals(View.VISIBLE, (rightIsLeft ? quiz.getBinding().itemOneHintView : quiz.getBinding().itemTwoHintView).getVisibility());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        (rightIsLeft ? quiz.getBinding().itemOneAnswerBg : quiz.getBinding().itemTwoAnswerBg).performClick();
        // The answer is judged at the backend: questionYes counts this user's right answers, so it
        // must reach 1.
        await(() -> TestCTApp.userInfo(user).get("questionYes").getAsInt() == 1);
        await(() -> quiz.getBinding().coinView.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.string_new_user_answe_right_hint), home.getBinding().illHintTextView.getText().toString());
        // Once the question is answered, the hint over the right answer goes away.
        assertEquals(View.GONE, quiz.getBinding().itemOneHintView.getVisibility());

        // the coin flies to the IQ value, which then shows and is kept; the next question follows
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The expected header text comes from the backend's iqCount passed through the app's own
        // formatter, so the check does not depend on the reward amount. The same string must also
        // be stored under USER_IQ_COUNT.
        String iq = AppHelper.INSTANCE.formatMoney(TestCTApp.userInfo(user).get("iqCount").getAsDouble());
        await(() -> iq.equals(quiz.getBinding().fragHeadView.intelligentValue.getText().toString()));
        assertEquals(iq, PrefsManager.getInstance().getString("USER_IQ_COUNT", ""));
        // After a right answer the topic is the second entry of the loaded list, at index 1.
        assertEquals(quiz.getItemList().get(1).getQuestion(), quiz.getBinding().itemTopic.getText().toString());
    }

    @Test
    public void aWrongAnswerShowsTheRightOneThenTheNextQuestion() throws Exception {
        long user = newUser("market-quiz-wrong");
        // Setting APP_LOOK_CONTENT_INDEX to 1 starts the quiz at the page's second item, which is
        // why the wait checks getCurrentIndex() == 1 and later expects 2.
        PrefsManager.getInstance().putInt(1, "APP_LOOK_CONTENT_INDEX");
        MarketActivity home = home();
        HomeMarketFragment quiz = page(home, 0, HomeMarketFragment.class);
        await(() -> quiz.getCurrentItem() != null && quiz.getCurrentIndex() == 1);
        // The right answer's text is captured before the wrong tap, because the error dialog must
        // show exactly that text.
        String right = (quiz.getSelectedAnswer().isOk == 1 ? quiz.getSelectedAnswer() : quiz.getOtherAnswer()).answer;

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        (quiz.getSelectedAnswer().isOk == 1 ? quiz.getBinding().itemTwoAnswerBg : quiz.getBinding().itemOneAnswerBg).performClick();
        AnswerErrorDialog error = latest(AnswerErrorDialog.class);
        assertEquals(right, error.getBinding().answerTitle.getText().toString());
        // Nothing is sent while the error dialog is up. questionCount stays 0 until continueClose
        // is pressed, then becomes 1, while questionYes stays 0.
        assertEquals(0, TestCTApp.userInfo(user).get("questionCount").getAsInt());

        error.getBinding().continueClose.performClick();
        await(() -> TestCTApp.userInfo(user).get("questionCount").getAsInt() == 1);
        assertEquals(0, TestCTApp.userInfo(user).get("questionYes").getAsInt());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> quiz.getCurrentIndex() == 2);
    }

    @Test
    public void theEmptyNextPageReportsTheLastContent() throws Exception {
        long user = newUser("market-quiz-end");
        // Stored page 2 and index 1 make the quiz resume at the second item of page 2, which the
        // wait below confirms.
        PrefsManager.getInstance().putLong(2L, "APP_CONTENT_PAGE");
        PrefsManager.getInstance().putInt(1, "APP_LOOK_CONTENT_INDEX");
        MarketActivity home = home();
        HomeMarketFragment quiz = page(home, 0, HomeMarketFragment.class);
        await(() -> quiz.getCurrentItem() != null && quiz.getCurrentItem().getPageNum() == 2L && quiz.getCurrentIndex() == 1);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        (quiz.getSelectedAnswer().isOk == 1 ? quiz.getBinding().itemOneAnswerBg : quiz.getBinding().itemTwoAnswerBg).performClick();
        await(() -> TestCTApp.userInfo(user).get("questionYes").getAsInt() == 1);
        // page 3 is empty: the page after the stored one is reported as the last content
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The backend's page field reaching 3 shows that the page after the stored one (2 + 1) was
        // reported once page 3 came back empty. The quiz itself stays at page 2, index 1.
        await(() -> TestCTApp.userInfo(user).get("page").getAsLong() == 3L);
        assertEquals(1, quiz.getCurrentIndex());
        assertEquals(2L, quiz.getContentPage());
    }

    @Test
    public void illustrationsLoadPageByPageAndSaveWithPermission() throws Exception {
        MarketActivity home = home();
        home.getBinding().illBg.performClick();
        IllustratedMarketFragment ill = page(home, 1, IllustratedMarketFragment.class);
        RecyclerView list = ill.getView().findViewById(R.id.recycler);
        // The first load brings 3 illustrations.
        await(() -> list.getAdapter().getItemCount() == 3);

        // Asks for a further page directly. The count staying at 3 and the end-of-data toast show
        // that the empty page added nothing.
        ill.loadIllustrated(true);
        await(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getAdapter().getItemCount());

        firstRow(list).performClick();
        BigImageDialog big = latest(BigImageDialog.class);
        // without the pictures permission it is asked for; refused, nothing is saved
        big.getBinding().downBg.performClick();
        // With no grant, the permission request counts as refused, and the toast expected is the
        // one for a permanent refusal.
        await(() -> "被永久拒绝授权，请手动授予图片读取权限".equals(ShadowToast.getTextOfLatestToast()));
        // Once READ_MEDIA_IMAGES is granted, the picture is opened again from its row and checked
        // afresh with latest() before the download is retried.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        firstRow(list).performClick();
        latest(BigImageDialog.class).getBinding().downBg.performClick();
        await(() -> "图片至相册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void meituGridOpensAPictureAndSavesIt() throws Exception {
        // The permission is granted before start, so the download goes straight to saving. The
        // grid is expected to hold 4 items, and the dialog must close once the picture is saved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MarketActivity home = home();
        home.getBinding().meituBg.performClick();
        MeituMarketFragment meitu = page(home, 2, MeituMarketFragment.class);
        await(() -> meitu.getBinding().recycler.getAdapter().getItemCount() == 4);

        firstRow(meitu.getBinding().recycler).performClick();
        BigImageDialog big = latest(BigImageDialog.class);
        big.getBinding().downBg.performClick();
        await(() -> "图片至相册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(big.isShowing());
    }

    @Test
    public void myPageShowsTheUserAndLogsOutOnlyWhenSure() throws Exception {
        long user = newUser("market-my-page");
        MarketActivity home = home();
        home.getBinding().myBg.performClick();
        SettingMarketFragment my = page(home, 3, SettingMarketFragment.class);
        // newUser has logged the device in, so the logout row shows, the not-logged-in view is
        // hidden, and the invite line carries the user's own id.
        assertEquals(View.VISIBLE, my.getBinding().quitLogin.getVisibility());
        assertEquals(View.GONE, my.getBinding().noLoginView.getVisibility());
        assertEquals("邀请码：" + user, my.getBinding().imgNameCode.getText().toString());

        my.getBinding().settingAboutKey.performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        my.getBinding().quitLogin.performClick();
        // messageText is the cancel choice: the dialog closes and the activity stays. loginButton
        // then confirms the logout.
        latest(QuitLoginDialog.class).getBinding().messageText.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(home.isFinishing());

        my.getBinding().quitLogin.performClick();
        latest(QuitLoginDialog.class).getBinding().loginButton.performClick();
        // The default of 1 in getInt means the 0 can only have been written by the logout.
        assertEquals(0, PrefsManager.getInstance().getInt("APP_LOCAL_IS_LOGIN", 1));
        assertTrue(home.isFinishing());
    }
}
