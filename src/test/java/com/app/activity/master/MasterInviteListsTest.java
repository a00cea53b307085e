/*
 * Robolectric tests of the invite screens that open on their own: adding a master, the income,
 * apprentice and withdrawal-history lists, and the invite share. Seeded users 1001 and 1003 give
 * the cases: a user with a master code, a user without a master or apprentices, full lists and
 * empty ones. Backend answers arrive off the main thread, so checks wait through TestCTApp.await.
 * Helpers read the first visible row of a list, wait for a fresh invite dialog and drain the main
 * looper.
 */
package com.app.activity.master;

import static com.app.config.application.TestCTApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.config.application.CTApp;
import com.app.event.BindMasterSuccessEvent;
import com.selsato.ctds1ds73ru9sa.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.AppHelper;
import app.dialog.InviteMasterDialog;

/** The invite screens that stand on their own: add master, the income and apprentice lists, withdrawal history, invite. */
@RunWith(RobolectricTestRunner.class)
public class MasterInviteListsTest {

    @Test
    public void addMasterBindsTheCodeOnConfirmAndNotOnClose() throws Exception {
        CTApp.APP_USER_ID = 1003L; // a seeded user without a master
        AddMasterActivity activity = Robolectric.buildActivity(AddMasterActivity.class).setup().get();
        // The code is user 1001's id, so the dialog shows that user's name and code.
        activity.binding.codeEdit.setText("1001");
        activity.binding.submit.performClick();
        InviteMasterDialog dialog = awaitDialog(null);
        assertEquals("学霸小明", dialog.binding.masterName.getText().toString());
        assertEquals("1001", dialog.binding.titleText.getText().toString());

        // the close icon only closes
        dialog.binding.closeIcon.performClick();
        assertFalse(dialog.isShowing());
        // Pending main-thread work runs before the checks, so a finish or an event posted after
        // the close would be caught.
        idle();
        assertFalse(activity.isFinishing());
        // TestCTApp.afterTest replaces the default bus after each test, so no sticky event is left
        // over from an earlier test.
        assertTrue(EventBus.getDefault().getStickyEvent(BindMasterSuccessEvent.class) == null);

        activity.binding.submit.performClick();
        // The first dialog object is passed in, so only a newly shown dialog is accepted.
        InviteMasterDialog again = awaitDialog(dialog);
        again.binding.inviteButton.performClick();
        await(activity::isFinishing);
        assertEquals("绑定师傅成功", ShadowToast.getTextOfLatestToast());
        // A successful bind leaves a sticky event for other screens to pick up, besides finishing
        // the screen.
        assertNotNull(EventBus.getDefault().getStickyEvent(BindMasterSuccessEvent.class));
    }

    @Test
    public void aRefusedInviteCodeOnlyToasts() throws Exception {
        CTApp.APP_USER_ID = 1001L;
        AddMasterActivity activity = Robolectric.buildActivity(AddMasterActivity.class).setup().get();
        // Each of these is refused before any request is sent: empty, the hint text itself,
        // non-digits, and 1001, which is the user's own id here.
        for (String code : new String[]{"", activity.getString(R.string.string_please_edit_code), "abc", "1001"}) {
            activity.binding.codeEdit.setText(code);
            activity.binding.submit.performClick();
            assertEquals("请正确填写邀请码", ShadowToast.getTextOfLatestToast());
        }
        // no such user: the server's refusal
        activity.binding.codeEdit.setText("9999");
        activity.binding.submit.performClick();
        await(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof InviteMasterDialog);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void listsShowTheFirstPageTheEmptyViewAndTheNextPageOnScroll() throws Exception {
        CTApp.APP_USER_ID = 1001L; // twelve days of income
        IncomeActivity income = Robolectric.buildActivity(IncomeActivity.class).setup().get();
        await(() -> income.getAdapter().getItemCount() >= 10);
        RecyclerView list = income.binding.incomeList;
        // Scrolling to the last loaded row asks for the next page. A first page of at least 10 out
        // of 12 means a second page must be loaded.
        list.scrollToPosition(income.getAdapter().getItemCount() - 1);
        await(() -> income.getAdapter().getItemCount() == 12 && income.isLastPage());
        list.scrollToPosition(0);
        // Scrolling back and idling binds row 0 again, since rowText reads the first child on
        // screen.
        idle();
        assertEquals("2024.05.12", rowText(list, R.id.tv_date));
        assertEquals("0.2元", rowText(list, R.id.tv_income));

        PupilListActivity pupils = Robolectric.buildActivity(PupilListActivity.class).setup().get();
        await(() -> pupils.getAdapter().getItemCount() > 0);
        idle();
        assertEquals("答题达人", rowText(pupils.binding.pupilList, R.id.item_name));

        // For user 1003 the empty view replaces the list.
        CTApp.APP_USER_ID = 1003L; // no apprentices: nothing earned today
        TodayIncomeActivity today = Robolectric.buildActivity(TodayIncomeActivity.class).setup().get();
        await(() -> today.binding.emptyLayout.emptyContainer.getVisibility() == View.VISIBLE);
        assertEquals("今日暂无收益\n快去邀请好友吧", today.binding.emptyLayout.emptyText.getText().toString());
        assertEquals(View.GONE, today.binding.incomeList.getVisibility());
    }

    @Test
    public void withdrawalHistoryIsPagedOrEmpty() throws Exception {
        CTApp.APP_USER_ID = 1003L; // twelve withdrawals
        WithdrawalListActivity history = Robolectric.buildActivity(WithdrawalListActivity.class).setup().get();
        await(() -> history.getAdapter().getItemCount() >= 10);
        // This is the same paging as in the income list: the first page holds at least 10 rows,
        // and the scroll loads the remaining rows.
        history.binding.recyclerView.scrollToPosition(history.getAdapter().getItemCount() - 1);
        await(() -> history.getAdapter().getItemCount() == 12 && history.isEnd());
        assertEquals("提现成功", rowText(history.binding.recyclerView, R.id.item_title));
        assertEquals("1元", rowText(history.binding.recyclerView, R.id.item_money));

        // User 1001 has no withdrawals, so the empty view is shown and the list is hidden.
        CTApp.APP_USER_ID = 1001L;
        WithdrawalListActivity none = Robolectric.buildActivity(WithdrawalListActivity.class).setup().get();
        await(() -> none.binding.emptyLayout.emptyContainer.getVisibility() == View.VISIBLE);
        assertEquals("暂无提现记录\n快去邀请好友吧", none.binding.emptyLayout.emptyText.getText().toString());
        assertEquals(View.GONE, none.binding.recyclerView.getVisibility());
    }

    @Test
    public void anEmptyPageAfterAFullOneEndsPaging() throws Exception {
        // The page size is set through get() before setup(), so the first load already uses it.
        // With 12 rows and pages of 12, the first page is full and cannot show it is the last one.
        // The scroll then fetches a second page, which comes back empty, and that empty page has
        // to end paging.
        CTApp.APP_USER_ID = 1003L; // twelve withdrawals: in pages of twelve, a full page then an empty one
        ActivityController<WithdrawalListActivity> withdrawals = Robolectric.buildActivity(WithdrawalListActivity.class);
        withdrawals.get().setPageSize(12L);
        WithdrawalListActivity history = withdrawals.setup().get();
        await(() -> history.getAdapter().getItemCount() == 12);
        history.binding.recyclerView.scrollToPosition(11);
        await(history::isEnd);

        CTApp.APP_USER_ID = 1001L; // twelve days of income
        ActivityController<IncomeActivity> incomes = Robolectric.buildActivity(IncomeActivity.class);
        incomes.get().setPageSize(12L);
        IncomeActivity income = incomes.setup().get();
        await(() -> income.getAdapter().getItemCount() == 12);
        income.binding.incomeList.scrollToPosition(11);
        await(income::isLastPage);
    }

    @Test
    public void inviteFetchesTheShareLinkAndSharesItsQrCodeToWeChat() throws Exception {
        CTApp.APP_USER_ID = 1001L;
        // TestCTApp.afterTest does not clear the share info or the share bitmap, so they are
        // nulled here to make sure this click fetches and draws them anew.
        AppHelper.masterShareInfo = null;
        AppHelper.INSTANCE.setShareBitmap(null);
        TodayIncomeActivity today = Robolectric.buildActivity(TodayIncomeActivity.class).setup().get();
        today.binding.invite.performClick();
        // WeChat is not on this device: the SDK's check refuses after the QR code is made
        await(() -> "您还未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // The link carries the current user's id as the inviter.
        assertTrue(AppHelper.masterShareInfo.getShareUrl().endsWith("?inviter=1001"));
        assertNotNull(AppHelper.INSTANCE.getShareBitmap());
    }

    /**
     * The text comes from child 0, the first row on screen rather than adapter position 0. The
     * list must be bound and scrolled to the top first.
     */
    private static String rowText(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    /**
     * A null previous dialog accepts any showing invite dialog. Otherwise a dialog other than the
     * given one is needed, because a closed dialog stays the latest until a new one is made.
     */
    private static InviteMasterDialog awaitDialog(Dialog previous) throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() instanceof InviteMasterDialog
                && ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return (InviteMasterDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * This runs only the main-thread tasks that are due and does not wait for background work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
