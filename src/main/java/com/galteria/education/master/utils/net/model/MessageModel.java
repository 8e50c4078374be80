/*
 * Wraps the teacher-side requests for the message board, contact list, health records and weekly
 * evaluations. Each method copies its arguments into one new request object and posts it with the
 * caller's callback and TAG. Methods that fetch lists use the inherited postCallbackList, and the
 * single-result and action methods use postCallbackObject. The paged methods pass page and
 * pageSize through unchanged, so the caller tracks which page to ask for next; no state is shared
 * between calls.
 */
package com.galteria.education.master.utils.net.model;

import com.galteria.education.master.bean.ContactInformation;
import com.galteria.education.master.bean.DetailMessage;
import com.galteria.education.master.bean.HealthRecord;
import com.galteria.education.master.bean.MessageTeacher;
import com.galteria.education.master.bean.MsgBorad;
import com.galteria.education.master.bean.Student;
import com.galteria.education.master.bean.WeeklyEva;
import com.galteria.education.master.ui.mymessage.contacts.request.UpdateContactParam;
import com.galteria.education.master.ui.mymessage.weeklyevaluate.request.DelEvaParam;
import com.galteria.education.master.ui.mymessage.weeklyevaluate.request.UpdateEvaParam;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.request.AddMessageParam;
import com.galteria.education.master.utils.net.request.ContactParam;
import com.galteria.education.master.utils.net.request.DeleteHealthParam;
import com.galteria.education.master.utils.net.request.DeleteMessageParam;
import com.galteria.education.master.utils.net.request.DeleteReplyMessageParam;
import com.galteria.education.master.utils.net.request.DetailMessageParam;
import com.galteria.education.master.utils.net.request.HealthRecordParam;
import com.galteria.education.master.utils.net.request.MessageBoardParam;
import com.galteria.education.master.utils.net.request.ModifyHealthParam;
import com.galteria.education.master.utils.net.request.PublishHealthParam;
import com.galteria.education.master.utils.net.request.ReleaseWeeklyEvaParam;
import com.galteria.education.master.utils.net.request.ReplyMessageParam;
import com.galteria.education.master.utils.net.request.StuListParam;
import com.galteria.education.master.utils.net.request.TeacherParam;
import com.galteria.education.master.utils.net.request.WeeklyEvaParam;

public class MessageModel extends BaseModle {
    /*获取留言列表*/
    public void getMessageList(int page, int pageSize, final Callback<MsgBorad> callback) {
        // Page and pageSize go out as given and no bounds are checked here, so a zero or negative
        // page reaches the request unchanged.
        MessageBoardParam param = new MessageBoardParam();
        param.page = page;
        param.pageSize = pageSize;
        postCallbackList(param, callback, TAG);
    }

    /*留言接收老师列表*/
    public void getTeacherList(final Callback<MessageTeacher> callback) {
        // Sends a TeacherParam with no fields set; the results are typed as MessageTeacher.
        TeacherParam param = new TeacherParam();
        postCallbackList(param, callback, TAG);
    }

    /*站内信*/
    public void addMessage(int receivedId, String content, String title, final Callback callback) {
        AddMessageParam param = new AddMessageParam();
        // The receivedId argument is stored in the field named receiveId.
        param.receiveId = receivedId;
        param.content = content;
        param.title = title;
        postCallbackObject(param, callback, TAG);
    }

    /*删除留言*/
    public void deleteMessage(int messageId, final Callback callback) {
        // deleteMessage and deleteReplyMessage both send only a messageId and differ only in the
        // request class, so calling the wrong one sends the id under the wrong request type.
        DeleteMessageParam param = new DeleteMessageParam();
        param.messageId = messageId;
        postCallbackObject(param, callback, TAG);
    }

    /*删除回复留言*/
    public void deleteReplyMessage(int messageId, final Callback callback) {
        DeleteReplyMessageParam param = new DeleteReplyMessageParam();
        param.messageId = messageId;
        postCallbackObject(param, callback, TAG);
    }

    /*留言详情*/
    public void getMessageDetail(int messageId, final Callback<DetailMessage> callback) {
        DetailMessageParam param = new DetailMessageParam();
        param.messageId = messageId;
        postCallbackObject(param, callback, TAG);
    }

    /*回复留言*/
    public void replyMessage(int receivedId, String content, String title, int parentId, final Callback callback) {
        // Carries the same receiver, content and title fields as addMessage, plus parentId.
        ReplyMessageParam param = new ReplyMessageParam();
        param.receiveId = receivedId;
        param.content = content;
        param.title = title;
        param.parentId = parentId;
        postCallbackObject(param, callback, TAG);
    }

    /*通信录*/
    public void getContactList(int classesId, String search, int page, int pageSize, final Callback<ContactInformation> callback) {
        // search, classesId, page and pageSize are copied as given; a null search is passed on as
        // null.
        ContactParam param = new ContactParam();
        param.search = search;
        param.classesId = classesId;
        param.page = page;
        param.pageSize = pageSize;
        postCallbackList(param, callback, TAG);
    }

    /*健康记录*/
    public void getHealthRecord(int classId, String beginTime, String endTime , String studentName, int page, int pageSize, final Callback<HealthRecord> callback) {
        // Filters by class, date range and student name. The dates are strings whose format is not
        // checked here, so callers must supply the form the request expects.
        HealthRecordParam param = new HealthRecordParam();
        param.classId = classId;
        param.beginTime = beginTime;
        param.endTime = endTime;
        param.studentName = studentName;
        param.page = page;
        param.pageSize = pageSize;
        postCallbackList(param, callback, TAG);
    }

    /*周测评列表*/
    public void getWeeklyEvaluation(int classesId, String studentName, String beginTime , String endTime, int page, int pageSize, final Callback<WeeklyEva> callback) {
        // Takes the same filters as getHealthRecord, but the class field is named classesId and
        // studentName comes before the dates in the argument order, so switching between the two
        // calls means reordering the arguments.
        WeeklyEvaParam param = new WeeklyEvaParam();
        param.classesId = classesId;
        param.studentName = studentName;
        param.beginTime = beginTime;
        param.endTime = endTime;
        param.page = page;
        param.pageSize = pageSize;
        postCallbackList(param, callback, TAG);
    }

    /*发布周测评*/
    public void releaseWeeklyEvaluation(String content, int classesId, String studentId, final Callback callback) {
        // studentId is a String here, while publishHealthRecord takes an int student id.
        ReleaseWeeklyEvaParam param = new ReleaseWeeklyEvaParam();
        param.content = content;
        param.classesId = classesId;
        param.studentId = studentId;
        postCallbackObject(param, callback, TAG);
    }

    /*删除周测评*/
    public void delEva(String newId, final Callback callback) {
        DelEvaParam param = new DelEvaParam();
        // The id is a String here, while updateEva takes an int and writes it to the newId field
        // of its own request.
        param.newId = newId;
        postCallbackObject(param, callback, TAG);
    }

    /*发布健康记录-获取学生列表*/
    public void getStuList(int classesId, final Callback<Student> callback) {
        // Posted as a list request keyed only by classesId.
        StuListParam param = new StuListParam();
        param.classesId = classesId;
        postCallbackList(param, callback, TAG);
    }

    /*发布健康记录*/
    public void publishHealthRecord(int studentId, String temperature, String foodRice, String excrete, String drink, String emotion, String description, final Callback callback) {
        // The six value fields are strings copied without checks. updateHealth sends the same six
        // values but identifies the record by hid instead of studentId.
        PublishHealthParam param = new PublishHealthParam();
        param.studentId = studentId;
        param.temperature = temperature;
        param.foodRice = foodRice;
        param.excrete = excrete;
        param.drink = drink;
        param.emotion = emotion;
        param.description = description;
        postCallbackObject(param, callback, TAG);
    }

    /*删除健康记录*/
    public void deleteHealthRecord(int hid, final Callback callback) {
        DeleteHealthParam param = new DeleteHealthParam();
        // hid is the same record key that updateHealth sends.
        param.hid = hid;
        postCallbackObject(param, callback, TAG);
    }

    /*修改健康记录*/
    public void updateHealth(int hid, String temperature, String foodRice, String excrete, String drink, String emotion, String description, final Callback callback) {
        ModifyHealthParam param = new ModifyHealthParam();
        param.hid = hid;
        param.temperature = temperature;
        param.foodRice = foodRice;
        param.excrete = excrete;
        param.drink = drink;
        param.emotion = emotion;
        param.description = description;
        postCallbackObject(param, callback, TAG);
    }

    /*修改通信录*/
    public void updateContact(int userId, String mobile, String name, final Callback callback) {
        UpdateContactParam param = new UpdateContactParam();
        // userId is sent together with the new mobile and name.
        param.userId = userId;
        param.mobile = mobile;
        param.name = name;
        postCallbackObject(param, callback, TAG);
    }

    /*修改周测评*/
    public void updateEva(int newsId, String content, final Callback callback) {
        UpdateEvaParam param = new UpdateEvaParam();
        // The newsId argument is written to the field named newId.
        param.newId = newsId;
        param.content = content;
        postCallbackObject(param, callback, TAG);
    }
}
