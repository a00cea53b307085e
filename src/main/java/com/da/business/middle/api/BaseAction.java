package com.da.business.middle.api;

import java.util.HashMap;

/**
 * 上报的行为：map() 给出事件的字段（至少 event_type），上传成功后调用 uploaded()
 */
public interface BaseAction {
    HashMap<String, String> map();

    void uploaded();
}
