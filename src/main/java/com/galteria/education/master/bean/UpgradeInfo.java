/*
 * Serializable upgrade record with an id, version string, url, remark and client type.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

public class UpgradeInfo implements Serializable {
    public int id;
    public String version;
    public String url;
    public String remark;
    public String clientType;
}
