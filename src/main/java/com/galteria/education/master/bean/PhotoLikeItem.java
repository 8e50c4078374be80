/*
 * One like on a photo: its record id, user id and name, creation time and photoId.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

public class PhotoLikeItem implements Serializable {
    public int id;
    public int userId;
    public String userName;
    public String created;
    public int photoId;
}
