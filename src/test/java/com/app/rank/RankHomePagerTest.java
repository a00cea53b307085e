/*
 * Opens RankActivity through RankHomeTestSupport after a reset before each test, and checks the
 * pager tabs, the interstitial reported on each tab change, the area strip's leading province and
 * its links, the back-key quit dialog, and invite codes carried in the launch intent. Ad events
 * are checked as report strings through RankHomeTestSupport.reported, and asynchronous results by
 * polling with TestCTApp.await.
 */
package com.app.rank;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.app.activity.AreaRankListActivity;
import com.app.activity.ImpactProvinceListActivity;
import com.app.config.application.CTApp;
import com.app.rank.activity.RankActivity;
import com.igexin.sdk.PushManager;
import com.selsato.ctds1ds73ru9sa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.QuitAppDialog;

/** The rank home's pager: its tabs, the interstitial on a page change, the area strip, back, the invite link and push. */
@RunWith(RobolectricTestRunner.class)
public class RankHomePagerTest {

    @Before
    public void setUp() throws InterruptedException {
        // Each test then creates its own user under a distinct device id.
        RankHomeTestSupport.reset();
    }

    @Test
    public void tabsSwitchPagesWithAnInterstitialAndTheAreaStripLeadsToTheRanks() throws Exception {
        RankHomeTestSupport.newUser("i7-pager");
        RankActivity home = RankHomeTestSupport.openHome();
        // The strip's text arrives asynchronously, so the test waits for it before checking
        // anything.
        await(() -> home.binding.areRankHomeText.getText().length() > 0);

        assertEquals(4, home.binding.vp.getAdapter().getCount());
        assertEquals("壁纸", home.binding.meituIconHint.getText().toString());
        // assertSame checks that PushManager holds the application object itself, not just an
        // equal context.
        assertSame(RuntimeEnvironment.getApplication(), PushManager.getInstance().context);
        // the provinces ranked by their players' right answers: the seed's 广东省 leads
        assertEquals("广东省", home.binding.areRankHomeText.getText().toString());

        home.binding.illBg.performClick();
        assertEquals(1, home.binding.vp.getCurrentItem());
        assertEquals(home.getColor(R.color.white), home.binding.illIconHint.getCurrentTextColor());
        assertEquals(home.getColor(R.color.color_7a7a7a), home.binding.homeIconHint.getCurrentTextColor());
        // Each tab click is followed by a wait for that page's own interstitial report.
        await(() -> RankHomeTestSupport.reported("1 Interstitial OpenTuJian"));
        home.binding.meituBg.performClick();
        assertEquals(2, home.binding.vp.getCurrentItem());
        await(() -> RankHomeTestSupport.reported("1 Interstitial OpenMeiTu"));

        // getNextStartedActivity takes starts off the queue, so each check sees only the activity
        // started by the click just made.
        home.binding.areRankHomeIcon.performClick();
        assertEquals(AreaRankListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.binding.impactImg.performClick();
        assertEquals(ImpactProvinceListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksFirstAndQuittingClosesTheApp() throws Exception {
        RankHomeTestSupport.newUser("i7-back");
        RankActivity home = RankHomeTestSupport.openHome();

        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof QuitAppDialog && ask.isShowing());
        // key up asks no second time while the first question is up
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Same object, not just the same type: the key-up event must not have opened a second
        // dialog.
        assertSame(ask, ShadowDialog.getLatestDialog());

        ((QuitAppDialog) ask).binding.dialogQuit.performClick(); // continue
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());

        // The second request goes through onBackPressed, and dialogSureQuitApp must then finish
        // the activity.
        home.onBackPressed();
        QuitAppDialog again = (QuitAppDialog) ShadowDialog.getLatestDialog();
        again.binding.dialogSureQuitApp.performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void anInviteLinkMakesTheInviterTheMaster() throws Exception {
        // The master's id is put into the link, and the pupil is created second. The test reads
        // the invite home of CTApp.APP_USER_ID, expects it to be the pupil's, and expects it to
        // name the master as 用户 followed by that id.
        long master = RankHomeTestSupport.newUser("i7-invite-master");
        RankHomeTestSupport.newUser("i7-invite-pupil");
        Intent link = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class)
                .putExtra("intent_master_invite_key", String.valueOf(master));
        // setup() runs the whole lifecycle, so the invite extra is read during start-up and the
        // success toast follows.
        ActivityController<RankActivity> controller = Robolectric.buildActivity(RankActivity.class, link).setup();
        await(() -> "绑定师傅成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户" + master, RankHomeTestSupport.inviteHome(CTApp.APP_USER_ID)
                .getAsJsonObject("masterInfo").get("masterName").getAsString());

        // a later link reaches the running home and is read in its turn: the backend's answer is shown
        controller.newIntent(new Intent(link).putExtra("intent_master_invite_key", "999999"));
        // 999999 is an id this test never created, and the toast shows the backend's reply for it.
        await(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
