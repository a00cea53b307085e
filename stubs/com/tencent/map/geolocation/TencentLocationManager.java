// Stand-in for the Tencent location SDK's TencentLocationManager (the served 7.2.x lacks setUserAgreePrivacy and needs its native library): answers with the position set in the "tencent_location" settings.
package com.tencent.map.geolocation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * The position is read from the SharedPreferences "tencent_location" at each request: strings under the
 * TencentLocation getter names ("latitude", "longitude", "province", "city", "cityCode", "district", "town",
 * "street", "streetNo", "name", "address"). Without a latitude and longitude no position is known.
 */
public final class TencentLocationManager {
    public static final String SETTINGS = "tencent_location";
    private static TencentLocationManager instance;
    private static boolean userAgreePrivacy;
    private final Context context;

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new TencentLocationManager(context);
        return instance;
    }

    /** No position is given before the user agreed to the privacy terms. */
    public static void setUserAgreePrivacy(boolean agree) {
        userAgreePrivacy = agree;
    }

    /** The position does not depend on the device. */
    public void setDeviceID(Context context, String deviceId) {
    }

    /**
     * Answers once on the looper (the main one when null): error 0 with the set position, else an empty
     * location with error 1 (no position set) or 2 (privacy terms not agreed). Request options are not used.
     * Returns 0: the request was taken.
     */
    public int requestSingleFreshLocation(Object request, TencentLocationListener listener, Looper looper) {
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(() -> {
            SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
            if (!userAgreePrivacy) {
                listener.onLocationChanged(new Position(null), 2, "privacy terms not agreed");
            } else if (!settings.contains("latitude") || !settings.contains("longitude")) {
                listener.onLocationChanged(new Position(null), 1, "no position set");
            } else {
                listener.onLocationChanged(new Position(settings), TencentLocation.ERROR_OK, "OK");
            }
        });
        return 0;
    }

    /** Plain fields, so the app can write it out as JSON. */
    private static final class Position implements TencentLocation {
        private final double latitude, longitude;
        private final String province, city, cityCode, district, town, street, streetNo, name, address;

        Position(SharedPreferences at) {
            latitude = at != null ? Double.parseDouble(at.getString("latitude", "0")) : 0;
            longitude = at != null ? Double.parseDouble(at.getString("longitude", "0")) : 0;
            province = at != null ? at.getString("province", null) : null;
            city = at != null ? at.getString("city", null) : null;
            cityCode = at != null ? at.getString("cityCode", null) : null;
            district = at != null ? at.getString("district", null) : null;
            town = at != null ? at.getString("town", null) : null;
            street = at != null ? at.getString("street", null) : null;
            streetNo = at != null ? at.getString("streetNo", null) : null;
            name = at != null ? at.getString("name", null) : null;
            address = at != null ? at.getString("address", null) : null;
        }

        public double getLatitude() { return latitude; }

        public double getLongitude() { return longitude; }

        public String getProvince() { return province; }

        public String getCity() { return city; }

        public String getCityCode() { return cityCode; }

        public String getDistrict() { return district; }

        public String getTown() { return town; }

        public String getStreet() { return street; }

        public String getStreetNo() { return streetNo; }

        public String getName() { return name; }

        public String getAddress() { return address; }
    }
}
