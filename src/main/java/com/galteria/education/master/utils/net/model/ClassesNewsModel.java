/*
 * Requests behind class notices: listing a teacher's classes, paging through one class's notices
 * and deleting a notice, each sent under this model's TAG.
 */
package com.galteria.education.master.utils.net.model;

import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.bean.Notice;
import com.galteria.education.master.ui.classes.classesnotice.request.ClassesNewsParam;
import com.galteria.education.master.ui.classes.student.request.ClassesListParam;
import com.galteria.education.master.ui.school.teachernotice.request.TeacherNoticeDeleteParam;
import com.galteria.education.master.utils.net.Callback;

public class ClassesNewsModel extends BaseModle {

    /**
     * Builds the same param and post as ClassModel.getClaeesList.
     */
    public void getClassesList(int teacherId, Callback<Classes> callback) {
        ClassesListParam param=new ClassesListParam();
        param.teacherId=teacherId;
        postCallbackList(param, callback, TAG);
    }
    //获取班级的消息
    public void getNoticesByClassId(int classId,int page,int pageSize,Callback<Notice> callback){
        ClassesNewsParam classesNewsParam=new ClassesNewsParam();

        classesNewsParam.classesId=classId;
        classesNewsParam.page=page;
        classesNewsParam.pageSize=pageSize;

        postCallbackList(classesNewsParam,callback,TAG);
    }
    /**
     * The id is a String, and the reply is decoded as one Notice object.
     */
    public void deleteNotice(String id,Callback<Notice> callback){
        TeacherNoticeDeleteParam param=new TeacherNoticeDeleteParam(id);
        postCallbackObject(param,callback,TAG);
    }
}
