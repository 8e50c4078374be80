/*
 * Serializable like summary: a total count and a list of PhotoLikeItem entries.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;
import java.util.List;

public class PhotoLike implements Serializable {
    public int total;
    public List<PhotoLikeItem> likeList;
}
