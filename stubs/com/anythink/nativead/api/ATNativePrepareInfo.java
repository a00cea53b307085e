// Stand-in for the TopOn/AnyThink ad SDK's ATNativePrepareInfo (served by no registry): the views of a self-rendered ad that prepare binds.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class ATNativePrepareInfo {
    /** The stand-in ad shows no material of its own: only the close and click views are bound. */
    View closeView;
    List<View> clickViewList;

    public void setTitleView(View view) {
    }

    public void setDescView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setCtaView(View view) {
    }

    public void setMainImageView(View view) {
    }

    public void setAdLogoView(View view) {
    }

    public void setAdFromView(View view) {
    }

    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams params) {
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
