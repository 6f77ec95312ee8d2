/*
 * Carries an int type and an optional payload through EventBus, and subscribers tell events apart
 * by the type. The payload may be null, as it is in the recharge and edit-complete events.
 */
package com.solratix.videohelper.event;

/**
 * EventBus 消息：类型 + 附带数据
 */
public class BaseMessageEvent {
    private int messageType;
    private Object messageInfo;

    public BaseMessageEvent(int messageType, Object messageInfo) {
        this.messageType = messageType;
        this.messageInfo = messageInfo;
    }

    public int getMessageType() {
        return messageType;
    }

    public Object getMessageInfo() {
        return messageInfo;
    }
}
