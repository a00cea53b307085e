/*
 * Removes an ad's row from the adapter's market list when the user closes the native ad. The row
 * is found by the market captured at construction, not by its original position.
 */
package com.app.rank.adapter;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.client.service.model.IllustratedMarket;

public final class NativeAdDislikeListener2 extends ATNativeDislikeListener {

    public final IllustratedMarket market;

    public final NativeMeituListAdapter adapter;

    public NativeAdDislikeListener2(NativeMeituListAdapter adapter, int position) {
        this.adapter = adapter;
        // The market is taken once here; the position itself is not kept.
        this.market = adapter.markets.get(position);
    }

    @Override
    public final void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo info) {
        NativeMeituListAdapter adapter = this.adapter;
        String tag = adapter.tag;
        // The ad's item is looked up again, since earlier removals may have moved it.
        int position = adapter.markets.indexOf(market);
        Log.i(tag, "onAdCloseButtonClick: remove " + position);

        // 移除 ITEM
        if (position >= 0) {
            adapter.markets.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }
}
