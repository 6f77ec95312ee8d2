package com.solratix.videohelper.net.bean;

/**
 * Reply of ApiManager.getVideoUrlListById (video.listbyid). No caller reads a field of it yet.
 */
public class BroadcasterVideoInfo {
}
