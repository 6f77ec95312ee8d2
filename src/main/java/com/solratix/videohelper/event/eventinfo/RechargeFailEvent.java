/*
 * Posted with no payload, and subscribers recognise it by TYPE.
 */
package com.solratix.videohelper.event.eventinfo;

import com.solratix.videohelper.event.BaseMessageEvent;

/**
 * 微信支付失败
 */
public class RechargeFailEvent extends BaseMessageEvent {
    public static final int TYPE = 7002;

    public RechargeFailEvent() {
        super(TYPE, null);
    }
}
