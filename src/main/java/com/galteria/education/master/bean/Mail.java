/*
 * Serializable mail record with title, sender, receiver, read flag, ids, content, times, reply
 * marker and sender photo. It also has the isChoose and showChoose flags, which start false and
 * hold the selection state.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

public class Mail implements Serializable{
    public String title;
    public String sender;
    public String receiver;

    public int isReaded;
    public int emailId;
    public String content;
    public String creTime;
    public String senderphoto;

    public int parentId;
    public int presidentId;
    public int sendId;
    public String endTime;
    public String isReply;

    //选择
    public boolean isChoose=false;
    public boolean showChoose=false;

}
