package com.da.business.middle.net;

import org.json.JSONObject;

/**
 * A module named by getName, posting buildParams; onResult tells whether its answer is a success.
 */
public abstract class ApiCallback implements Module {
    public abstract String getName();

    public abstract JSONObject buildParams();

    public boolean onResult(boolean suc, JSONObject json) {
        return suc && json != null;
    }

    @Override
    public String getModuleName() {
        return getName();
    }

    @Override
    public JSONObject getPostData() {
        return buildParams();
    }

    @Override
    public void onResponse(boolean success, JSONObject data) {
        onResult(success, data);
    }
}
