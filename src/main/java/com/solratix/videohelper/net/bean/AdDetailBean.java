/*
 * Carries one advertisement record as a serializable bean: an int id and two int category ids,
 * then groups of text fields for an app, a product with price and coupon, a physical store, a
 * messaging account, a public account, a mini program, a group chat, a QR code, a website and a
 * promotion link, plus three picture strings, a read count and a sort value. Every getter returns
 * its field as stored and every setter assigns without checks, so null, empty or malformed text
 * passes through unchanged.
 */
package com.solratix.videohelper.net.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's fields and
 * non-private members; adding, removing or retyping a field makes older serialized copies fail to
 * load with InvalidClassException.
 */
public class AdDetailBean implements Serializable {

    /**
     * 广告主键ID
     */
    private int id;

    /**
     * 一级分类id
     */
    private int classificationId;

    /**
     * 二级分类id
     */
    private int classificationSupId;

    /**
     * password is an ordinary field: default serialization writes it out with the others, and
     * getPassword returns it exactly as set.
     */
    private String password;

    /**
     * 应用名称
     */
    private String appName;
    /**
     * 介绍
     */
    private String appIntroduction;

    /**
     * 链接
     */
    private String appLinks;

    /**
     * 标题
     */
    private String tradeName;

    /**
     * 商品价格
     */
    private String commodityPrice;
    /**
     * 商品链接
     */
    private String commodityLink;

    /**
     * 优惠券/红包
     */
    private String postCouponPrice;

    /**
     * 物理门店
     */
    private String nameOfPhysicalStore;
    /**
     * 地址
     */
    private String physicalStoreAddress;

    /**
     * 联系电话
     */
    private String contactNumber;

    /**
     * 门店链接
     */
    private String physicalStoreLink;

    /**
     * 描述
     */
    private String introductionToPhysicalStores;

    /**
     * 图片A
     */
    private String pictureA;

    /**
     * 图片B
     */
    private String pictureB;

    /**
     * 图片C
     */
    private String pictureC;

    /**
     * 微信
     * 微信名称
     */
    private String wechatName;

    /**
     * 介绍
     */
    private String introductionOfWechat;

    /**
     * 公众号
     */
    private String nameOfPublicAddress;

    /**
     * 介绍
     */
    private String introductionToPublicAddress;

    /**
     * 小程序
     * 小程序名称
     */
    private String appletName;

    /**
     * 介绍
     */
    private String introductionToApplet;

    /**
     * 微信群
     * 名称
     */
    private String wechatGroupName;

    /**
     * 介绍
     */
    private String wechatGroupIntroduction;

    /**
     * 二维码
     * 名称
     */
    private String qrCodeName;

    /**
     * 介绍
     */
    private String introductionToQrCode;

    /**
     * 官网
     * 官网名称
     */
    private String officialWebsiteName;

    /**
     * 链接
     */
    private String officialWebsiteLink;

    /**
     * 介绍
     */
    private String introductionToOfficialWebsite;

    /**
     * 推广链接
     * 推广链接名称
     */
    private String linkName;

    /**
     * 链接
     */
    private String promotionLinks;

    /**
     * 介绍
     */
    private String linkIntroduction;

    /**
     * 阅读数
     */
    private int readCount;

    /**
     * sort is text, so ordering by String.compareTo puts "10" before "9"; parse it to a number
     * first for numeric order.
     */
    private String sort;


    /**
     * Returns the raw text with no default applied, so callers sorting by it must handle null.
     */
    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIntroductionToQrCode() {
        return introductionToQrCode;
    }

    public void setIntroductionToQrCode(String introductionToQrCode) {
        this.introductionToQrCode = introductionToQrCode;
    }

    public String getQrCodeName() {
        return qrCodeName;
    }

    public void setQrCodeName(String qrCodeName) {
        this.qrCodeName = qrCodeName;
    }

    public String getOfficialWebsiteName() {
        return officialWebsiteName;
    }

    public void setOfficialWebsiteName(String officialWebsiteName) {
        this.officialWebsiteName = officialWebsiteName;
    }

    public String getOfficialWebsiteLink() {
        return officialWebsiteLink;
    }

    public void setOfficialWebsiteLink(String officialWebsiteLink) {
        this.officialWebsiteLink = officialWebsiteLink;
    }

    public String getIntroductionToOfficialWebsite() {
        return introductionToOfficialWebsite;
    }

    public void setIntroductionToOfficialWebsite(String introductionToOfficialWebsite) {
        this.introductionToOfficialWebsite = introductionToOfficialWebsite;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    /**
     * Also one String despite the plural name, stored and returned untouched.
     */
    public String getPromotionLinks() {
        return promotionLinks;
    }

    public void setPromotionLinks(String promotionLinks) {
        this.promotionLinks = promotionLinks;
    }

    public String getLinkIntroduction() {
        return linkIntroduction;
    }

    public void setLinkIntroduction(String linkIntroduction) {
        this.linkIntroduction = linkIntroduction;
    }

    /**
     * readCount starts at 0 and the setter takes any int, negatives included; a count above
     * 2147483647 cannot be held.
     */
    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    /**
     * id reads 0 when never set, because int fields start at 0, so an unset id and a real id of 0
     * look the same.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getWechatGroupName() {
        return wechatGroupName;
    }

    public void setWechatGroupName(String wechatGroupName) {
        this.wechatGroupName = wechatGroupName;
    }

    public String getWechatGroupIntroduction() {
        return wechatGroupIntroduction;
    }

    public void setWechatGroupIntroduction(String wechatGroupIntroduction) {
        this.wechatGroupIntroduction = wechatGroupIntroduction;
    }

    public String getNameOfPublicAddress() {
        return nameOfPublicAddress;
    }

    public void setNameOfPublicAddress(String nameOfPublicAddress) {
        this.nameOfPublicAddress = nameOfPublicAddress;
    }

    public String getIntroductionToPublicAddress() {
        return introductionToPublicAddress;
    }

    public void setIntroductionToPublicAddress(String introductionToPublicAddress) {
        this.introductionToPublicAddress = introductionToPublicAddress;
    }

    public String getAppletName() {
        return appletName;
    }

    public void setAppletName(String appletName) {
        this.appletName = appletName;
    }

    public String getIntroductionToApplet() {
        return introductionToApplet;
    }

    public void setIntroductionToApplet(String introductionToApplet) {
        this.introductionToApplet = introductionToApplet;
    }

    public String getWechatName() {
        return wechatName;
    }

    public void setWechatName(String wechatName) {
        this.wechatName = wechatName;
    }

    public String getIntroductionOfWechat() {
        return introductionOfWechat;
    }

    public void setIntroductionOfWechat(String introductionOfWechat) {
        this.introductionOfWechat = introductionOfWechat;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    /**
     * The price is text, so "9.90" keeps its trailing zero, but arithmetic needs parsing first,
     * and Double.parseDouble on an empty or non-numeric value throws NumberFormatException.
     */
    public String getCommodityPrice() {
        return commodityPrice;
    }

    public void setCommodityPrice(String commodityPrice) {
        this.commodityPrice = commodityPrice;
    }

    public String getCommodityLink() {
        return commodityLink;
    }

    public void setCommodityLink(String commodityLink) {
        this.commodityLink = commodityLink;
    }

    /**
     * If this and the price are combined arithmetically, BigDecimal keeps decimal results exact:
     * "19.9" minus "5" gives 14.9, while doubles give 14.899999999999999.
     */
    public String getPostCouponPrice() {
        return postCouponPrice;
    }

    public void setPostCouponPrice(String postCouponPrice) {
        this.postCouponPrice = postCouponPrice;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * appLinks is a single String despite the plural; the bean does no splitting, so any
     * multi-link format is for the caller to parse.
     */
    public String getAppLinks() {
        return appLinks;
    }

    public void setAppLinks(String appLinks) {
        this.appLinks = appLinks;
    }

    public String getAppIntroduction() {
        return appIntroduction;
    }

    public void setAppIntroduction(String appIntroduction) {
        this.appIntroduction = appIntroduction;
    }

    public String getNameOfPhysicalStore() {
        return nameOfPhysicalStore;
    }

    public void setNameOfPhysicalStore(String nameOfPhysicalStore) {
        this.nameOfPhysicalStore = nameOfPhysicalStore;
    }

    public String getPhysicalStoreAddress() {
        return physicalStoreAddress;
    }

    public void setPhysicalStoreAddress(String physicalStoreAddress) {
        this.physicalStoreAddress = physicalStoreAddress;
    }

    /**
     * contactNumber stays text, so a leading 0 or '+' survives that a numeric type would lose.
     */
    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getPhysicalStoreLink() {
        return physicalStoreLink;
    }

    public void setPhysicalStoreLink(String physicalStoreLink) {
        this.physicalStoreLink = physicalStoreLink;
    }

    public String getIntroductionToPhysicalStores() {
        return introductionToPhysicalStores;
    }

    public void setIntroductionToPhysicalStores(String introductionToPhysicalStores) {
        this.introductionToPhysicalStores = introductionToPhysicalStores;
    }

    /**
     * pictureA to pictureC are three separate slots; nothing here requires any of them, so each
     * may be null or empty.
     */
    public String getPictureA() {
        return pictureA;
    }

    public void setPictureA(String pictureA) {
        this.pictureA = pictureA;
    }

    public String getPictureB() {
        return pictureB;
    }

    public void setPictureB(String pictureB) {
        this.pictureB = pictureB;
    }

    public String getPictureC() {
        return pictureC;
    }

    /**
     * Both category ids read 0 when never set, so an unset id cannot be told apart from a real
     * category 0.
     */
    public int getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public int getClassificationSupId() {
        return classificationSupId;
    }

    public void setClassificationSupId(int classificationSupId) {
        this.classificationSupId = classificationSupId;
    }

    public void setPictureC(String pictureC) {
        this.pictureC = pictureC;
    }

}
