/*
 * Holds one user's profile and account state behind plain getters and setters: ids, nickname,
 * avatar, token, VIP flags and expiry, several counters, balance figures and a set of link or text
 * strings. The class implements Serializable, and no field is transient, so all of them travel
 * together when an instance is serialized. Several accessors have names that differ from their
 * fields, which matters to any code that maps by property name rather than by field name.
 */
package com.solratix.videohelper.net.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or retyping a field changes it, and instances serialized before the change no longer read back.
 */
public class UserInfo implements Serializable {
    private int id;//主键
    private int sex;//性别
    private int userId;// 用户id
    private String nickName;// 昵称
    private String token;
    private String headImg;
    private int dyId;// 抖音用户uid
    private int hotvideoNum;//热点视频下载次数
    private int anchorNum;
    private String expTime;// 到期时间
    /**
     * isAgent, isVip and userType are ints, not booleans. No range is enforced, and a new instance
     * holds 0 for each.
     */
    private int isAgent;// 是否为代理
    private int isVip;//是否是vip
    private int useRemainNum;
    private int userType;//是否是高级用户
    private int productId;// 产品id
    private int guangaoNum;//首页下载推广次数
    /**
     * Both money figures are Strings, so callers have to parse them before comparing, for example
     * when checking balance against withdrawMinAmount.
     */
    private String balance;//可提现金额
    private String withdrawMinAmount;
    private String userAgreement;//用户协议
    private String privacyPolicyUrl;//隐私协议
    private String fileOutUrl;//抖音文件提取指南
    private String custInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getDyId() {
        return dyId;
    }

    public void setDyId(int dyId) {
        this.dyId = dyId;
    }

    public int getHotvideoNum() {
        return hotvideoNum;
    }

    public void setHotvideoNum(int hotvideoNum) {
        this.hotvideoNum = hotvideoNum;
    }

    public int getIsAgent() {
        return isAgent;
    }

    public void setIsAgent(int isAgent) {
        this.isAgent = isAgent;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getGuangaoNum() {
        return guangaoNum;
    }

    public void setGuangaoNum(int guangaoNum) {
        this.guangaoNum = guangaoNum;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    public String getCustInfo() {
        return custInfo;
    }

    public void setCustInfo(String custInfo) {
        this.custInfo = custInfo;
    }

    public String getFileOutUrl() {
        return fileOutUrl;
    }

    public void setFileOutUrl(String fileOutUrl) {
        this.fileOutUrl = fileOutUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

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

    public int getAnchorNum() {
        return anchorNum;
    }

    public void setAnchorNum(int anchorNum) {
        this.anchorNum = anchorNum;
    }

    /**
     * Declared here among the methods rather than with the other fields; its position does not
     * change how the class behaves.
     */
    private String serviceQq;

    public String getServiceQq() {
        return serviceQq;
    }

    public void setServiceQq(String serviceQq) {
        this.serviceQq = serviceQq;
    }

    public int getUseRemainNum() {
        return useRemainNum;
    }

    public void setUseRemainNum(int useRemainNum) {
        this.useRemainNum = useRemainNum;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Exposes nickName under the property name name, so bean-style access sees name while
     * field-based access sees nickName.
     */
    public String getName() {
        return nickName;
    }

    public void setName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * The avatar property maps to the headImg field.
     */
    public String getAvatar() {
        return headImg;
    }

    public void setAvatar(String headImg) {
        this.headImg = headImg;
    }

    /**
     * The vipDeadline property maps to expTime, a String, so the date is neither parsed nor
     * checked here.
     */
    public String getVipDeadline() {
        return expTime;
    }

    public void setVipDeadline(String expTime) {
        this.expTime = expTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
