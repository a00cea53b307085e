/*
 * Final bean with private content and url Strings, read and written only through final getters and
 * setters, and both stay null until set.
 */
package com.client.service.model;

public final class BarrageDto {

    private String content;

    private String url;

    public final String getContent() {
        return content;
    }

    public final String getUrl() {
        return url;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

}
