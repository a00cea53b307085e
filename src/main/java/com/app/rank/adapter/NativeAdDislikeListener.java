package com.app.rank.adapter;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;

/**
 * Removes the disliked ad item from the illustrated list when its close button is tapped.
 */
public final class NativeAdDislikeListener extends ATNativeDislikeListener {

    public final int position;
    public final NativeIllustratedListAdapter adapter;

    public NativeAdDislikeListener(NativeIllustratedListAdapter adapter, int position) {
        this.adapter = adapter;

        this.position = position;
    }

    public final void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo info) {
        String tag = adapter.tag;
        Log.i(tag, "onAdCloseButtonClick: remove " + this.position);
        // Uses the position captured at bind, which indexes markets as they were at that bind.
        adapter.markets.remove(this.position);
        adapter.notifyItemRemoved(this.position);
    }
}
