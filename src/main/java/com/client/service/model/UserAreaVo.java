/*
 * Serializable holder of a user's address parts, from province down to street number, with Double
 * latitude and longitude, so fractional degrees are kept.
 */
package com.client.service.model;

import java.io.Serializable;

public class UserAreaVo implements Serializable {
    public String city;
    public String town;
    public Long userId;
    public String cityCode;
    public String address;
    public Double latitude;
    public String streetNo;
    public String district;
    public String name;
    public Double longitude;
    public String street;
    public String province;
}
