/*
 * Builds paged request parameters for life-sketch lists and posts them through
 * BaseModle.postCallbackList, handing over the caller's Lifesketch callback and TAG.
 * getLifesketchList pages one class's entries by classesId, and getLifesketch pages one student's
 * entries by studentId.
 */
package com.galteria.education.master.ui.mymessage.lifesketch.model;

import com.galteria.education.master.bean.Lifesketch;
import com.galteria.education.master.ui.mymessage.lifesketch.request.DetailsketchParam;
import com.galteria.education.master.ui.mymessage.lifesketch.request.LifesketchParam;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.BaseModle;

public class LifeModel extends BaseModle {
    /**
     * 获取某个班级的生活笔记列表
     * @param pageSize
     * @param page
     * @param classesId
     * @param callback
     */

    public void getLifesketchList(int pageSize, int page, int classesId, Callback<Lifesketch> callback) {
        // Arguments here come as pageSize then page, the reverse of getLifesketch, so swapped
        // arguments would request the wrong page.
        LifesketchParam params = new LifesketchParam();
        params.pageSize = pageSize;
        params.page = page;
        params.classesId = classesId;
        postCallbackList(params, callback, TAG);
    }
    /**
     * 获取某个学生的生活笔记
     * @param page
     * @param pageSize
     * @param studentId
     * @param callback
     */
    public void getLifesketch(int page, int pageSize, int studentId, Callback<Lifesketch> callback) {
        // Same request shape as above but keyed by studentId through DetailsketchParam.
        DetailsketchParam param = new DetailsketchParam();
        param.studentId =studentId;
        param.page = page;
        param.pageSize = pageSize;
        postCallbackList(param, callback, TAG);
    }
}
