/*
 * Handles the teacher's resource library: a paged listing by type, uploads with files, and
 * removing, renaming and changing recommendation by id. Each method fills one request object and
 * posts it through an inherited helper with the caller's callback and TAG. Uploads use the
 * overload that also takes the file list. No state is kept, so the calls are independent of each
 * other.
 */
package com.galteria.education.master.utils.net.model;

import com.galteria.education.master.ui.mymessage.myresource.request.EditCourseParam;
import com.galteria.education.master.ui.mymessage.myresource.request.MicroCourseParam;
import com.galteria.education.master.ui.mymessage.myresource.request.ReleaseResourceParam;
import com.galteria.education.master.ui.mymessage.myresource.request.UpdateResTypeParam;
import com.galteria.education.master.ui.mymessage.myresource.request.removeCourseParam;
import com.galteria.education.master.utils.greendao.Course;
import com.galteria.education.master.utils.net.Callback;

import java.io.File;
import java.util.List;

public class ResouceModel extends BaseModle {
    /*获取微课资源列表*/
    public void getResource(int type, int pageSize, int page, final Callback<Course> callback) {
        // The type code is passed through as given, with no label mapping like the one in
        // CourseModel.getCourseList.
        MicroCourseParam courseParam = new MicroCourseParam();
        courseParam.type = type;
        courseParam.pageSize = pageSize;
        courseParam.page = page;
        postCallbackList(courseParam, callback, TAG);
    }

    /*发布微课*/
    public void releaseResource(String name, int type, List<File> files, final Callback callback) {
        ReleaseResourceParam param = new ReleaseResourceParam();
        param.name = name;
        param.type = type;
        postCallbackObject(param, files, callback, TAG);
    }

    /*发布微课，附带本地路径*/
    public void releaseResourceWithLocalPath(String name, int type, List<File> files, String localPath, final Callback callback) {
        // Works like releaseResource except that localPath is sent in the description field, so
        // the path travels with the upload.
        ReleaseResourceParam param = new ReleaseResourceParam();
        param.name = name;
        param.type = type;
        param.description = localPath;
        postCallbackObject(param, files, callback, TAG);
    }

    /*删除微课*/
    public void removeCourse(Long id, final Callback callback) {
        removeCourseParam param = new removeCourseParam();
        param.id = id;
        postCallbackObject(param, callback, TAG);
    }

    /*编辑资源名称*/
    public void editCourse(Long id, String name, final Callback callback) {
        EditCourseParam param = new EditCourseParam();
        param.id = id;
        param.name = name;
        postCallbackObject(param, callback, TAG);
    }

    /*修改资源推荐状态*/
    public void updateResType(Long id, int agree, final Callback callback) {
        // agree is copied as a plain int without range checks.
        UpdateResTypeParam param = new UpdateResTypeParam();
        param.id = id;
        param.agree = agree;
        postCallbackObject(param, callback, TAG);
    }
}
