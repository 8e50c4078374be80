/*
 * Holds an attachment result as two public strings, attachment ids and attachment type, and prints
 * both quoted in toString.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

public class AttResultBean implements Serializable {
    public String attachmentIds;

    public String attachmenttype;

    @Override
    public String toString() {
        return "AttResultBean{" +
                "attachmentIds='" + attachmentIds + '\'' +
                ", attachmenttype='" + attachmenttype + '\'' +
                '}';
    }
}
