// Stand-in for the Tencent location SDK's TencentLocation (the served 7.2.x lacks setUserAgreePrivacy and needs its native library): a position and its address.
package com.tencent.map.geolocation;

/** The fields the app reports of a position (UserAreaVo). */
public interface TencentLocation {
    /** The error code of an answer that carries a position. */
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    String getProvince();

    String getCity();

    String getCityCode();

    String getDistrict();

    String getTown();

    String getStreet();

    String getStreetNo();

    String getName();

    String getAddress();
}
