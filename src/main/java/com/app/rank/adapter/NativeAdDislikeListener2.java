package com.app.rank.adapter;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;

public final class NativeAdDislikeListener2 extends ATNativeDislikeListener {

    public final int position;

    public final NativeMeituListAdapter adapter;

    public NativeAdDislikeListener2(NativeMeituListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo info) {
        NativeMeituListAdapter adapter = this.adapter;
        String tag = adapter.tag;
        StringBuilder builder = new StringBuilder("onAdCloseButtonClick: remove ");
        int position = this.position;
        androidx.lifecycle.b_2.u(builder, position, tag);

        // 移除 ITEM
        adapter.markets.remove(position);
        adapter.notifyItemRemoved(position);
    }
}
