/*
 * Builds the request objects for the course screens and posts them through helpers inherited from
 * BaseModle, giving each one the caller's callback and the inherited TAG. getCourseList is the
 * only method that reshapes its input: it copies the search fields of a CourseBean and turns the
 * category label into a numeric type. The other methods fill one field or none. Nothing is
 * returned, so results reach the caller only through the callback, and no state is kept between
 * calls.
 */
package com.galteria.education.master.utils.net.model;

import com.galteria.education.master.bean.CourseBean;
import com.galteria.education.master.ui.microcourse.bean.Teacher;
import com.galteria.education.master.ui.microcourse.request.CourseListParam;
import com.galteria.education.master.ui.microcourse.request.CourseTypeParam;
import com.galteria.education.master.ui.microcourse.request.PublishTimeParam;
import com.galteria.education.master.ui.microcourse.request.ReleaseCourseParam;
import com.galteria.education.master.ui.microcourse.request.TeacherListParam;
import com.galteria.education.master.ui.mymessage.myresource.request.removeCourseParam;
import com.galteria.education.master.utils.greendao.Course;
import com.galteria.education.master.utils.net.Callback;

import java.io.File;
import java.util.List;

public class CourseModel extends BaseModle {

    /*获取微课资源列表*/
    public void getCourseList(CourseBean courseBean, final Callback<Course>callback) {
        // Every filter field is read from courseBean, so a null bean throws here before any
        // request is built.
        CourseListParam courseListParam = new CourseListParam();
        courseListParam.name = courseBean.name;
        courseListParam.teacherId = courseBean.teacherId;
        courseListParam.hot = courseBean.hot;
        // The category text is never sent; it is set to null, and the numeric type chosen below
        // takes its place.
        courseListParam.catagory = null;
        courseListParam.common = courseBean.common;
        // The bean's releaseTime is sent under the field name time.
        courseListParam.time = courseBean.releaseTime;
        courseListParam.page = courseBean.page;
        courseListParam.pageSize = courseBean.pageSize;
        // Maps the label to a type code: 视频 (video) gives 1, 音频 (audio) gives 2 and 文档 (document)
        // gives 3. Any other label and a null category both give -1, so a bean with catagory "音频"
        // is sent with type 2.
        if (courseBean.catagory != null) {
            switch (courseBean.catagory) {
                case "视频":
                    courseListParam.type = 1;
                    break;
                case "音频":
                    courseListParam.type = 2;
                    break;
                case "文档":
                    courseListParam.type = 3;
                    break;
                default:
                    courseListParam.type = -1;
                    break;
            }
        } else {
            courseListParam.type = -1;
        }
        postCallbackList(courseListParam, callback, TAG);
    }

    /*获取教师列表*/
    public void getTeacherList(final Callback<Teacher> callback) {
        TeacherListParam param = new TeacherListParam();
        postCallbackList(param, callback, TAG);
    }

    /*获取微课分类*/
    public void getCourseType(final Callback<String> callback) {
        CourseTypeParam param = new CourseTypeParam();
        postCallbackList(param, callback, TAG);
    }

    /*发布微课*/
    public void releaseCourse(String title, List<File> files, final Callback<String> callback) {
        ReleaseCourseParam param = new ReleaseCourseParam();
        param.title = title;
        // Uses the overload that also takes the file list, so the title and the files travel in
        // one request.
        postCallbackObject(param, files, callback, TAG);
    }

    /*删除微课*/
    public void removeCourse(Long id, final Callback callback) {
        removeCourseParam param = new removeCourseParam();
        param.id = id;
        postCallbackObject(param, callback, TAG);
    }

    /*获取发布时间*/
    public void getPublishTime(int common, final Callback<String> callback) {
        PublishTimeParam param = new PublishTimeParam();
        param.common = common;
        postCallbackList(param, callback, TAG);
    }
}
