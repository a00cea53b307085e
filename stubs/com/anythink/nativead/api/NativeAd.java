// Stand-in for the TopOn/AnyThink ad SDK's NativeAd (served by no registry): one loaded native ad, rendered as the app's own view or a plain "广告" view.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdNetwork;

import java.util.Collections;
import java.util.List;

public class NativeAd {
    private final ATAdInfo info;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean impressed;
    private boolean destroyed;

    NativeAd(ATAdInfo info) {
        this.info = info;
    }

    public ATAdInfo getAdInfo() {
        return info;
    }

    /** A self-rendered ad: the app lays out its material, or the ad shows as a plain view. */
    public boolean isNativeExpress() {
        return false;
    }

    public ATNativeMaterial getAdMaterial() {
        return new ATNativeMaterial(info);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    /** Puts the app's self-render view, or else the plain ad view, into the container. */
    public void renderAdContainer(ATNativeAdView container, View selfRenderView) {
        container.removeAllViews();
        if (selfRenderView == null) {
            container.addView(plainView(container));
            return;
        }
        if (selfRenderView.getParent() != null) ((ViewGroup) selfRenderView.getParent()).removeView(selfRenderView);
        container.addView(selfRenderView);
    }

    /** Binds clicks and the close view, rendering the plain ad view into an empty container; the impression follows on the main looper. */
    public void prepare(ATNativeAdView container, ATNativePrepareInfo prepareInfo) {
        if (container.getChildCount() == 0) container.addView(plainView(container));
        List<View> clickViews = prepareInfo != null && prepareInfo.clickViewList != null
                ? prepareInfo.clickViewList : Collections.singletonList(container.getChildAt(0));
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (eventListener != null && !destroyed) eventListener.onAdClicked(container, info);
            });
        }
        if (prepareInfo != null && prepareInfo.closeView != null) prepareInfo.closeView.setOnClickListener(v -> close(container));
        ATAdNetwork.post(() -> {
            if (eventListener != null && !destroyed && !impressed) {
                impressed = true;
                eventListener.onAdImpressed(container, info);
            }
        });
    }

    /** A stand-in ad plays no video: there is nothing to resume or pause. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void destory() {
        destroyed = true;
        eventListener = null;
        dislikeListener = null;
    }

    private void close(ATNativeAdView container) {
        if (dislikeListener != null && !destroyed) dislikeListener.onAdCloseButtonClick(container, info);
    }

    /** "广告" with the placement, and a "✕" that closes the ad. */
    private View plainView(ATNativeAdView container) {
        Context context = container.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView text = new TextView(context);
        text.setText("广告 · " + info.getTopOnPlacementId());
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setText("✕");
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(v -> close(container));
        row.addView(close);
        return row;
    }
}
