/*
 * Carries type 50 as a literal, with no TYPE constant and no payload.
 */
package com.solratix.videohelper.event.eventinfo;

import com.solratix.videohelper.event.BaseMessageEvent;

/**
 * 视频编辑完成(类型 50)：已转换列表收到后重新加载并切换过去
 */
public class VideoEditCompleteEvent extends BaseMessageEvent {
    public VideoEditCompleteEvent() {
        super(50, null);
    }
}
