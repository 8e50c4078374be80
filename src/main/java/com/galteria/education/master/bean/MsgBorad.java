/*
 * Serializable message record used for both the theme and the replies in DetailMessage. It holds
 * title, sender, receiver, photo, ids, int read and reply flags, content and creation time.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

/*
* 消息
* */
public class MsgBorad implements Serializable {
    public String title;
    public String sender;
    public String receiver;
    public String photo;

    public int messageId;
    public int isReply;
    public int isReaded;
    public String content;

    public int parentId;
    public int sendId;
    public int receiveId;
    public String createTime;
}
