/*
 * Tracks whether this install is activated, meaning it has a device id and a nonzero match type.
 * Stored info is loaded once in the constructor, and checkActivation then blocks on a "new_user"
 * post to the channel server. A successful reply is merged into that same info object and
 * persisted, and the listener is told when a device id first appears and when the match type
 * changes while matched. Before the first request that has no device id, the calling thread sleeps
 * 3 seconds once.
 */
package com.da.business.middle.session;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.da.business.middle.api.IMiddleEndChange;
import com.da.business.middle.config.ServerHolder;
import com.da.business.middle.net.ApiCallback;
import com.da.business.middle.net.RequestSender;
import com.da.business.middle.util.DeviceInfoHelper;
import com.da.business.middle.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationTracker extends ServerCheck {
    //激活信息目标对象，主要用于获取设备id：deviceId，和匹配类型：matchType、channel等
    public final MiddleEndInfo2 info;
    //渠道类型
    public final int channelType;
    //中间层更改的监听器
    public IMiddleEndChange listener;
    //中间层延迟创建新用户的标志位
    public volatile boolean newUserDelayed = false;

    public class NewUserRequest extends ApiCallback {
        @Override
        public String getName() {
            return "new_user";
        }

        @Override
        public JSONObject buildParams() {
            JSONObject params = new JSONObject();
            try {
                params.put("delivery_platform", ActivationTracker.this.channelType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return params;
        }

        @Override
        public boolean onResult(boolean suc, JSONObject json) {
            Logger2.log("Mid-End", "new_user", Boolean.valueOf(suc), json);
            if (suc && json != null) {
                int errno = json.optInt("errno");
                // From here on, json is the data object, so a reply without "data" skips the merge
                // and hands null to the superclass.
                json = json.optJSONObject("data");
                if (errno == 0 && json != null) {
                    // Old values are taken before saveInfo overwrites the fields; the two checks
                    // below compare them with the new values.
                    int oldMatchType = ActivationTracker.this.info.getMatchType();
                    boolean oldHasDeviceId = ActivationTracker.this.info.hasDeviceId();
                    // Every field is overwritten from the reply, so a key missing from data clears
                    // that field to "" or 0.
                    InfoSerializer.saveInfo(ActivationTracker.this.info, json);
                    DeviceInfoHelper.getInstance().saveChannel(ActivationTracker.this.info.getChannel());
                    // Fires only when the device id goes from absent to present: "" then "abc"
                    // fires, but "abc" then "xyz" does not.
                    if (oldHasDeviceId != ActivationTracker.this.info.hasDeviceId() && ActivationTracker.this.info.hasDeviceId()) {
                        IMiddleEndChange changeListener = ActivationTracker.this.listener;
                        if (changeListener != null) {
                            changeListener.onActive();
                        }
                    }
                    //如果匹配了，并且匹配类型的新旧不一致，那么进行匹配事件的回调
                    if (ActivationTracker.this.info.isMatched() && oldMatchType != ActivationTracker.this.info.getMatchType()) {
                        // Read once into a local, so a listener set to null after the check cannot
                        // cause a NullPointerException on the call.
                        IMiddleEndChange changeListener = ActivationTracker.this.listener;
                        if (changeListener != null) {
                            changeListener.onMatch(ActivationTracker.this.info.getChannel());
                        }
                    }
                }
            }
            return super.onResult(suc, json);
        }
    }

    public MiddleEndInfo2 getInfo() {
        return this.info;
    }

    public boolean isActivated() {
        return this.info.hasDeviceId() && this.info.isMatched();
    }

    /**
     * The channel must not be null; prefixes are tested in order, so "zfb01" gives 3 and any other
     * prefix gives 0.
     */
    public ActivationTracker(IMiddleEndChange listener2, @NonNull String channel) {
        this.listener = listener2;
        this.info = InfoSerializer.loadInfo();
        if (channel.startsWith("ch")) {
            this.channelType = 1;
        } else if (channel.startsWith("ks")) {
            this.channelType = 2;
        } else if (channel.startsWith("zfb")) {
            this.channelType = 3;
        } else {
            this.channelType = 0;
        }
    }

    /**
     * Blocking; returns early when already activated, otherwise posts and returns the state after
     * any merge, which is the old state if the request failed.
     */
    @WorkerThread
    public boolean checkActivation() {
        //中间层已经激活了，直接返回true
        if (isActivated()) {
            return true;
        }
        //中间层如果没有延迟过且没有设备ID
        if (!this.newUserDelayed&&!this.info.hasDeviceId()) {
            //中间层标记延迟激活
            this.newUserDelayed = true;
            //休眠3s
            Logger2.log("Mid-End", "delay 3s new_user!!!");
            try {
                // An interruption only ends the wait early; the request is still sent.
                Thread.sleep(3000);
            } catch (Exception e) {
            }
        }
        //创建一个新用户请求
        NewUserRequest request = new NewUserRequest();
        // The response holds each request's result under its name, so the new_user object is
        // looked up by getName().
        JSONObject result = RequestSender.post(null, ServerHolder.channelServer, request);
        if (result != null ) {
            JSONObject obj = result.optJSONObject(request.getName());
            //从网络请求结果对象中取出用户信息，如果能找到就认为请求结果成功
            request.onResult(obj != null, obj);
        }
        return isActivated();
    }
}
