// Stand-in for the TopOn/AnyThink ad SDK's native ad material (served by no registry): the texts and images a self-rendered ad shows.
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

/** A stand-in ad has texts only: a title saying it is an ad, its placement, a call to action; no images, media or shake view. */
public class ATNativeMaterial {
    private final ATAdInfo info;

    ATNativeMaterial(ATAdInfo info) {
        this.info = info;
    }

    public String getTitle() {
        return "广告";
    }

    public String getDescriptionText() {
        return "广告位 " + info.getTopOnPlacementId();
    }

    public String getCallToActionText() {
        return "查看";
    }

    public View getAdIconView() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public View getAdMediaView(ViewGroup parent) {
        return null;
    }

    public int getMainImageWidth() {
        return 0;
    }

    public int getMainImageHeight() {
        return 0;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getAdFrom() {
        return null;
    }

    public View getShakeView(int width, int height, ATShakeViewListener listener) {
        return null;
    }

    public boolean supportSetPermissionClickViewList() {
        return false;
    }

    public boolean supportSetPrivacyClickViewList() {
        return false;
    }
}
