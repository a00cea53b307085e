/*
 * Holds the title, detail text and URL for a share, plus an int type that selects the kind of
 * share.
 */
package com.client.service.model;

public final class VMasterShareInfo {
    private String shareDetail;
    private String shareTitle;
    private String shareUrl;
    private int type;//类型：0-大闯关，1-师傅收徒，2-座驾入口

    /**
     * The constructor sets type to 1, so a fresh object means type 1 from the field comment unless
     * setType changes it; the three Strings start as null.
     */
    public VMasterShareInfo() {
        this.type = 1;
    }

    public final String getShareDetail() {
        return shareDetail;
    }

    public final String getShareTitle() {
        return shareTitle;
    }

    public final String getShareUrl() {
        return shareUrl;
    }

    public final int getType() {
        return type;
    }

    public final void setShareDetail(String shareDetail) {
        this.shareDetail = shareDetail;
    }

    public final void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public final void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
