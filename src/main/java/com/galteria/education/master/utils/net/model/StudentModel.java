/*
 * Loads one student's details by id and uploads edited details, choosing the upload overload by
 * whether any files are present.
 */
package com.galteria.education.master.utils.net.model;

import android.util.Log;

import com.galteria.education.master.bean.StudentInfoBean;
import com.galteria.education.master.ui.classes.student.request.StudentInfoParam;
import com.galteria.education.master.ui.classes.student.request.StudentInfoUploadParam;
import com.galteria.education.master.utils.net.Callback;

import java.io.File;
import java.util.List;

public class StudentModel extends BaseModle {
    /*Id获取学生信息*/
    public void getStudentInfoById(String studentId, final Callback callback) {
        StudentInfoParam param = new StudentInfoParam(studentId);
        postCallbackObject(param, callback, TAG);
    }

    /*学生编辑*/
    public void upStuInfo(StudentInfoBean bean, List<File> files, final Callback callback) {
        StudentInfoUploadParam param = new StudentInfoUploadParam(bean);
        // Logs the request's toString at error level on every upload.
        Log.e(TAG, "upStuInfo: " + param.toString());
        // A null or empty list takes the three-argument overload, so no files are passed. One or
        // more files take the overload that carries them.
        if (files != null && files.size() > 0) {
            postCallbackObject(param, files, callback, TAG);
        } else {
            postCallbackObject(param, callback, TAG);
        }
    }
}
