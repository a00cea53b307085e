package com.app.rank;

import static com.app.config.application.TestCTApp.await;
import static com.app.rank.RankHomeTestSupport.quiz;
import static com.app.rank.RankHomeTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.app.activity.DalreTiaPActivity;
import com.app.activity.master.MasterHomeActivity;
import com.app.mamager.AdPlacementConfig;
import com.app.mamager.notification.CustomNotificationManager;
import com.app.config.application.TestCTApp;
import com.app.mamager.reward.ATRewardVideoAutoAdManager;
import com.app.rank.activity.RankActivity;
import com.app.rank.fragment.HomeRankFragment;
import com.selsato.ctds1ds73ru9sa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.dialog.AliMoneyDialog;
import app.dialog.AnswerErrorDialog;
import app.dialog.NewUserAliDialog;
import app.prefs.PrefsManager;

/** The quiz tab of the rank home: answers at the backend, the reward banner and Alipay, its videos, ads and notification. */
@RunWith(RobolectricTestRunner.class)
public class RankHomeQuizTest {

    @Before
    public void setUp() throws InterruptedException {
        RankHomeTestSupport.reset();
    }

    /** The button of the current question's right answer, and the other one. */
    private static View answerBg(HomeRankFragment quiz, boolean right) {
        boolean leftIsRight = quiz.getRightAnswer().isOk == 1;
        return leftIsRight == right ? quiz.binding.itemOneAnswerBg : quiz.binding.itemTwoAnswerBg;
    }

    @Test
    public void answersGoToTheBackendAndTheNextQuestionFollows() throws Exception {
        long user = RankHomeTestSupport.newUser("i7-quiz");
        HomeRankFragment quiz = quiz(RankHomeTestSupport.openHome());
        assertEquals(101, quiz.getCurrentItem().getContentId());
        assertEquals("图中是什么水果？", quiz.binding.itemTopic.getText().toString());
        // the first question points the new player at its right answer
        View guide = quiz.getRightAnswer().isOk == 1 ? quiz.binding.itemOneHintView : quiz.binding.itemTwoHintView;
        assertEquals(View.VISIBLE, guide.getVisibility());

        tap(answerBg(quiz, true));
        await(() -> quiz.getCurrentItem().getContentId() == 102);
        await(() -> TestCTApp.userInfo(user).get("questionYes").getAsLong() == 1);
        // the gain flies up as a coin and lands in the header's IQ
        assertTrue(quiz.binding.coinView.getText().toString().startsWith("+"));
        await(() -> "5.00".equals(quiz.binding.fragHeadView.intelligentValue.getText().toString()));
        assertEquals(View.INVISIBLE, quiz.binding.coinView.getVisibility());
        assertEquals(View.GONE, guide.getVisibility());

        // a wrong answer is shown to the player before the next question comes
        tap(answerBg(quiz, false));
        Dialog wrong = ShadowDialog.getLatestDialog();
        assertTrue(wrong instanceof AnswerErrorDialog && wrong.isShowing());
        assertEquals(102, quiz.getCurrentItem().getContentId());
        ((AnswerErrorDialog) wrong).getBinding().continueClose.performClick();
        await(() -> quiz.getCurrentItem().getContentId() == 103);
        await(() -> TestCTApp.userInfo(user).get("questionCount").getAsLong() == 2);
        assertEquals(1, TestCTApp.userInfo(user).get("questionYes").getAsLong());
    }

    @Test
    public void eachQuestionBringsItsNativeAd() throws Exception {
        RankHomeTestSupport.newUser("i7-native");
        HomeRankFragment quiz = quiz(RankHomeTestSupport.openHome());
        String shown = "1 Native OpenRankNoExpressRectangleNative";
        await(() -> RankHomeTestSupport.reportCount(shown) == 1);
        assertEquals(View.VISIBLE, quiz.binding.nativeAdView.getVisibility());
        TextView title = quiz.binding.nativeAdView.findViewById(R.id.native_ad_title);
        assertEquals("广告", title.getText().toString());

        tap(answerBg(quiz, true));
        await(() -> RankHomeTestSupport.reportCount(shown) == 2);
        // closing the ad takes it away
        quiz.binding.nativeAdView.findViewById(R.id.native_ad_close).performClick();
        assertEquals(View.GONE, quiz.binding.nativeAdView.getVisibility());
    }

    @Test
    public void aRewardGoesToTheAlipayAccountTheBannerAsksFor() throws Exception {
        long user = RankHomeTestSupport.newUser("i7-alipay");
        RankHomeTestSupport.answeredBefore(user, 102, true); // one more right answer reaches the first paid stage
        PrefsManager.getInstance().putBoolean("app_open_reward_ali", true); // the cloud's reward switch
        HomeRankFragment quiz = quiz(RankHomeTestSupport.openHome());

        // no Alipay account yet: the banner asks for one, and a new player is asked at once
        assertEquals(View.VISIBLE, quiz.binding.bindZfb.alipayText.getVisibility());
        assertEquals(View.GONE, quiz.binding.bindZfb.progressBar.getVisibility());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof NewUserAliDialog && offer.isShowing());
        ((NewUserAliDialog) offer).binding.dialogQuitAli.performClick();
        quiz.binding.bindZfb.alipayContainer.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof NewUserAliDialog && again != offer && again.isShowing());
        ((NewUserAliDialog) again).binding.dialogQuitAli.performClick();

        // the right answer earns 0.3, which waits for an account: binding is asked for, then it is paid
        tap(answerBg(quiz, true));
        await(() -> ShadowDialog.getLatestDialog() instanceof NewUserAliDialog && ShadowDialog.getLatestDialog() != again);
        ((NewUserAliDialog) ShadowDialog.getLatestDialog()).binding.dialogBindingAli.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AliMoneyDialog);
        assertEquals("+ 0.3", ((AliMoneyDialog) ShadowDialog.getLatestDialog()).binding.titleHintKey.getText().toString());
        assertTrue(PrefsManager.getInstance().getString("app_ali_open_id", "").startsWith("2088"));

        // with an account the banner shows the stage's progress, and a tap tells what is left
        assertEquals(View.VISIBLE, quiz.binding.bindZfb.progressBar.getVisibility());
        assertEquals(View.GONE, quiz.binding.bindZfb.alipayText.getVisibility());
        assertEquals("0/1", quiz.binding.bindZfb.statusText.getText().toString());
        Thread.sleep(800); // the banner drops a second tap within 800 ms
        quiz.binding.bindZfb.alipayContainer.performClick();
        assertEquals("再猜1题，可领最高100元红包", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAnswerThatAsksForAVideoPlaysOneToItsReward() throws Exception {
        // a player with four answers at the backend gives the fifth, whose reply asks for a rewarded video
        long user = RankHomeTestSupport.newUser("i7-video");
        for (long contentId : new long[]{102, 103, 104, 201}) {
            RankHomeTestSupport.answeredBefore(user, contentId, true);
        }
        HomeRankFragment quiz = quiz(RankHomeTestSupport.openHome());
        await(() -> ATRewardVideoAutoAd.isAdReady(AdPlacementConfig.REWARD_PLACEMENT_ID));
        tap(answerBg(quiz, true));

        await(() -> RankHomeTestSupport.reported("1 RewardedVideo AnswerAutomaticShow"));
        assertTrue(ATRewardVideoAutoAdManager.INSTANCE.isRewardGrant());
        assertFalse(RankHomeTestSupport.reported("3 RewardedVideo AnswerAutomaticShow"));
        // the quiz goes on meanwhile
        await(() -> quiz.getCurrentItem().getContentId() == 102);
    }

    @Test
    public void theBannerPutsTheQuestionsLeftIntoANotification() throws Exception {
        RankHomeTestSupport.newUser("i7-notify");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.putString("2088000000000007", "app_ali_open_id");
        prefs.putInt(1, "current_stage");
        prefs.putInt(3, "target_stage");
        prefs.putLong(2L, "APP_RIGHT_ANSWER_NUMBER");
        HomeRankFragment quiz = quiz(RankHomeTestSupport.openHome());

        assertEquals("1/2", quiz.binding.bindZfb.statusText.getText().toString());
        assertEquals(1, quiz.binding.bindZfb.progressBar.getProgress());
        Notification notification = postedNotification();
        TextView text = notification.contentView.apply(RuntimeEnvironment.getApplication(), null)
                .findViewById(R.id.tv_income_info);
        assertEquals("再猜1题", text.getText().toString());

        // a later stage with a larger max: the bar follows the text, not the old max
        prefs.putInt(11, "target_stage");
        prefs.putLong(8L, "APP_RIGHT_ANSWER_NUMBER");
        quiz.refreshRewardBanner(true);
        assertEquals("7/10", quiz.binding.bindZfb.statusText.getText().toString());
        assertEquals(7, quiz.binding.bindZfb.progressBar.getProgress());
    }

    /** The one the app's notification manager posted, wherever its system service came from. */
    private static Notification postedNotification() throws Exception {
        Field field = CustomNotificationManager.class.getDeclaredField("mManager");
        field.setAccessible(true);
        NotificationManager manager = (NotificationManager) field.get(CustomNotificationManager.Companion.getInstance());
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void theMasterRedPacketAndFeedbackIconsOpenTheirScreens() throws Exception {
        RankHomeTestSupport.newUser("i7-icons");
        RankActivity home = RankHomeTestSupport.openHome();
        HomeRankFragment quiz = quiz(home);
        assertEquals(View.VISIBLE, quiz.binding.ivMasterInlet.getVisibility());

        quiz.binding.ivMasterInlet.performClick();
        assertEquals(MasterHomeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        quiz.binding.ivSurpriseInlet.performClick();
        assertEquals(DalreTiaPActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        int opened = FeedbackAPI.feedbackPagesOpened;
        quiz.binding.feedBackView.performClick();
        assertEquals(opened + 1, FeedbackAPI.feedbackPagesOpened);
    }
}
