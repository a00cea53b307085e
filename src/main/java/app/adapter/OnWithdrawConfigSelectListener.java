package app.adapter;

import com.client.service.model.VWithdrawaConfig;

/**
 * Told which withdrawal option was tapped in WithdrawConfigAdapter.
 */
public interface OnWithdrawConfigSelectListener {
    void onSelect(VWithdrawaConfig config);
}
