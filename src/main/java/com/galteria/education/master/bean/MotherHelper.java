/*
 * Serializable item with the id mhid, title, creator name and id, creation time, desciption and
 * remarks.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

public class MotherHelper implements Serializable{

    public int mhid;
    public String title;
    public String createName;
    public int createby;
    public String created;
    public String desciption;
    public String remarks;

}
