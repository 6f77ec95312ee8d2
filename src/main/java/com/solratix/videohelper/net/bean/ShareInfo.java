/*
 * The title, text and link of one share. Each getter returns null for any field the reply leaves
 * out.
 */
package com.solratix.videohelper.net.bean;

public class ShareInfo {
    private String title;
    private String content;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
