/*
 * Exercises the rank guide, IQ level-up, exit and permission dialogs, each on a freshly set-up
 * activity. For each one the test sets the builder params, shows or builds the dialog, clicks a
 * button, and checks the callback log, the dialog's showing state and, for the exit dialog,
 * whether the host activity finishes.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.selsato.ctds1ds73ru9sa.TestQuitAppCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.prefs.PrefsManager;

/** The quiz, exit and permission dialogs, built and wired the way their screens do. */
@RunWith(RobolectricTestRunner.class)
public class DialogsPromptsTest {
    private final List<String> calls = new ArrayList<>();

    /**
     * Returns a new created and resumed activity on each call; the exit test keeps one instance so
     * it can check that same screen for finishing.
     */
    private static FragmentActivity screen() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void rankGuideContinueGoesToTheBillboardCallbackAndCloses() {
        RankListDialog.RankListBuilder builder = new RankListDialog.RankListBuilder(screen());
        builder.getParams().setCallback(new RankListDialog.RankListCallback() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("billboard");
            }
        });
        builder.show();
        RankListDialog dialog = (RankListDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The continue button leads to onCancel, logged as "billboard", and not to onConfirm.
        dialog.binding.continueClose.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("billboard"), calls);
    }

    @Test
    public void iqLevelUpShowsTheAnswerFiguresAndConfirmsOnClose() {
        IntelligenceImproveDialog.IntelligenceImproveBuilder builder =
                new IntelligenceImproveDialog.IntelligenceImproveBuilder(screen());
        // The params are raw values: the assertions below show that the dialog wraps the hint and
        // the right count in its own text, while the title is shown unchanged.
        builder.getParams().setHint("85%");
        builder.getParams().setRightNum(12);
        builder.getParams().setTitle("120");
        builder.getParams().setCallback(new IntelligenceImproveDialog.IntelligenceImproveCallback() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }
        });
        builder.show();
        IntelligenceImproveDialog dialog = (IntelligenceImproveDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("超过了85%的用户", dialog.binding.title.getText().toString());
        assertEquals("已答对12题", dialog.binding.rightNum.getText().toString());
        assertEquals("120", dialog.binding.interValue.getText().toString());
        assertEquals("达成目不识丁", dialog.binding.titleKey.getText().toString());

        dialog.binding.close.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("confirm"), calls);
    }

    @Test
    public void exitConfirmShowsItsAdAndQuitClosesTheApp() {
        PrefsManager.getInstance().putBoolean("APP_AD_LOAD", true);
        FragmentActivity screen = screen();

        // This first exit dialog has no ad, and tapping its quit button must leave the screen
        // running.
        QuitAppDialog.QuitAppBuilder stay = new QuitAppDialog.QuitAppBuilder(screen);
        stay.getParams().setCallback(new TestQuitAppCallback());
        stay.build().binding.dialogQuit.performClick();
        assertFalse(screen.isFinishing());

        QuitAppDialog.QuitAppBuilder builder = new QuitAppDialog.QuitAppBuilder(screen);
        builder.getParams().setShowAd(true);
        builder.getParams().setCallback(new TestQuitAppCallback());
        QuitAppDialog dialog = builder.build();
        // The main looper is idled so that queued ad work runs before the ad frame is checked for
        // one child.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.binding.abFrame.getVisibility());
        assertEquals(1, dialog.binding.abFrame.getChildCount());

        // The sure-quit button closes the dialog and also finishes the same screen that stayed
        // open above.
        dialog.binding.dialogSureQuitApp.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void permissionBannersShowTheGroupsAsked() {
        FragmentActivity screen = screen();
        PermissionDialog.PermissionDialogBuilder builder = new PermissionDialog.PermissionDialogBuilder(screen);
        // hideTop = true and hideBottom = false should give group1 GONE and group2 VISIBLE.
        builder.getParams().setHideTop(true);
        builder.getParams().setHideBottom(false);
        PermissionDialog dialog = builder.build();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.binding.group1.getVisibility());
        assertEquals(View.VISIBLE, dialog.binding.group2.getVisibility());

        // The location prompt is made directly, without a builder, and shown by hand.
        LocalPermissionDialog location = new LocalPermissionDialog(screen);
        location.show();
        assertTrue(location.isShowing());
    }
}
