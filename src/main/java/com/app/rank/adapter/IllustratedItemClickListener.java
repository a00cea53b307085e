/*
 * Click handler for a list image that passes the item's market to the adapter's item click
 * callback.
 */
package com.app.rank.adapter;

import android.view.View;

import com.client.service.model.IllustratedMarket;

public final class IllustratedItemClickListener implements View.OnClickListener {

    public final IllustratedMarket market;
    public final NativeIllustratedListAdapter adapter;

    public IllustratedItemClickListener(NativeIllustratedListAdapter adapter, int position, IllustratedMarket market) {
        this.adapter = adapter;
        this.market = market;
    }

    @Override
    public final void onClick(View it) {
        // The callback is read at click time, so one set after binding is still used. With none
        // set, the click does nothing.
        if (adapter.itemClickCallback != null) {
            adapter.itemClickCallback.onItemClick(market);
        }
    }
}
