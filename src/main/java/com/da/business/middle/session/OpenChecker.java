/*
 * Sends a blocking "open" request to the device info server, with up and down flags set by
 * toLegalDevice. It returns true only when the reply object carries errno 200, and it logs each
 * outcome.
 */
package com.da.business.middle.session;

import com.da.business.middle.config.ServerHolder;
import com.da.business.middle.net.ApiCallback;
import com.da.business.middle.net.RequestSender;
import com.da.business.middle.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenChecker extends ServerCheck {
    public boolean toLegalDevice;

    public class OpenRequest extends ApiCallback {
        @Override
        public String getName() {
            return "open";
        }

        @Override
        public JSONObject buildParams() {
            JSONObject params = new JSONObject();
            try {
                // Legal sends up=0, down=1, and illegal sends up=1, down=0.
                if (OpenChecker.this.toLegalDevice) {
                    params.put("up", 0);
                    params.put("down", 1);
                } else {
                    params.put("up", 1);
                    params.put("down", 0);
                }
            } catch (JSONException e) {
            }
            return params;
        }

        @Override
        public boolean onResult(boolean suc, JSONObject result) {
            if (!suc || result == null) {
                // A failed or empty reply returns whatever the superclass decides.
                return super.onResult(suc, result);
            }
            // Here success is errno 200, not the 0 used by new_user and userdevice.
            return result.optInt("errno") == 200;
        }
    }

    public OpenChecker(boolean toLegalDevice2) {
        this.toLegalDevice = toLegalDevice2;
    }

    public static OpenChecker createLegal() {
        return new OpenChecker(true);
    }

    public static OpenChecker createIllegal() {
        return new OpenChecker(false);
    }

    public boolean checkOpen() {
        OpenRequest request = new OpenRequest();
        JSONObject obj = RequestSender.post(null, ServerHolder.deviceInfoServer, request);
        boolean suc = false;
        if (obj != null) {
            JSONObject data = obj.optJSONObject(request.getName());
            // A missing "open" entry reaches onResult as (false, null).
            suc = request.onResult(data != null, data);
        }
        Logger2.log("Mid-End", "open=> toLegalDevice? " + this.toLegalDevice + " suc? " + suc);
        return suc;
    }
}
