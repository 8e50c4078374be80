/*
 * Serializable user summary with ids, a long signCode, type and school names, state, signature,
 * names and email, plus lists of ClassesJc and StudentJc records.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {

    public int userId;
    public long signCode;
    public String userTypeName;
    public List<ClassesJc> classesList;
    public int schoolId;
    public String signature;
    public String userName;
    public int state;
    public String schoolName;
    public List<StudentJc> studentList;
    public String realname;
    public String email;
}
