/*
 * Callback of the billboard dialog that StageWatcher.onCancel opens; run() requests location
 * permission under the same first-page, prefetchStep-index condition as StageWatcher.onConfirm.
 */
package app.rank.listener;

import app.dialog.BillboardListDialog;

import com.app.rank.fragment.HomeRankFragment;

/**
 * BillboardListDialog callback created from StageWatcher.onCancel.
 */
public final class StageWatcherCallback extends BillboardListDialog.Callback2 {
    public final HomeRankFragment fragment;

    public StageWatcherCallback(HomeRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.pageNum == 1 && fragment.currentIndex == fragment.prefetchStep) {
            fragment.requestLocationPermission();
        }
    }
}
