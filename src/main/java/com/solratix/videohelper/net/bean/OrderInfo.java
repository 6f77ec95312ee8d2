/*
 * Holds one purchasable item: an id, a name, two prices, a recommend flag, a payItem code and two
 * description strings. Each is read and written through a plain getter and setter pair, with no
 * checks or derived values.
 */
package com.solratix.videohelper.net.bean;

public class OrderInfo {
    private float origAmount;//原价
    /**
     * The two prices are set independently, and nothing here requires amount to be at or below
     * origAmount.
     */
    private float amount;//折扣价
    private int id;
    private String productName;//产品名称
    /**
     * This is an int, not a boolean. Any value is accepted, and a new object holds 0.
     */
    private int isRecommend;//是否推荐
    private int payItem;
    private String itemDesc;
    private String moneyDesc;

    public float getOrigAmount() {
        return origAmount;
    }

    public void setOrigAmount(float origAmount) {
        this.origAmount = origAmount;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getPayItem() {
        return payItem;
    }

    public void setPayItem(int payItem) {
        this.payItem = payItem;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public String getMoneyDesc() {
        return moneyDesc;
    }

    public void setMoneyDesc(String moneyDesc) {
        this.moneyDesc = moneyDesc;
    }
}
