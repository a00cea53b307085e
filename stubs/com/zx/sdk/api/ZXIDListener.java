// Stand-in for the ZX ID SDK's ZXIDListener (served by no registry): the answer to a request for the device's ZX ID.
package com.zx.sdk.api;

public interface ZXIDListener {
    void onSuccess(ZXID zxid);

    void onFailed(int errorCode, String msg);
}
