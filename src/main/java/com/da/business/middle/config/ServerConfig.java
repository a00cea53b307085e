/*
 * Configures the two concrete module servers, which share one signing setup and differ only in
 * what they add to the request's device object. Both pass the same three fixed signing strings to
 * ModuleServer. Both override appendExtra, which ModuleServer.buildRequest calls after the common
 * device and timestamp fields exist and before module data is added. The static channel value is
 * read at request time, so changing it affects every later ChannelServer request.
 */
package com.da.business.middle.config;

import com.da.business.middle.BusinessMiddleEnd;
import com.da.business.middle.session.InfoSerializer;
import com.da.business.middle.session.MiddleEndInfo2;
import com.da.business.middle.net.ModuleServer;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ServerConfig extends ModuleServer {

    /**
     * Empty until set elsewhere. ChannelServer writes it into the device object on every request,
     * replacing the channel that Server.buildStableBaseObject took from the app info.
     */
    public static String channel = "";

    public ServerConfig(String formatUrl) {
        // ModuleServer.hasUrl rejects the server if any of these three strings is empty, and every
        // instance uses the same strings.
        super(formatUrl, "SIGN_KEY_PLACEHOLDER",
                "SIGN_PREFIX_PLACEHOLDER",
                "SIGN_SUFFIX_PLACEHOLDER");
    }

    public static class ChannelServer extends ServerConfig {

        public ChannelServer(String formatUrl) {
            super(formatUrl);
        }

        @Override
        public void appendExtra(JSONObject post) {
            super.appendExtra(post);
            // The device object is absent when Server.buildStableBaseObject failed; in that case
            // nothing is added and the request goes out without it.
            JSONObject baseObj = post.optJSONObject(deviceKey);
            if (baseObj != null) {
                try {
                    InfoSerializer.putToJson(baseObj, new MiddleEndInfo2());
                    // Put after putToJson, so this value wins over any channel field written by
                    // the serializer or by the base object.
                    baseObj.put("channel", channel);
                    post.put(deviceKey, baseObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static class DeviceInfoServer extends ServerConfig {

        public DeviceInfoServer(String formatUrl) {
            super(formatUrl);
        }

        @Override
        public void appendExtra(JSONObject post) {
            super.appendExtra(post);
            JSONObject baseObj = post.optJSONObject(deviceKey);
            if (baseObj != null) {
                // Serializes whatever info the BusinessMiddleEnd store holds at request time, so
                // each request carries the latest stored values.
                InfoSerializer.putToJson(baseObj, BusinessMiddleEnd.getInstance().getStore().getInfo());
                try {
                    post.put(deviceKey, baseObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
