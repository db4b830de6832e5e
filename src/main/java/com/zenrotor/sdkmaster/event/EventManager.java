/*
 * Tracks events by type and reports them to the server through NetworkApi. startEvent records an
 * Event under its type, and endEvent later looks it up, marks its status and appends a code to its
 * context before enqueuing the upload. The single instance comes from a lazily loaded holder
 * class, so all callers share one map.
 */
package com.zenrotor.sdkmaster.event;

import android.text.TextUtils;

import com.zenrotor.sdkmaster.https.BaseServerCallback;
import com.zenrotor.sdkmaster.https.LogServerCallback;
import com.zenrotor.sdkmaster.https.NetworkApi;
import com.zenrotor.sdkmaster.model.Event;

import java.util.HashMap;
import java.util.Map;

public class EventManager {


    /**
     * One entry per type: starting the same type again replaces the earlier Event, and endEvent
     * never removes entries.
     */
    private Map<String, Event> eventMap = new HashMap<>();

    public static String EVENT_INIT = "init";
    public static String EVENT_LOGIN = "login";
    public static String EVENT_SWITCH_LOGIN = "switchLogin";
    public static String EVENT_SUBMIT_ROLE = "submitRoleEvent";
    public static String EVENT_PAY = "pay";
    public static String EVENT_LOGOUT = "logout";

    public static String EVENT_AD_REWARDED = "ad_rewarded";
    public static String EVENT_AD_SHOW = "ad_show";
    public static String EVENT_AD_CLICK = "ad_click";
    public static String EVENT_AD_CLOSE = "ad_close";
    public static String EVENT_AD_COMPLETE = "ad_complete";

    private static class SingletonHolder {
        private static EventManager instance = new EventManager();
    }

    public static EventManager getInstance() {
        return SingletonHolder.instance;
    }

    public void startEvent(String eventType, String eventCode) {
        Event e = new Event(eventType, eventCode);
        eventMap.put(eventType, e);
    }

    public void endEvent(String eventType, boolean isSuccess, String eventCode) {
        Event e = eventMap.get(eventType);
        if (e == null) {
            e = new Event();
        }
        // Status "2" marks success and "1" failure. An end without a matching start sends a fresh
        // Event.
        e.setStatus(isSuccess ? "2" : "1");
        // Codes join with "|": a context of "a" ended with "b" becomes "a|b", and an empty context
        // gives just "b". Because the map keeps the Event, ending the same type twice appends
        // again.
        e.setContext((TextUtils.isEmpty(e.getContext()) ? "" : (e.getContext() + "|"))  + eventCode);
        NetworkApi.getInstance().event(e).enqueue(new LogServerCallback());
    }

    /**
     * Works like the other endEvent, but the caller chooses the callback that handles the upload's
     * outcome.
     */
    public void endEvent(String eventType, boolean isSuccess, String eventCode, BaseServerCallback baseServerCallback) {
        Event e = eventMap.get(eventType);
        if (e == null) {
            e = new Event();
        }
        e.setStatus(isSuccess ? "2" : "1");
        e.setContext((TextUtils.isEmpty(e.getContext()) ? "" : (e.getContext() + "|"))  + eventCode);
        NetworkApi.getInstance().event(e).enqueue(baseServerCallback);

    }
}
