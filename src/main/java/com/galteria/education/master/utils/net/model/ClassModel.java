/*
 * Sends class-related requests: photos, space posts, work, homework, students, classes, groups,
 * notices, albums and courses. Each method fills a request param from its arguments and posts it
 * through the base model under this model's TAG, choosing list or single-object decoding. The
 * callback's type argument names the class the reply data becomes. Methods that take a file list
 * send multipart uploads instead of a plain form.
 */
package com.galteria.education.master.utils.net.model;

import com.galteria.education.master.bean.ChildBook;
import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.bean.ClassesSpcItem;
import com.galteria.education.master.bean.ClassesWork;
import com.galteria.education.master.bean.GroupBean;
import com.galteria.education.master.bean.Homework;
import com.galteria.education.master.bean.NoticeUpLoadBean;
import com.galteria.education.master.bean.SchoolPhoto;
import com.galteria.education.master.bean.Student;
import com.galteria.education.master.ui.classes.classesphoto.request.AddClassesAlbumParam;
import com.galteria.education.master.ui.classes.classesphoto.request.UpdateClassesAlbumParam;
import com.galteria.education.master.ui.classes.dailywork.request.PublishDailyworkParam;
import com.galteria.education.master.ui.classes.space.request.SpaceReleaseParam;
import com.galteria.education.master.ui.classes.student.request.ClassesListParam;
import com.galteria.education.master.ui.classes.student.request.StudentDeleteParam;
import com.galteria.education.master.ui.classes.student.request.StudentListParam;
import com.galteria.education.master.ui.school.schoolphoto.request.RemoveAlbumParam;
import com.galteria.education.master.ui.school.teachernotice.request.AttachUploadParam;
import com.galteria.education.master.ui.school.teachernotice.request.GroupListParam;
import com.galteria.education.master.ui.school.teachernotice.request.NoticeAddParam;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.request.ClassPhotoParam;
import com.galteria.education.master.utils.net.request.ClassesCoreseParam;
import com.galteria.education.master.utils.net.request.ClassesHomeworkParam;
import com.galteria.education.master.utils.net.request.ClassesSpaceParam;
import com.galteria.education.master.utils.net.request.ClassesWorkParam;

import java.io.File;
import java.util.List;

public class ClassModel extends BaseModle {

    /**
     * Paged list request; page and pageSize are passed through unchecked.
     */
    public void getClassPhoto(int classesId,int page,int pageSize,Callback<SchoolPhoto> callback){
        ClassPhotoParam param=new ClassPhotoParam();
        param.classesId=classesId;
        param.page=page;
        param.pageSize=pageSize;
        postCallbackList(param, callback, TAG);
    }
    public void getClassesSpace(int classesId,int page,int pageSize,Callback<ClassesSpcItem> callback){
        ClassesSpaceParam param=new ClassesSpaceParam();
        param.classesId=classesId;
        param.page=page;
        param.pageSize=pageSize;
        postCallbackList(param, callback, TAG);
    }

    /**
     * Decodes one ClassesWork object for the given class and week, not a list.
     */
    public void getClassesWork(int classesId, int week,Callback<ClassesWork> callback){
        ClassesWorkParam param=new ClassesWorkParam();
        param.classesId=classesId;
        param.week=week;
        postCallbackObject(param, callback, TAG);
    }
    public void getClassesHomework(int classesId,int page,int pageSize,Callback<Homework> callback){
        ClassesHomeworkParam param = new ClassesHomeworkParam();
        param.classesId = classesId;
        param.page=page;
        param.pageSize=pageSize;
        postCallbackList(param,callback,TAG);
    }
    /**
     * Lists the classes of one teacher.
     */
    public void getClaeesList(int teacherId,Callback<Classes> callback){
        ClassesListParam param=new ClassesListParam();
        param.teacherId=teacherId;
        postCallbackList(param, callback, TAG);
    }
    /**
     * Sends the param with no fields set.
     */
    public void getGroupList(Callback<GroupBean> callback){
        GroupListParam param=new GroupListParam();
        postCallbackList(param, callback, TAG);
    }
    public void getStudentsById(int classesId,int page,int pageSize,Callback<Student> callback){
        StudentListParam param=new StudentListParam();
        param.classesId=classesId;
        param.page=page;
        param.pageSize=pageSize;
        postCallbackList(param, callback, TAG);
    }
    /**
     * With a raw Callback, the decode class comes from whatever the caller's callback reports.
     */
    public void deleteStudent(String studentId,Callback callback){
        StudentDeleteParam param = new StudentDeleteParam(studentId);
        postCallbackObject(param,callback,TAG);
    }
    /**
     * Multipart upload: the type goes in the form and each file goes under the field "files".
     */
    public void upLoadAttachment(String type, List<File> files,Callback callback){
        AttachUploadParam param = new AttachUploadParam(type);
        postCallbackObject(param,files,callback,TAG);
    }
    /**
     * The whole bean is handed to the param constructor.
     */
    public void upLoadNotice(NoticeUpLoadBean noticeUpLoadBean,Callback callback){
        NoticeAddParam param = new NoticeAddParam(noticeUpLoadBean);
        postCallbackObject(param,callback,TAG);
    }
    //发布每日一记
    public void publishDailywork(String content,int classesId,String title,Callback callback){
    	// Sent as a plain form with no files.
    	PublishDailyworkParam param = new PublishDailyworkParam();
    	param.content = content;
    	param.classesId = classesId;
    	param.title = title;
    	postCallbackObject(param,callback,TAG);
    }
    //发布班级空间动态,type 为 "-1" 或空时不上传文件
    public void releaseSpace(int classesId,String text,String voice,List<File> files,String voiceTime,Callback callback){
        SpaceReleaseParam spaceReleaseParam = new SpaceReleaseParam();
        spaceReleaseParam.classesId = classesId;
        spaceReleaseParam.text = text;
        // voiceTime must not be null. A value of "0" is sent as null, so "0" gives no time length
        // while "12" stays "12".
        spaceReleaseParam.timeLength = voiceTime.equals("0")?null:voiceTime;
        // When voice is null or "-1", only the text form is sent and the files are ignored.
        if ("-1".equals(voice)||null==(voice)){
            postCallbackObject(spaceReleaseParam,callback,TAG);
        }else{
            // In this branch voice is neither null nor "-1", so type takes voice and the files go
            // out as a multipart upload.
            spaceReleaseParam.type = voice.equals("-1")?null:voice;
            postCallbackObject(spaceReleaseParam,files,callback,TAG);
        }
    }

    /**
     * Renames an album within a class; the reply is decoded as one object.
     */
    public void updateClassesAlbum(String albumName,int albumId,int classesId,Callback callback) {
        UpdateClassesAlbumParam param = new UpdateClassesAlbumParam();
        param.albumName = albumName;
        param.albumId = albumId;
        param.classesId = classesId;
        postCallbackObject(param, callback, TAG);
    }

    /**
     * Deletes an album identified by its id alone.
     */
    public void removeClassesAlbum(int albumId, Callback callback) {
        RemoveAlbumParam removeAlbumParam = new RemoveAlbumParam();
        removeAlbumParam.albumId = albumId;
        postCallbackObject(removeAlbumParam, callback, TAG);
    }

    /**
     * Creates an album in the given class.
     */
    public void addAlbum(String albumName, int classesId, Callback callback) {
        AddClassesAlbumParam addAlbumParam = new AddClassesAlbumParam();
        addAlbumParam.albumName = albumName;
        addAlbumParam.classesId = classesId;
        postCallbackObject(addAlbumParam, callback, TAG);
    }

    /**
     * Lists ChildBook entries for the given type.
     */
    public void getClassesCourse(int type, Callback<ChildBook> callback) {
        ClassesCoreseParam param = new ClassesCoreseParam();
        param.type = type;
        postCallbackList(param, callback, TAG);
    }
}
