/*
 * Keeps a single selected withdrawal option on the invite withdrawal screen. Choosing an
 * unselected option clears the flag on the previous selection, marks the new one, stores it as the
 * activity's selectedConfig and refreshes the adapter. WithdrawClickListener later reads that
 * selectedConfig.
 */
package app.master.invite;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.master.InviteWithdrawalActivity;
import com.client.service.model.VWithdrawaConfig;

import app.adapter.OnWithdrawConfigSelectListener;

public final class WithdrawalConfigSelectListener implements OnWithdrawConfigSelectListener {
    public final InviteWithdrawalActivity activity;

    public WithdrawalConfigSelectListener(InviteWithdrawalActivity inviteWithdrawalActivity) {
        this.activity = inviteWithdrawalActivity;
    }

    @Override
    public final void onSelect(VWithdrawaConfig vWithdrawaConfig) {
        // Tapping the option that is already selected does nothing, so no refresh happens.
        if (!vWithdrawaConfig.isSelect()) {
            VWithdrawaConfig previousConfig = this.activity.selectedConfig;
            if (previousConfig != null) {
                // The old flag is cleared first, so at most one option stays marked.
                previousConfig.setSelect(false);
            }
            vWithdrawaConfig.setSelect(true);
            this.activity.selectedConfig = vWithdrawaConfig;
            RecyclerView.Adapter adapter = this.activity.adapter;
            if (adapter != null) {
                // A full refresh redraws both the old row and the new row with their updated
                // flags.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
