/*
 * Posted with no payload, and subscribers recognise it by TYPE.
 */
package com.solratix.videohelper.event.eventinfo;

import com.solratix.videohelper.event.BaseMessageEvent;

/**
 * 微信支付成功
 */
public class RechargeEvent extends BaseMessageEvent {
    public static final int TYPE = 7001;

    public RechargeEvent() {
        super(TYPE, null);
    }
}
