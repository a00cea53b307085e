/*
 * Carries one user's profile fields, int fields named for three margins and a width, and two
 * boolean flags as a plain mutable bean. Getters return the stored values and setters overwrite
 * them without validation. Reference fields therefore stay null, numeric fields stay 0 and the
 * flags stay false until set.
 */
package com.client.service.model;

public final class VImpactUser {
    private int age;
    private String areaName;
    private String autograph;
    private String avatar;
    private String cityName;
    /**
     * The margin and width ints carry no unit in this class; whatever code sets them decides the
     * scale, and 0 is the default.
     */
    private int leftMargin;
    private String life;
    private String name;
    private String provinceName;
    private int rightMargin;
    private int sex;
    private int topMargin;
    /**
     * Held as a primitive long, so an id that was never set reads as 0 rather than null.
     */
    private long userId;
    private int width;
    /**
     * Both booleans default to false; their getters are isExpand and isLocalUser while the setters
     * drop the prefix (setExpand, setLocalUser), which is the usual bean naming for boolean
     * properties.
     */
    private boolean isExpand;
    private boolean isLocalUser;

    public final int getAge() {
        return age;
    }

    public final String getAreaName() {
        return areaName;
    }

    public final String getAutograph() {
        return autograph;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final String getCityName() {
        return cityName;
    }

    public final int getLeftMargin() {
        return leftMargin;
    }

    public final String getLife() {
        return life;
    }

    public final String getName() {
        return name;
    }

    public final String getProvinceName() {
        return provinceName;
    }

    public final int getRightMargin() {
        return rightMargin;
    }

    public final int getSex() {
        return sex;
    }

    public final int getTopMargin() {
        return topMargin;
    }

    public final long getUserId() {
        return userId;
    }

    public final int getWidth() {
        return width;
    }

    public final boolean isExpand() {
        return isExpand;
    }

    public final boolean isLocalUser() {
        return isLocalUser;
    }

    public final void setAge(int age) {
        this.age = age;
    }

    public final void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public final void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public final void setExpand(boolean expand) {
        isExpand = expand;
    }

    public final void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public final void setLife(String life) {
        this.life = life;
    }

    public final void setLocalUser(boolean localUser) {
        isLocalUser = localUser;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public final void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public final void setSex(int sex) {
        this.sex = sex;
    }

    public final void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final void setWidth(int width) {
        this.width = width;
    }
}
