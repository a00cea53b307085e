package app.listener;

import com.client.service.model.VItemRankInfo;

/**
 * Hears which row of the billboard list was tapped.
 */
public interface OnRankItemListener {
    void onRankItemClick(VItemRankInfo model);
}
