/*
 * Converts MiddleEndInfo2 to and from JSON and persists the raw reply string under
 * "sp_middleend_info" in "da.mid-end". loadInfo always returns an object, and it is empty when
 * nothing is stored or the text does not parse. saveInfo both fills the object and stores the
 * text, and putToJson writes only the string fields into request payloads.
 */
package com.da.business.middle.session;

import com.da.business.middle.net.Server;
import com.da.business.middle.storage.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoSerializer {
    public static MiddleEndInfo2 loadInfo() {
        MiddleEndInfo2 info = new MiddleEndInfo2();
        String infoStr = PrefsStore.getString("sp_middleend_info", null, "da.mid-end");
        if (infoStr == null) {
            return info;
        }
        JSONObject obj = null;
        try {
            obj = new JSONObject(infoStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (obj != null) {
            fillFromJson(info, obj);
        }
        return info;
    }

    /**
     * Uses org.json opt* defaults, so a missing string key becomes "" and a missing int becomes 0;
     * for example, no match_type means isMatched() is false.
     */
    public static void fillFromJson(MiddleEndInfo2 info, JSONObject obj) {
        info.setDeviceId(obj.optString("device_id"));
        info.setDeviceMark(obj.optString("device_mark"));
        info.setJihuoTime(obj.optString("jihuo_time"));
        info.setMatchType(obj.optInt("match_type"));
        info.setChannel(obj.optString("channel"));
        info.setPromotionId(obj.optString("promotion_id"));
        info.setAdvertiserId(obj.optString("advertiser_id"));
        info.setFirstTime(obj.optInt("time1"));
        info.setSecondTime(obj.optInt("time2"));
        info.setThirdTime(obj.optInt("time3"));
        info.setProjectId(obj.optString("project_id"));
    }

    /**
     * Writes only the seven string fields; match_type and time1 to time3 are left out.
     */
    public static void putToJson(JSONObject obj, MiddleEndInfo2 info) {
        try {
            obj.put("device_id", Server.nullToEmpty(info.getDeviceId()));
            obj.put("device_mark", Server.nullToEmpty(info.getDeviceMark()));
            obj.put("jihuo_time", Server.nullToEmpty(info.getJihuoTime()));
            obj.put("promotion_id", Server.nullToEmpty(info.getPromotionId()));
            obj.put("advertiser_id", Server.nullToEmpty(info.getAdvertiserId()));
            obj.put("channel", Server.nullToEmpty(info.getChannel()));
            obj.put("project_id", Server.nullToEmpty(info.getProjectId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void saveInfo(MiddleEndInfo2 dst, JSONObject src) {
        fillFromJson(dst, src);
        // Stores src as received rather than re-serializing dst, so any extra keys in the reply
        // are kept.
        PrefsStore.putString("sp_middleend_info", src.toString(), "da.mid-end");
    }
}
