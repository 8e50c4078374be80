/*
 * Abstract base for request parameters that supplies only the server base URL.
 */
package com.galteria.education.master.utils.net;

import com.galteria.education.master.config.Settings;
import com.galteria.education.master.utils.net.http.IRequestParam;

/***
 * 请求公共参数抽象类
 */
public abstract class RequestParam implements IRequestParam {
    @Override
    public String serverUrl() {
        // 服务器地址
        return "http://" + Settings.getWSServer() + ":" + Settings.getWSPort() + "/emm/";
    }
}
