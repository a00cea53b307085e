// Stand-in for the Tencent location SDK's TencentLocationListener (the served 7.2.x lacks setUserAgreePrivacy and needs its native library): the answer to a location request.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    /** error is 0 when location holds a position, else reason says why it is empty. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
