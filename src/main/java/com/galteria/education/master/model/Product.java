/*
 * Plain data holder for a listing with a picture reference, price, play count, description,
 * merchant name and address. It is filled either through the six-argument constructor or through
 * the setters. No method checks or converts any value.
 */
package com.galteria.education.master.model;

public class Product {
    /**
     * Unlike the other fields, picUrl is an int, so it holds a number rather than a URL string.
     */
    private int picUrl;
    /**
     * money and playNum are strings, so nothing here does arithmetic or numeric validation on
     * them.
     */
    private String money;
    private String playNum;
    private String describe;
    /**
     * The field starts with a capital letter, but its accessors are still getMerchantName and
     * setMerchantName, so property-style access goes through those names.
     */
    private String MerchantName;
    private String address;

    public Product() {
    }

    public Product(int picUrl,String money,String playNum, String describe,String merchantname,String address) {
        this.picUrl = picUrl;
        this.money = money;
        this.playNum = playNum;
        this.describe = describe;
        this.MerchantName = merchantname;
        this.address = address;
    }

    public int getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(int picUrl) {
        this.picUrl = picUrl;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getMerchantName() {
        return MerchantName;
    }

    public void setMerchantName(String merchantName) {
        MerchantName = merchantName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
