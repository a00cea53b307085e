/*
 * Builds the answer-error dialog and the sex/age survey on a bare FragmentActivity, fills their
 * builder params as a caller would, then clicks through each dialog. It checks the text shown, the
 * ad slot and the listener results. Every listener call is appended to the calls list, so each
 * assertion on that list checks both which callback ran and how many times.
 */
package app.dialog;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.client.service.model.ItemQuestionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.prefs.PrefsManager;

/** The wrong-answer dialog and the sex/age survey, shown the way the market home shows them. */
@RunWith(RobolectricTestRunner.class)
public class DialogsAnswerAndSurveyTest {
    /**
     * JUnit creates a new test instance for each test method, so this log starts empty in every
     * test.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * setup() creates, starts and resumes the activity, which gives the dialogs a live host
     * window.
     */
    private final FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void aWrongAnswerShowsTheRightOneWithAnAdAndContinues() {
        // The ad-load flag is on and showAd is set, so the ad container is expected to become
        // visible with one child.
        PrefsManager.getInstance().putBoolean("APP_AD_LOAD", true);
        ItemQuestionInfo item = new ItemQuestionInfo();
        item.setPhotoUrl("file:///android_asset/pics/apple.png");
        item.setRightTitle("苹果");
        AnswerErrorDialog.Builder builder = new AnswerErrorDialog.Builder(home);
        builder.getParams().setShowAd(true);
        builder.getParams().setItem(item);
        builder.getParams().setListener(new AnswerErrorDialog.Listener() {
            @Override
            public void onAction() {
                calls.add("next");
            }
        });
        builder.showDialog();
        AnswerErrorDialog dialog = (AnswerErrorDialog) ShadowDialog.getLatestDialog();
        assertEquals("苹果", dialog.getBinding().answerTitle.getText().toString());
        // The ad container is checked only after the main looper has run its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.getBinding().adContainer.getVisibility());
        assertEquals(1, dialog.getBinding().adContainer.getChildCount());

        // A single tap on continue both dismisses the dialog and calls onAction once.
        dialog.getBinding().continueClose.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("next"), calls);
    }

    @Test
    public void theSurveyAsksSexThenAgeAndClosesWithBoth() throws Exception {
        // The show flag is set here, and the assert after show() reads it back as false, so
        // showing the survey clears the flag.
        PrefsManager.getInstance().putBoolean("app_pop_collect", true);
        DialogCollectUserInfo.Builder builder = new DialogCollectUserInfo.Builder(home);
        builder.getParams().setListener(new DialogCollectUserInfo.OnSelectedListener() {
            @Override
            public void onSelected(int age, int sex) {
                calls.add(age + "," + sex);
            }
        });
        builder.show();
        DialogCollectUserInfo dialog = (DialogCollectUserInfo) ShadowDialog.getLatestDialog();
        assertFalse(PrefsManager.getInstance().getBoolean("app_pop_collect", true));

        // Tapping an avatar moves the survey from the sex step to the age step, and the switch is
        // not immediate, which is why the test awaits it.
        dialog.binding.collectGirl.avatar.performClick();
        await(() -> dialog.binding.llSelectionAge.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.binding.llSelectionSex.getVisibility());
        assertEquals("您的年龄阶段", dialog.binding.tvFilter.getText().toString());

        // Choosing an age option ends the survey: the dialog closes and the listener gets exactly
        // one call.
        dialog.binding.collectQingn.performClick();
        await(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        // the first figure is the sex picked (2, female), the second the age band (2)
        assertEquals(List.of("2,2"), calls);
    }
}
