/*
 * Forwards a click on one list row to the adapter's item click callback, passing the market bound
 * when the listener was created.
 */
package com.app.rank.adapter;

import android.view.View;

import com.client.service.model.IllustratedMarket;

public final class ItemClickListener implements View.OnClickListener {

    public final IllustratedMarket market;

    public final NativeMeituListAdapter adapter;

    public ItemClickListener(NativeMeituListAdapter adapter, int position, IllustratedMarket market) {
        this.adapter = adapter;
        this.market = market;
    }

    @Override
    public final void onClick(View v) {
        // Read at click time, so a callback set after binding still applies; when none is set the
        // click does nothing.
        NativeMeituListAdapter.MeituItemClickCallback callback = this.adapter.itemClickCallback;
        if (callback != null) {
            callback.onItemClick(market);
        }
    }
}
