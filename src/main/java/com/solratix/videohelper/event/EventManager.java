/*
 * Sends registration and posting to EventBus's default bus, behind a lazily created shared
 * instance. regist checks first, so registering the same subscriber twice does no harm, while
 * unRegist calls straight through with no such check.
 */
package com.solratix.videohelper.event;

import org.greenrobot.eventbus.EventBus;

public class EventManager {
    private static EventManager instance;

    public static EventManager getInstance() {
        if (instance == null)
            instance = new EventManager();
        return instance;
    }

    public void regist(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unRegist(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void postEventMessage(int type, Object info) {
        postEventMessage(new BaseMessageEvent(type, info));
    }

    public void postEventMessage(BaseMessageEvent event) {
        EventBus.getDefault().post(event);
    }
}
