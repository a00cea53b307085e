/*
 * Drives the surprise red packet page under Robolectric. Each test builds DalreTiaPActivity,
 * clicks the first packet's background view, and checks what the rewarded video's outcome leaves
 * behind: the reward dialog, the cash balance, the packet count, the stored flag or a toast. The
 * @Before step marks ads as loaded, initialises the auto rewarded-video manager on a throwaway
 * activity and drains the main looper, so that load has run before any packet is clicked.
 * openFirstPacket is the shared entry and returns once either the dialog exists or a second toast
 * has been shown. balance reads the backend's balanceMoney so paid cash can be compared before and
 * after.
 */
package app.dialog;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.activity.DalreTiaPActivity;
import com.app.config.application.CTApp;
import com.app.config.application.TestCTApp;
import com.app.mamager.reward.ATRewardVideoAutoAdManager;
import com.selsato.ctds1ds73ru9sa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.prefs.PrefsManager;

/** The surprise red packets, opened from the rank home: packet → rewarded video → reported reward → cash. */
@RunWith(RobolectricTestRunner.class)
public class DialogsSurprisePacketTest {

    @Before
    public void adsReadyAsOnTheRankHome() {
        PrefsManager.getInstance().putBoolean("APP_AD_LOAD", true);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ATRewardVideoAutoAdManager.INSTANCE.initATRewardVideoAutoAd(home, null);
        // Idling runs whatever the init queued on the main thread, so the load has happened before
        // a test clicks a packet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DalreTiaPActivity openFirstPacket() throws InterruptedException {
        DalreTiaPActivity page = Robolectric.buildActivity(DalreTiaPActivity.class).setup().get();
        // The header count is checked first, so the later drop from 6 to 5 is measured from a
        // known start.
        assertEquals("还有6个红包待领取", page.binding.textView.getText().toString());
        // Index 0 exists only because setup() has already laid out the list. This click starts the
        // packet's rewarded video.
        page.binding.recyclerView.getChildAt(0).findViewById(R.id.v_surprise_bg).performClick();
        // the video's own tip is the first toast; the answer brings the dialog or a second one
        await(() -> page.getRewardDialog() != null || ShadowToast.shownToastCount() >= 2);
        return page;
    }

    private static double balance(long user) {
        // Builds the request JSON by hand (user 7 gives {"userId":7}) and reads balanceMoney as a
        // double. Callers compare it with a 1e-9 tolerance.
        return TestCTApp.backend("com.money.user.getWithdrawConfigList", "{\"userId\":" + user + "}").get("balanceMoney").getAsDouble();
    }

    @Test
    public void aWatchedVideoOpensThePacketWithItsCashPaidOnce() throws Exception {
        // A user made for this test alone, so the before/after balance moves only by this packet's
        // cash.
        long user = TestCTApp.ownUser("surprise-packet");
        double before = balance(user);
        // the video was filled at the stand-in's default eCPM; ads filled from now on (the dialog's own) earn nothing
        RuntimeEnvironment.getApplication().getSharedPreferences("topon_ad", Context.MODE_PRIVATE).edit().putString("ecpm", "0").apply();
        DalreTiaPActivity page = openFirstPacket();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be a DalreTiaDialog and also be showing. The casts below rely on the
        // first part.
        assertTrue(dialog instanceof DalreTiaDialog && dialog.isShowing());
        // the stand-in's default eCPM, 100: 0.1 for the show, half of it the user's
        String cash = ((DalreTiaDialog) dialog).binding.tvCash.getText().toString();
        assertEquals("0.05", cash);
        // the show's two reports (shown, rewarded) pay it once
        assertEquals(before + Double.parseDouble(cash), balance(user), 1e-9);
        // The first item is now marked paid, which is what lowers the count by one and keeps the
        // packet shut later.
        assertTrue(page.getAdapter().items.get(0).isHasWithDraw());
        assertEquals("还有5个红包待领取", page.binding.textView.getText().toString());
        // The packet list is persisted as JSON under has_show_surprise_red. The substring check
        // only proves that some stored item carries the paid flag.
        assertTrue(PrefsManager.getInstance().getString("has_show_surprise_red", "").contains("\"isHasWithDraw\":true"));

        shadowOf(Looper.getMainLooper()).idle(); // its native ad
        assertEquals(View.VISIBLE, ((DalreTiaDialog) dialog).binding.envelopeContainer.getVisibility());

        ((DalreTiaDialog) dialog).binding.btnWithdraw.performClick();
        assertFalse(dialog.isShowing());
        // a paid packet stays shut
        page.binding.recyclerView.getChildAt(0).findViewById(R.id.v_surprise_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Equality with the earlier dialog proves the second click created no new dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aVideoLeftEarlyOpensNothingAndSaysWhy() {
        CTApp.APP_USER_ID = 1005;
        DalreTiaPActivity page = Robolectric.buildActivity(DalreTiaPActivity.class).setup().get();
        page.binding.recyclerView.getChildAt(0).findViewById(R.id.v_surprise_bg).performClick();
        page.binding.image.performClick(); // back, before the video ends
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(page.getRewardDialog());
        // The tip is read from the toast's own layout (toast_tv1), because this toast carries a
        // custom view rather than plain text.
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv1);
        assertEquals("才能获得红包哦！", tip.getText().toString());
    }

    @Test
    public void aRefusedReportTellsTheServersReasonAndOpensNothing() throws Exception {
        CTApp.APP_USER_ID = 424242; // no such user at the backend
        DalreTiaPActivity page = openFirstPacket();

        assertNull(page.getRewardDialog());
        assertEquals(View.VISIBLE, page.binding.recyclerView.getVisibility());
        // The packet stays unpaid, so it can still be opened later.
        assertFalse(page.getAdapter().items.get(0).isHasWithDraw());
        // The toast text is the backend's refusal message, shown as it came.
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }
}
