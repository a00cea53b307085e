/*
 * Handles the Ali token bind reply: on success the returned open id is stored in preferences and a
 * login-success event is posted on the default EventBus; failure is ignored.
 */
package app.click;

import com.app.event.ALiLoginSucessEvent;
import com.client.service.callback.RequestALiTokenCallback;
import com.client.service.model.VALiToken;
import org.greenrobot.eventbus.EventBus;
import app.prefs.PrefsManager;

public final class AliTokenCallback implements RequestALiTokenCallback {

    @Override
    public void onSuccess(VALiToken vo) {
        if(vo != null){
            String aliOpenid = vo.getAliOpenid();
            // The value comes first and the key second, as in the other PrefsManager calls; no
            // null check is made on the open id.
            PrefsManager.getInstance().putString(aliOpenid,"app_ali_open_id");
            ALiLoginSucessEvent aLiEvent = new ALiLoginSucessEvent();
            EventBus.getDefault().post(aLiEvent);
        }
    }

    @Override
    public void onFail() {
    }

}
