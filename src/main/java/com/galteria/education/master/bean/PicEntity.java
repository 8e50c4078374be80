/*
 * Pairs an attachment id with a picture path, both strings, and prints them quoted in toString.
 */
package com.galteria.education.master.bean;

public class PicEntity{
    public String attachId;
    public String picPath;

    @Override
    public String toString() {
        return "PicEntity{" +
                "attachId='" + attachId + '\'' +
                ", picPath='" + picPath + '\'' +
                '}';
    }
}
