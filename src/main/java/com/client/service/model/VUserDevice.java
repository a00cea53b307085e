/*
 * Gathers a user's account, device and session fields in one mutable bean: several id strings
 * (openId, unionId, aliOpenId, thirdId), device details such as brand, imei, mac and ip, tokens,
 * and a set of int or Integer flags. Each field has one getter and one setter that store and
 * return the value unchanged. Flag getters use an is-prefix but return numbers, and their setters
 * drop the prefix (isLogin and setLogin), so callers and mappers must use those names.
 */
package com.client.service.model;

public final class VUserDevice {
    /**
     * Primitive ints (age, attribution, the risk counts, sex and most of the is-named flags) read
     * 0 when never set, while the boxed Integer and Long fields read null, so a null check reveals
     * an absent value only for the boxed ones.
     */
    private int age;
    private int attribution;
    private int downloadRiskNum;
    private int isWithdraw;
    private int riskNum;
    private int sex;
    /**
     * isRegistration is the one is-named flag held as a boxed Integer, so its getter can return
     * null, and unboxing that null into an int throws NullPointerException.
     */
    private Integer isRegistration;
    private Integer status;
    private Integer userStatus;
    /**
     * Boxed Long; this class does not fix whether the value is in seconds or milliseconds.
     */
    private Long updateTime;
    private Long userId;
    private String aliOpenId;
    private String name;//昵称
    private String brand;
    private String channel;
    /**
     * Kept as a String, unlike the numeric registration times in VPupil and VTodayIncomeInfo, so
     * it needs parsing before any arithmetic.
     */
    private String registerTime;
    private String city;//市
    /**
     * The field comment marks this as an encrypted id; the class stores it as given and does no
     * encryption itself.
     */
    private String deviceId;//加密id
    private String userName;
    private String img;//头像
    private String imei;
    private String ip;
    private String mac;
    private String openId;
    private String thirdId;
    /**
     * Two token strings sit side by side, token and userToken, each with its own accessor pair;
     * setting one leaves the other unchanged.
     */
    private String token;
    private String unionId;
    private String userDevice;
    private String userToken;
    private String version;
    private int isLogin;
    private int isOpenReward;
    private int isPosition;

    public final int getAge() {
        return age;
    }

    public final String getAliOpenId() {
        return this.aliOpenId;
    }

    public final int getAttribution() {
        return attribution;
    }

    public final String getBrand() {
        return brand;
    }

    public final String getChannel() {
        return channel;
    }

    public final String getCity() {
        return city;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final int getDownloadRiskNum() {
        return downloadRiskNum;
    }

    public final String getImei() {
        return imei;
    }

    public final String getImg() {
        return img;
    }

    public final String getIp() {
        return ip;
    }

    public final String getMac() {
        return mac;
    }

    public final String getName() {
        return name;
    }

    public final String getOpenId() {
        return openId;
    }

    public final String getRegisterTime() {
        return registerTime;
    }

    public final int getRiskNum() {
        return riskNum;
    }

    public final int getSex() {
        return sex;
    }

    public final Integer getStatus() {
        return status;
    }

    public final String getThirdId() {
        return thirdId;
    }

    public final String getToken() {
        return token;
    }

    public final String getUnionId() {
        return unionId;
    }

    public final Long getUpdateTime() {
        return updateTime;
    }

    public final String getUserDevice() {
        return userDevice;
    }

    public final Long getUserId() {
        return userId;
    }

    public final String getUserName() {
        return userName;
    }

    public final Integer getUserStatus() {
        return userStatus;
    }

    public final String getUserToken() {
        return userToken;
    }

    public final String getVersion() {
        return version;
    }

    /**
     * Returns the raw int, not a boolean, so callers compare it against a value rather than test
     * it directly.
     */
    public final int isLogin() {
        return isLogin;
    }

    public final int isOpenReward() {
        return isOpenReward;
    }

    public final int isPosition() {
        return isPosition;
    }

    /**
     * Can return null (see the field), so check for null or compare with equals before unboxing.
     */
    public final Integer isRegistration() {
        return isRegistration;
    }

    public final int isWithdraw() {
        return isWithdraw;
    }

    public final void setAge(int age) {
        this.age = age;
    }

    public final void setAliOpenId(String aliOpenId) {
        this.aliOpenId = aliOpenId;
    }

    public final void setAttribution(int attribution) {
        this.attribution = attribution;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setDownloadRiskNum(int downloadRiskNum) {
        this.downloadRiskNum = downloadRiskNum;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Writes isLogin; the value is read back through isLogin(), not getLogin().
     */
    public final void setLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public final void setMac(String mac) {
        this.mac = mac;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOpenId(String openId) {
        this.openId = openId;
    }

    public final void setOpenReward(int isOpenReward) {
        this.isOpenReward = isOpenReward;
    }

    public final void setPosition(int isPosition) {
        this.isPosition = isPosition;
    }

    public final void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public final void setRegistration(Integer isRegistration) {
        this.isRegistration = isRegistration;
    }

    public final void setRiskNum(int riskNum) {
        this.riskNum = riskNum;
    }

    public final void setSex(int sex) {
        this.sex = sex;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public final void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public final void setUserDevice(String userDevice) {
        this.userDevice = userDevice;
    }

    public final void setUserId(Long userId) {
        this.userId = userId;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setUserStatus(Integer userStatus) {
        this.userStatus = userStatus;
    }

    public final void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    /**
     * Writes isWithdraw, which is read back through isWithdraw().
     */
    public final void setWithdraw(int isWithdraw) {
        this.isWithdraw = isWithdraw;
    }
}
