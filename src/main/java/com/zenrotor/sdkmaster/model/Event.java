/*
 * Mutable event record made of a type, a status string and a free-text context.
 */
package com.zenrotor.sdkmaster.model;

/**
 * 上报事件：type 事件类型，status "2" 成功 / "1" 失败，context 事件内容
 */
public class Event {
    private String type;
    private String status;
    private String context;

    public Event() {
    }

    // eventCode 作为事件内容的开头
    public Event(String eventType, String eventCode) {
        this.type = eventType;
        this.context = eventCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
