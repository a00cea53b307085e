/*
 * Serializable holder of location details nested in AreaInfoVo. Every field is a String, including
 * lat, lng, radius and accuracy, so the numbers arrive as text and need parsing before any
 * arithmetic.
 */
package com.client.service.model;

import java.io.Serializable;

public class AreaInfoVoData implements Serializable {
    public String  continent;
    public String  adcode;
    public String  lng;
    public String zipcode;
    public String timezone;
    public String  city;
    public String  radius;
    public String  isp;
    public String  source;
    public String  areacode;
    public String  prov;
    public String  district;
    public String  owner;
    public String  lat;
    public String  accuracy;
    public String  country;
    public String  asnumber;
}
