package com.da.business.middle.net;

import org.json.JSONObject;

/**
 * One module of a request to the middle-end server: its name, what it posts under "modules", and its answer.
 */
public interface Module {
    String getModuleName();

    JSONObject getPostData();

    void onResponse(boolean success, JSONObject data);
}
