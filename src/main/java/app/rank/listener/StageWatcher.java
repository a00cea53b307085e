/*
 * Both outcomes of the rank list dialog lead to one check. Confirming runs it at once, while
 * cancelling first opens a BillboardListDialog whose StageWatcherCallback runs it.
 */
package app.rank.listener;

import app.dialog.BillboardListDialog;
import app.dialog.RankListDialog;

import com.app.rank.fragment.HomeRankFragment;

/**
 * RankListDialog.RankListCallback implementation.
 *
 * onConfirm(): if pageNum==1 && currentIndex==prefetchStep → requestLocationPermission()
 * onCancel(): create BillboardListDialog with a callback that does same check
 */
public final class StageWatcher extends RankListDialog.RankListCallback {
    public final HomeRankFragment fragment;

    public StageWatcher(HomeRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // Location permission is asked only on the first page when the question index equals
        // prefetchStep.
        if (fragment.pageNum == 1 && fragment.currentIndex == fragment.prefetchStep) {
            fragment.requestLocationPermission();
        }
    }

    @Override
    public void onCancel() {
        BillboardListDialog.Builder builder = new BillboardListDialog.Builder(fragment.getHostActivity());
        builder.getParams().setCallback(new StageWatcherCallback(fragment));
        // The new dialog replaces whatever the fragment held in dialog.
        fragment.dialog = builder.build();
    }
}
