/*
 * Sends school-notice requests through the inherited postCallbackObject. One request fetches a
 * notice's detail by id; the other copies an editor bean's fields into an update request. Results
 * reach the caller only through the given Callback, tagged with TAG.
 */
package com.galteria.education.master.model.impl;

import com.galteria.education.master.bean.NoticeEditorBean;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.BaseModle;
import com.galteria.education.master.utils.net.request.SchoolNewsDetailParam;
import com.galteria.education.master.utils.net.request.TeacherNoticeModParam;

/**
 * 学校新的相关接口这个类中实现
 */
public class SchoolNewsDetailModle extends BaseModle {
	/**
	 * 通知详情
	 */
	public void getDateById(String id, Callback callback) {

		SchoolNewsDetailParam param = new SchoolNewsDetailParam(id);

		postCallbackObject(param, callback, TAG);

	}

	/**
	 * 修改通知
	 */
	public void updateNotice(NoticeEditorBean data, Callback callback) {

		// Each field is copied one to one from the bean, including deletAttachids into
		// deleteAttachIds. Any param field not assigned here keeps its default.
		TeacherNoticeModParam param = new TeacherNoticeModParam();
		param.noticeId = data.noticeId;
		param.newsTitle = data.newsTitle;
		param.content = data.content;
		param.receiveClasses = data.receiveClasses;
		param.addAttachIds = data.addAttachIds;
		param.deleteAttachIds = data.deletAttachids;
		param.groupIds = data.groupIds;

		postCallbackObject(param, callback, TAG);
	}
}
