/*
 * Carries one action event: a count and three report fields. map() turns them into the string
 * key/value pairs the BaseAction interface asks for, under the short keys st, pk and as, with a
 * fixed event type.
 */
package com.app.businessmiddle.model;

import com.da.business.middle.api.BaseAction;

import java.util.HashMap;

/**
 * 行为数据对象
 */
public class BMBaseAction implements BaseAction
{
    /**
     * 行为计数
     */
    double count;

    /**
     * 上报字段 st
     */
    String source;

    /**
     * 上报字段 pk
     */
    String pageKey;

    /**
     * 上报字段 as
     */
    String actionSource;

    /**
     * 构造函数
     */
    public BMBaseAction(final double count, final String source, final String pageKey, final String actionSource)
    {
        this.count = count;
        this.source = source;
        this.pageKey = pageKey;
        this.actionSource = actionSource;
    }

    /**
     * Nothing happens after upload, and no state is cleared or flagged.
     */
    @Override
    public void uploaded()
    {
    }

    @Override
    public HashMap<String, String> map()
    {
        final HashMap<String, String> map = new HashMap<>();
        map.put("event_type", "alive_normal");
        // String.valueOf on a double always prints a decimal point, so a count of 3 becomes "3.0".
        // Null fields are stored as null values, which HashMap accepts.
        map.put("count", String.valueOf(count));
        map.put("st", source);
        map.put("pk", pageKey);
        map.put("as", actionSource);

        return map;
    }

    @Override
    public String toString()
    {
        return "BMBaseAction{" + "count=" + count + ", st='" + source + '\'' + ", pk='" + pageKey + '\'' + ", as='" + actionSource + '\'' + '}';
    }
}
