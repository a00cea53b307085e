/*
 * Carries a user's city, country, province, nickname, headimgurl, openid, unionid, sex and
 * privilege as a mutable record filled through setters and read back through getters. The String
 * fields start as null. sex alone has a non-zero default.
 */
package com.client.service.model;

public final class VWXInfo {
    private String city;
    private String country;
    private String headimgurl;
    private String nickname;
    private String openid;
    /**
     * Declared Object, so whatever structure a caller stores is kept as it is and getPrivilege
     * gives no element type; readers need instanceof checks or casts.
     */
    private Object privilege;
    private String province;
    /**
     * Defaults to -1 rather than 0, so a profile whose sex was never set reads differently from
     * one set to 0; setSex accepts any int.
     */
    private int sex = -1;
    private String unionid;

    public final String getCity() {
        return this.city;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getHeadimgurl() {
        return this.headimgurl;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getOpenid() {
        return this.openid;
    }

    public final Object getPrivilege() {
        return this.privilege;
    }

    public final String getProvince() {
        return this.province;
    }

    public final int getSex() {
        return this.sex;
    }

    public final String getUnionid() {
        return this.unionid;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setOpenid(String openid) {
        this.openid = openid;
    }

    public final void setPrivilege(Object privilege) {
        this.privilege = privilege;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final void setSex(int sex) {
        this.sex = sex;
    }

    public final void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
