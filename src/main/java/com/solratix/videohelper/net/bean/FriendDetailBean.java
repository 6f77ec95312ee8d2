/*
 * One friend entry with a nickname, a creation date kept as a string, and an amount.
 */
package com.solratix.videohelper.net.bean;

public class FriendDetailBean {
    private String createDate;
    /**
     * A float stores amounts only approximately; 0.1, for example, is held as about 0.100000001.
     */
    private float statAmount;
    private String nickName;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public float getStatAmount() {
        return statAmount;
    }

    public void setStatAmount(float statAmount) {
        this.statAmount = statAmount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
