/*
 * Holds one withdrawal record through plain getters and setters: its creation time, its amount, a
 * numeric type with its display name, and a payFlagName string.
 */
package com.solratix.videohelper.net.bean;

public class WithdrawDetailBean {
    private String createDate;//创建时间
    /**
     * withdrawType and withdrawTypeName are set independently; nothing here keeps the code and its
     * name in agreement.
     */
    private String withdrawTypeName;
    private String payFlagName;
    /**
     * Held as a float, so an amount such as 0.1 is stored as its nearest float value.
     */
    private float withdrawAmount;//提现金额
    private int withdrawType;

    public int getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(int withdrawType) {
        this.withdrawType = withdrawType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getWithdrawTypeName() {
        return withdrawTypeName;
    }

    public void setWithdrawTypeName(String withdrawTypeName) {
        this.withdrawTypeName = withdrawTypeName;
    }

    public String getPayFlagName() {
        return payFlagName;
    }

    public void setPayFlagName(String payFlagName) {
        this.payFlagName = payFlagName;
    }

    public float getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(float withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

}
