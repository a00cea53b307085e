/*
 * Holds access_token, expires_in, openid, refresh_token and scope as plain settable fields, with
 * the underscore spellings kept in both field and accessor names.
 */
package com.client.service.model;

public final class VWXTokenInfo {
    private String access_token;
    /**
     * Boxed Integer, so it is null until set, and unboxing getExpires_in() into an int throws
     * NullPointerException in that case.
     */
    private Integer expires_in;
    private String openid;
    private String refresh_token;
    private String scope;

    public final String getAccess_token() {
        return this.access_token;
    }

    public final Integer getExpires_in() {
        return this.expires_in;
    }

    public final String getOpenid() {
        return this.openid;
    }

    public final String getRefresh_token() {
        return this.refresh_token;
    }

    public final String getScope() {
        return this.scope;
    }

    public final void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public final void setExpires_in(Integer expires_in) {
        this.expires_in = expires_in;
    }

    public final void setOpenid(String openid) {
        this.openid = openid;
    }

    public final void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public final void setScope(String scope) {
        this.scope = scope;
    }
}
