/*
 * Plain holder with three strings that Gson fills by field name, so renaming a field leaves that
 * value null after parsing. Any field the reply leaves out stays null.
 */
package com.solratix.videohelper.net.bean;

/**
 * One supported platform of the home grid, parsed from the tips reply (platformControlPOs).
 */
public class PlattformBean {
    private String platformName;
    private String platformIcon;
    private String packageName;

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformIcon() {
        return platformIcon;
    }

    public void setPlatformIcon(String platformIcon) {
        this.platformIcon = platformIcon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
