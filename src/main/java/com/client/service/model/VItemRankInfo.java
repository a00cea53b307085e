/*
 * Holds one ranking entry: the user's id, name and image, region names at three levels, age, sex,
 * autograph and life text, plus a score and a rank. Primitive fields default to 0 and Strings to
 * null until their setters run.
 */
package com.client.service.model;

public final class VItemRankInfo {
    private int age;//年龄
    private String areaName;//区名字
    private String autograph;
    private String cityName;//市名字
    private String img;
    /**
     * The score is a double, so fractional values survive; any rounding for display is left to the
     * caller.
     */
    private double iqCount;//分数
    private String life;
    private String provinceName;//省名字
    /**
     * Stored exactly as given; nothing here checks it against the entry's position in any list.
     */
    private int rank;//等级
    private int sex;//性别
    /**
     * Primitive long, so an id that was never set reads as 0.
     */
    private long userId;//用户id
    private String userName;//用户名称

    public final int getAge() {
        return age;
    }

    public final String getAreaName() {
        return areaName;
    }

    public final String getAutograph() {
        return autograph;
    }

    public final String getCityName() {
        return cityName;
    }

    public final String getImg() {
        return img;
    }

    public final double getIqCount() {
        return iqCount;
    }

    public final String getLife() {
        return life;
    }

    public final String getProvinceName() {
        return provinceName;
    }

    public final int getRank() {
        return rank;
    }

    public final int getSex() {
        return sex;
    }

    public final long getUserId() {
        return userId;
    }

    public final String getUserName() {
        return userName;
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

    public final void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final void setIqCount(double iqCount) {
        this.iqCount = iqCount;
    }

    public final void setLife(String life) {
        this.life = life;
    }

    public final void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setSex(int sex) {
        this.sex = sex;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }
}
