/*
 * Serializable photo record with id, URL, description, upload time, album id, like flag, praise
 * count and selection flags. Two records count as equal when both the album id and the photo id
 * match.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

public class PhotoDetail implements Serializable {
    public int photoId;
    public String photourl;
    public String photodesc;
    public String uploadtime;
    public int albumId;
    public int isLike;
    public int praisecount;

    public boolean isChoose=false;
    public boolean showChoose=false;


    @Override
    public boolean equals(Object obj) {
        if(obj==null){
            return false;
        }
        if(this==obj){
            return true;
        }else {
            PhotoDetail phter = (PhotoDetail)obj;
            if(phter.albumId==albumId&&phter.photoId==photoId){
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same two ids as equals, so album 2 with photo 5 gives 31*2+5 = 67.
        return 31 * albumId + photoId;
    }
}
