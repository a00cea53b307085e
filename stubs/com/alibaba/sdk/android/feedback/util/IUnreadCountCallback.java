// Stand-in for the Alibaba Cloud feedback SDK's IUnreadCountCallback (served by no registry): the count of unread feedback replies.
package com.alibaba.sdk.android.feedback.util;

public interface IUnreadCountCallback {
    void onSuccess(int count);

    void onError(int code, String message);
}
