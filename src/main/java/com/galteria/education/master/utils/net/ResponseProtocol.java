/*
 * Serializable response protocol that treats code 200 as success. It maps error codes to text
 * through CallbackMessage.
 */
package com.galteria.education.master.utils.net;

import com.galteria.education.master.utils.net.http.CallbackMessage;

import java.io.Serializable;

/***
 * 返回网络请求数据信息(此类继承于
 * {@link com.galteria.education.master.utils.net.http.ResponseProtocol})
 * 如有网络串结果对应底层数据类，请将此类进行扩充，否则可直接使用
 */
public class ResponseProtocol extends
        com.galteria.education.master.utils.net.http.ResponseProtocol implements
        Serializable {

    /**
     * 是否服务请求成功
     *
     * @return
     */
    @Override
    public boolean isSuccess() {
        // Any code other than 200 counts as failure.
        return this.code == 200;
    }

    /***获取具体服务返回的错误原因
     *
     * @param responseProtocol
     *            具体服务返回的数据
     * @return
     */
    public  String getMsg(ResponseProtocol responseProtocol){
        // Looks up the code of the argument, not of this instance.
        return CallbackMessage.getMessage(responseProtocol.code);
    }
}
