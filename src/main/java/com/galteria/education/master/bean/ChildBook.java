/*
 * Serializable picture-book record with an md5 string, an int id, and strings for name, category,
 * shortPic, url, description, creator, creation time and size.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

/**
 * 绘本
 */

public class ChildBook implements Serializable {
    public String md5;
    public int id;
    public String name;
    public String category;
    public String shortPic;
    public String url;
    public String description;
    public String createdBy;
    public String created;
    public String size;
}
