/*
 * Plain group record made only of strings: group id and name, schoolIds, creation and update
 * times, and the id and name of the creating user.
 */
package com.galteria.education.master.bean;

public class GroupBean {
    public String groupId;
    public String groupName;
    public String schoolIds;
    public String createTime;
    public String updateTime;
    public String createUser;
    public String createUserName;

    /**
     * Quotes every field, so a null field prints as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "GroupBean{" +
                "groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", schoolIds='" + schoolIds + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", createUser='" + createUser + '\'' +
                ", createUserName='" + createUserName + '\'' +
                '}';
    }
}
