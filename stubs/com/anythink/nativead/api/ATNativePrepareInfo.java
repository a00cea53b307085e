// Stand-in for the TopOn/AnyThink ad SDK's ATNativePrepareInfo (served by no registry): the views of a self-rendered ad that prepare binds.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class ATNativePrepareInfo {
    View titleView, descView, iconView, ctaView, mainImageView, adLogoView, adFromView, closeView;
    FrameLayout.LayoutParams choiceViewLayoutParams;
    List<View> clickViewList;

    public void setTitleView(View view) {
        titleView = view;
    }

    public void setDescView(View view) {
        descView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setCtaView(View view) {
        ctaView = view;
    }

    public void setMainImageView(View view) {
        mainImageView = view;
    }

    public void setAdLogoView(View view) {
        adLogoView = view;
    }

    public void setAdFromView(View view) {
        adFromView = view;
    }

    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams params) {
        choiceViewLayoutParams = params;
    }

    /** The view that closes the ad: a click on it tells the dislike listener. */
    public void setCloseView(View view) {
        closeView = view;
    }

    /** The views whose clicks count as ad clicks. */
    public void setClickViewList(List<View> views) {
        clickViewList = views;
    }
}
