package com.app.activity.master;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.app.config.application.CTApp;
import com.app.config.application.TestCTApp;
import com.client.service.APIRequestManager;
import com.client.service.callback.RequestALiTokenCallback;
import com.client.service.model.VALiToken;
import com.client.service.model.VIncomeInviteInfo;
import com.client.service.model.VMasterInfo;
import com.selsato.ctds1ds73ru9sa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.AliHintDialog;
import app.dialog.AliMoneyDialog;
import app.dialog.NewUserAliDialog;
import app.prefs.PrefsManager;
import app.ui.click.ClickThrottle;

/** Master home, the income introduction and the withdraw screen. */
@RunWith(RobolectricTestRunner.class)
public class MasterHomeWithdrawTest {

    @Test
    public void masterHomeShowsIncomeMasterAndApprenticesAndOpensEachScreen() throws Exception {
        CTApp.APP_USER_ID = 1001L; // no master, apprentice 1002
        MasterHomeActivity home = Robolectric.buildActivity(MasterHomeActivity.class).setup().get();
        // The money text stays empty until the backend's answer is shown, so a non-empty text
        // marks the load as done.
        await(() -> home.binding.tvMoney.length() > 0);
        assertEquals("3.5", home.binding.tvMoney.getText().toString());
        assertEquals("100.0", home.binding.tvPlanMoney.getText().toString());
        assertEquals(View.VISIBLE, home.binding.tvNoMaster.getVisibility());
        assertEquals(View.GONE, home.binding.masterLayout.getVisibility());
        // Only the unit suffix is checked; the count before it is not pinned.
        assertTrue(home.binding.tvApprenticeNum.getText().toString().endsWith("个"));
        assertEquals(View.VISIBLE, home.binding.includePupilsAvatar.ivPupil01.getVisibility());

        // This array and the next are parallel: a click on views[i] must start screens[i]. Two
        // entries open the same income screen.
        View[] views = {home.binding.tvAllIncomeTip, home.binding.ivYearIncome, home.binding.vTodayIncome,
                home.binding.tvIncomeIntroduce, home.binding.tvNoMaster, home.binding.vPupils, home.binding.tvWithdrawal};
        Class<?>[] screens = {IncomeActivity.class, IncomeActivity.class, TodayIncomeActivity.class,
                IncomeIntroduceActivity.class, AddMasterActivity.class, PupilListActivity.class, InviteWithdrawalActivity.class};
        for (int i = 0; i < views.length; i++) {
            views[i].performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // start its own click caused.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.binding.tvMasterChange.performClick();
        // The default of 0 in getIntExtra makes a missing extra fail here, as well as a wrong
        // value.
        assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("add_master_type", 0));

        // a master with a name and no avatar is shown
        VMasterInfo master = new VMasterInfo();
        master.setMasterName("师父");
        VIncomeInviteInfo info = new VIncomeInviteInfo();
        info.setMasterInfo(master);
        // The info is fed straight to showInviteInfo rather than loaded from the backend, so the
        // name-without-avatar case needs no seeded user.
        home.showInviteInfo(info);
        assertEquals("师父", home.binding.tvMasterName.getText().toString());
        assertEquals(View.VISIBLE, home.binding.masterLayout.getVisibility());

        // no network: the failure view
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A new activity is built after the network is removed, because the screen checks
        // connectivity when it loads.
        MasterHomeActivity offline = Robolectric.buildActivity(MasterHomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, offline.binding.includeEmpty.emptyContainer.getVisibility());
        assertEquals("网络异常，请稍后再试", offline.binding.includeEmpty.emptyText.getText().toString());
    }

    @Test
    public void incomeIntroductionShowsItsTextAndBackCloses() {
        IncomeIntroduceActivity page = Robolectric.buildActivity(IncomeIntroduceActivity.class).setup().get();
        assertEquals(page.getString(R.string.income_introduce_1),
                ((TextView) page.findViewById(R.id.tv_introduc_01)).getText().toString());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void withdrawWithoutAnAlipayIdBindsFirstAndAPaidBindShowsTheReward() throws Exception {
        CTApp.APP_USER_ID = 1002L; // balance 1.2, a reward of 0.5 waiting for an Alipay account
        PrefsManager prefs = PrefsManager.getInstance();
        // The reward flag is set before the screen is built. The pay flag starts off so the first
        // click is refused.
        prefs.putBoolean("app_open_reward_ali", true);
        prefs.putBoolean("app_pay_status", false);
        InviteWithdrawalActivity screen = Robolectric.buildActivity(InviteWithdrawalActivity.class).setup().get();
        // Three withdrawal options are expected once the adapter is set.
        await(() -> screen.adapter != null && screen.adapter.getItemCount() == 3);
        assertEquals("1.2", screen.binding.amountText.getText().toString());
        assertTrue(screen.selectedConfig.isSelect());

        // pay switched off: not yet allowed
        screen.binding.withdraw.performClick();
        assertEquals("当前还不具备提现资格,请继续努力", ShadowToast.getTextOfLatestToast());

        // Switching the pay flag on after the screen exists is enough for the next click to pass,
        // so the flag is read at click time.
        prefs.putBoolean("app_pay_status", true);
        // The last click time of the withdraw button is set back to 0, so this second click so
        // soon after the first is taken as a new one.
        ClickThrottle.setLastClickTime(screen.binding.withdraw, 0);
        screen.binding.withdraw.performClick();
        NewUserAliDialog bind = (NewUserAliDialog) ShadowDialog.getLatestDialog();
        assertTrue(bind.isShowing());
        // Binding answers on a background thread, so the reward dialog is awaited rather than read
        // at once.
        bind.binding.dialogBindingAli.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AliMoneyDialog);
        AliMoneyDialog reward = (AliMoneyDialog) ShadowDialog.getLatestDialog();
        assertEquals("+ 0.5", reward.binding.titleHintKey.getText().toString());
        // The bind stores the Alipay open id in the preferences.
        assertTrue(prefs.getString("app_ali_open_id", "").startsWith("2088"));

        reward.binding.dialogClose.performClick();
        assertFalse(reward.isShowing());
        // Closing the reward dialog leads to an Alipay hint dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AliHintDialog);
    }

    @Test
    public void withdrawWithABoundAccountSendsItAndShowsTheNewBalance() throws Exception {
        // a user of its own (a withdrawal changes the balance and the history): 3.5 earned from ads
        long user = TestCTApp.ownUser("withdraw");
        // The ad report gives the new user 7.0 of publisher revenue, and the screen later shows a
        // balance of 3.5.
        TestCTApp.backend("com.money.user.marketAdvertReport", "{\"userId\":" + user + ",\"adId\":\"withdraw_1\",\"adStatus\":1,\"publisherRevenue\":7.0}");
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read.
        boolean[] bound = {false};
        // The account is bound through the request manager before the screen opens, so the
        // withdraw click goes straight to sending.
        APIRequestManager.getInstance().bindingAliToken("test-auth-code", new RequestALiTokenCallback() {
            @Override
            public void onSuccess(VALiToken token) {
                PrefsManager.getInstance().putString(token.getAliOpenid(), "app_ali_open_id");
                bound[0] = true;
            }

            @Override
            public void onFail() {
            }
        });
        await(() -> bound[0]);
        InviteWithdrawalActivity screen = Robolectric.buildActivity(InviteWithdrawalActivity.class).setup().get();
        await(() -> screen.adapter != null && screen.adapter.getItemCount() == 3);
        assertEquals("3.5", screen.binding.amountText.getText().toString());

        // the second option, 5.0, is more than the balance
        screen.binding.configList.getChildAt(1).findViewById(R.id.item_title).performClick();
        assertEquals(5.0, screen.selectedConfig.getCash(), 0);
        screen.binding.withdraw.performClick();
        assertEquals("当前余额小于提现金额,继续努力", ShadowToast.getTextOfLatestToast());

        screen.binding.configList.getChildAt(0).findViewById(R.id.item_title).performClick();
        // The throttle is reset again, as before the second click in the earlier test.
        ClickThrottle.setLastClickTime(screen.binding.withdraw, 0);
        screen.binding.withdraw.performClick();
        await(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first option takes the balance from 3.5 to 2.5, which means it withdraws 1.0.
        await(() -> "2.5".equals(screen.binding.amountText.getText().toString()));

        screen.binding.withdrawalList.performClick();
        Intent history = shadowOf(screen).getNextStartedActivity();
        assertEquals(WithdrawalListActivity.class.getName(), history.getComponent().getClassName());
    }
}
