/*
 * Pairs a theme MsgBorad with a list of reply MsgBorad records; fastjson maps them to the JSON
 * keys theme-msg and reply-msg.
 */
package com.galteria.education.master.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/*
* 消息
* */
public class DetailMessage implements Serializable {
    @JSONField(name = "theme-msg")
    public MsgBorad theme_msg;
    @JSONField(name = "reply-msg")
    public List<MsgBorad> reply_msg;
}
