/*
 * Pairs a theme Mail with its replies; fastjson reads the reply list from the JSON key reply-list.
 */
package com.galteria.education.master.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class DetailMail implements Serializable {
    public Mail theme;

    @JSONField(name = "reply-list")
    public List<Mail> replyList;
}
