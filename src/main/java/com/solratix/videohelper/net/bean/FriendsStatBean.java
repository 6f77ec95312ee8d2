/*
 * Holds one serializable statistics row: a date kept as text, a user count and an amount.
 */
package com.solratix.videohelper.net.bean;

import java.io.Serializable;

public class FriendsStatBean implements Serializable {

    /**
     * 统计时间
     */
    private String createDate;
    /**
     * 用户数量
     */
    private int statRenShu;
    /**
     * 流水货币
     */
    private float statAmount;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getStatRenShu() {
        return statRenShu;
    }

    public void setStatRenShu(int statRenShu) {
        this.statRenShu = statRenShu;
    }

    /**
     * The amount is a float, so 123456.78 is stored exactly as 123456.78125; keep that in mind
     * when summing or comparing amounts.
     */
    public float getStatAmount() {
        return statAmount;
    }

    public void setStatAmount(float statAmount) {
        this.statAmount = statAmount;
    }
}
