package com.galteria.education.master.utils.greendao;

import java.io.Serializable;

/**
 * 课程/资源. Filled by fastjson from the server's lists and kept in the local download table
 * (see DBManager).
 */
public class Course implements Serializable {

    public Long id;
    public String name;
    /** "1" 视频, "2" 音频, "3" 文档 */
    public String type;
    public String url;
    /** "4" 待审核 */
    public String resType;
    /** the uploader's local path */
    public String description;
    public boolean ifDownload;

    public Course() {
    }
}
