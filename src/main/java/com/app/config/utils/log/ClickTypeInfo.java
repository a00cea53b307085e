/*
 * Plain holder for one reported click event: the event name, its type, a description and an extend
 * string, each read and written only through its final getter and setter.
 */
package com.app.config.utils.log;

/**
 * 上报点击事件
 */
public final class ClickTypeInfo {


    /**
     * All four fields start as null, and the setters store whatever is passed without checks.
     */
    private String event;
    private String eventType;
    private String description;

    private String extend;


    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getEvent() {
        return this.event;
    }

    public final void setEvent(String event) {
        this.event = event;
    }

    public final String getEventType() {
        return this.eventType;
    }

    public final void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public final String getExtend() {
        return this.extend;
    }

    public final void setExtend(String extend) {
        this.extend = extend;
    }

}
