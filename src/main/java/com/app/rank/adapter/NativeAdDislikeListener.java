/*
 * Removes a native ad's list item when the ad's close button is pressed, and notifies the adapter
 * so the RecyclerView drops that row.
 */
package com.app.rank.adapter;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.client.service.model.IllustratedMarket;

public final class NativeAdDislikeListener extends ATNativeDislikeListener {

    public final IllustratedMarket market;
    public final NativeIllustratedListAdapter adapter;

    public NativeAdDislikeListener(NativeIllustratedListAdapter adapter, int position) {
        this.adapter = adapter;

        // The item is captured by identity at bind time, because its position can shift when other
        // rows are removed.
        this.market = adapter.markets.get(position);
    }

    public final void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo info) {
        String tag = adapter.tag;
        // The ad's item is looked up again, since earlier removals may have moved it.
        int position = adapter.markets.indexOf(market);
        Log.i(tag, "onAdCloseButtonClick: remove " + position);
        // indexOf gives -1 once the item is gone, so a repeated close tap changes nothing.
        if (position >= 0) {
            adapter.markets.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }
}
