/*
 * Wraps one statistic event JSON and sends it. dispatch drops events without event_type or
 * event_sign and returns INVALID. An "alive_normal" event is posted as an action_data request, and
 * the server's errno becomes the Result. Any other event goes out as a GET on reportUrlFormat
 * carrying base params, the stored info fields and the encoded event, and HTTP 200 maps to
 * SUCCESS. Both paths block.
 */
package com.da.business.middle.session;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.da.business.middle.BusinessMiddleEnd;
import com.da.business.middle.config.ServerHolder;
import com.da.business.middle.net.ApiCallback;
import com.da.business.middle.net.RequestSender;
import com.da.business.middle.net.Server;
import com.da.business.middle.log.Logger2;

import java.net.URLEncoder;
import java.util.Iterator;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class StatisticEvent {
    public final JSONObject eventData;
    public String eventType;

    /**
     * The constants hold the local outcomes; requestResult also builds new instances from the
     * server errno, so compare by code, not by identity.
     */
    public static final class Result {
        public static final Result FAILURE = new Result(-1);
        public static final Result INVALID = new Result(-2);
        public static final Result SUCCESS = new Result(0);
        public final int code;

        public Result(int code) {
            this.code = code;
        }

        public static Result getSuccess() {
            return SUCCESS;
        }

        public static Result getInvalid() {
            return INVALID;
        }

        public static Result getFailure() {
            return FAILURE;
        }

        public int getCode() {
            return this.code;
        }

        public boolean isInvalid() {
            return this.code == INVALID.code;
        }

        public boolean isSuccessCode() {
            // Covers 0 through 200 inclusive: 200 is true, while 201 and -1 are false.
            return this.code >= SUCCESS.code && this.code <= 200;
        }

        public boolean matchesCode(int code2) {
            // Only positive codes match, so none of the three constants ever matches here.
            return code2 > 0 && this.code == code2;
        }

        public boolean matchesErrno(int errno) {
            return errno > 0 && this.code == errno;
        }
    }

    public StatisticEvent(JSONObject data) {
        this.eventData = data;
        // data must not be null; a missing event_type gives "", which dispatch treats as invalid.
        this.eventType = data.optString("event_type");
    }

    public boolean isAliveNormal() {
        return TextUtils.equals("alive_normal", this.eventType);
    }

    @NonNull
    public Result dispatch() {
        if (TextUtils.isEmpty(this.eventType)) {
            Logger2.log("Mid-End", "statist=> " + this.eventData + " drop!!!");
            return Result.getInvalid();
        } else if (TextUtils.isEmpty(this.eventData.optString("event_sign"))) {
            Logger2.log("Mid-End", "statist=> " + this.eventData + " drop!!!");
            return Result.getInvalid();
        } else {
            Logger2.log("Mid-End", "statist=> request " + this.eventData);
            return isAliveNormal() ? requestResult() : sendEvent();
        }
    }

    @NonNull
    public final Result sendEvent() {
        return sendGet() ? Result.getSuccess() : Result.getFailure();
    }

    @NonNull
    public final Result requestResult() {
        ActionDataRequest request = new ActionDataRequest();
        JSONObject object = RequestSender.post(null, ServerHolder.deviceInfoServer, request);
        if (object == null) {
            return Result.getFailure();
        }
        JSONObject data = object.optJSONObject(request.getName());
        if (data == null) {
            return Result.getFailure();
        }
        // A missing errno reads as 0, which is the SUCCESS code.
        return new Result(data.optInt("errno"));
    }

    public boolean sendGet() {
        JSONObject obj = Server.buildStableBaseObject();
        if (obj == null) {
            return false;
        }
        // put replaces existing keys, so info fields overwrite any same-named base keys.
        InfoSerializer.putToJson(obj, BusinessMiddleEnd.getInstance().getStore().getInfo());
        Iterator<String> it = obj.keys();
        // Each key is added as key=value&, and action_data comes last, so the URL has no trailing
        // "&"; for example, prefix then "a=1&action_data=...".
        StringBuilder sb = new StringBuilder(ServerHolder.reportUrlFormat);
        while (it.hasNext()) {
            String key = it.next();
            Object val = obj.opt(key);
            sb.append(key).append("=");
            // Single-argument URLEncoder.encode uses the platform default charset.
            sb.append(URLEncoder.encode(val == null ? "" : val.toString()));
            sb.append("&");
        }
        sb.append("action_data=").append(URLEncoder.encode(this.eventData.toString()));
        Request request = new Request.Builder().get().url(sb.toString()).build();
        Response resp = null;
        try {
            resp = RequestSender.getHttpClient().newCall(request).execute();
            // Only exactly 200 counts as sent.
            boolean suc = resp.code() == 200;
            try {
                resp.close();
            } catch (Exception e) {
            }
            return suc;
        } catch (Exception e2) {
            if (resp != null) {
                try {
                    resp.close();
                } catch (Exception e3) {
                }
            }
            return false;
        } catch (Throwable th2) {
            if (resp != null) {
                try {
                    resp.close();
                } catch (Exception e4) {
                }
            }
            throw th2;
        }
    }

    public class ActionDataRequest extends ApiCallback {
        @Override
        public String getName() {
            return "action_data";
        }

        @Override
        public JSONObject buildParams() {
            JSONObject params = new JSONObject();
            if (StatisticEvent.this.eventData != null) {
                // The event object itself is used as params, not a copy.
                params = StatisticEvent.this.eventData;
            }
            return params;
        }

        @Override
        public boolean onResult(boolean suc, JSONObject json) {
            // Only a reply with errno 0 is true.
            if (!suc || json == null || json.optInt("errno") != 0) {
                return false;
            }
            return true;
        }
    }
}
