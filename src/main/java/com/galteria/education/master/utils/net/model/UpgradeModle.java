/*
 * Posts an upgrade check that carries a fixed client type and the app's version name trimmed to
 * its numeric part.
 */
package com.galteria.education.master.utils.net.model;

import android.content.Context;

import com.galteria.education.master.bean.UpgradeInfo;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.request.UpdateGradeParm;

public class UpgradeModle extends BaseModle {
    /*升级*/
    public void upgrade(final Callback<UpgradeInfo> callback, Context context) {
        UpdateGradeParm param = new UpdateGradeParm();
        param.clientType = 4;
        param.version = AppUtil.getVersionName(context).replaceFirst("^(\\d+(\\.\\d+){0,2}).*$", "$1");
        postCallbackObject(param, callback, TAG);
    }
}
