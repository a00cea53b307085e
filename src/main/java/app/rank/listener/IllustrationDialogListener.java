/*
 * Turns a selected image URL into a big-image dialog with a fixed title and an
 * IllustratedDownloadCallback bound to the same fragment, then hands the built dialog to the
 * fragment through setRefresher.
 */
package app.rank.listener;

import app.dialog.RankBigImageDialog;

import com.app.rank.fragment.IllustratedRankFragment;

import callback.TextInputCallback;

/**
 * Listener implementation for TextInputCallback in IllustratedRankFragment.
 * Handles illustration selection by showing the big image dialog.
 */
public final class IllustrationDialogListener implements TextInputCallback {
    public final IllustratedRankFragment fragment;

    public IllustrationDialogListener(IllustratedRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIllustrationSelected(String imageUrl) {
        RankBigImageDialog.Builder builder = new RankBigImageDialog.Builder(fragment.getActivity());
        // Settings are written into the builder's own params object, so they are set before
        // build() is called.
        RankBigImageDialog.AdParams params = builder.params;
        params.setTitle("图集");
        params.setImageUrl(imageUrl);
        params.setCallback(new IllustratedDownloadCallback(fragment));
        fragment.setRefresher(builder.build());
    }
}
