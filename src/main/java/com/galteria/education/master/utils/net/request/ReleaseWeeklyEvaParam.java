/*
 * Carries an int class id, a student id held as a String, and the evaluation text; api() returns
 * the fixed path "news/release/weekevaluate" whatever the fields hold.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class ReleaseWeeklyEvaParam extends RequestParam {

    //班级id
    public int classesId;
    //学生id
    public String studentId;
    //周评内容
    public String content;

    @Override
    public String api() {
        return "news/release/weekevaluate";
    }
}
