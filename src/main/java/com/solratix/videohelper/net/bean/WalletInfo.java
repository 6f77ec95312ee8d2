/*
 * Holds wallet figures and payout account details, all as strings. The balance and the minimum
 * withdrawal must be parsed before they are compared: as text, "10.00" sorts before "9.50" because
 * '1' is less than '9'.
 */
package com.solratix.videohelper.net.bean;

public class WalletInfo {
    private String balance;
    private String withdrawMinAmount;
    private String userName;
    private String alipayAccount;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getWithdrawMinAmount() {
        return withdrawMinAmount;
    }

    public void setWithdrawMinAmount(String withdrawMinAmount) {
        this.withdrawMinAmount = withdrawMinAmount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }
}
