/*
 * Has the same two callbacks as UserInfoCallbackListener: a user-info reply or a failure.
 */
package app.common;

import com.client.service.model.VUserInfo;

public interface UserInfoResultListener {
    void onUserInfo(VUserInfo userInfo);

    void onFailure();
}
