package com.solratix.videohelper.net.bean;

/**
 * Reply of the link check (ApiManager.getVideoNoMark), parsed by Gson as one object. No caller
 * reads a field of it, so it declares none.
 */
public class NoMarkVideoBean {
}
