/*
 * Lets the user leave a message for a teacher. It loads the teacher list, shows the teachers' real
 * names in the view, and posts a title and content to the teacher picked by name. Two lists link
 * the screen to the server data: data holds the names in the same order as teacherList, so a
 * name's position gives the teacher id. addMessage relies on both lists having been filled by an
 * earlier getTeacherList.
 */
package com.galteria.education.master.ui.presenter;

import com.galteria.education.master.bean.MessageTeacher;
import com.galteria.education.master.ui.mymessage.CreateMessageActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

public class CreateMessagePresenter extends PresenterImpl<CreateMessageActivity> {

     MessageModel model = new MessageModel();
    /**
     * Teacher real names, index-aligned with teacherList; rebuilt only when a non-empty list
     * arrives.
     */
    public List<String> data =new ArrayList<>();
    public List<MessageTeacher> teacherList =new ArrayList<>();
    /**
     * Position of the chosen name in data, reused as the index into teacherList.
     */
    int index;

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    public void getTeacherList() {
        teacherListFromServer();
    }

    public void addMessage(){
        String title =mView.messageTitle();
        String content= mView.messageContent();
        String teacherName =mView.getTeacherName();
        // Looked up before validation. indexOf returns the first match, so two teachers with the
        // same name always resolve to the earlier one.
        index=data.indexOf(teacherName);
        if(varify(title,content,teacherName)){
            // Example: names [A, B] with B chosen give index 1, so teacherList.get(1).teacherId is
            // sent.
            addMessageToServer(teacherList.get(index).teacherId, content, title);
        }
    }

    private void addMessageToServer(int teacherId, String content, String title) {
        mView.showLoading();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                mView.dismissLoading();
                mView.showToast("留言成功！");
            }

            @Override
            public void onSuccess(List result) {

            }

            // Failures only hide loading; no message reaches the user.
            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
            }
        };
        model.addMessage(teacherId,content,title,callback);
    }

    private void teacherListFromServer() {
        mView.showLoading();
        Callback<MessageTeacher> callback = new Callback<MessageTeacher>() {
            @Override
            public void onSuccess(MessageTeacher teacher) {

            }

            @Override
            public void onSuccess(List<MessageTeacher> result) {
                mView.dismissLoading();
                teacherList.clear();
                teacherList.addAll(result);
                // An empty result clears teacherList but leaves data and the names shown in the
                // view as they were.
                if(teacherList.size()==0){
                    mView.showToast("没有获取到教师信息");
                }else{
                    addData(result);
                }
            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
            }
        };
        model.getTeacherList(callback);
    }

    private void addData(List<MessageTeacher> result) {
        data.clear();
        // Copies each realName in order, so position i in data matches position i in teacherList.
        for (int i=0;i<=result.size()-1;i++)
        data.add(result.get(i).realName);
        mView.setTeacher(data);
    }

    /**
     * Only the exact empty string counts as missing; null or whitespace-only input passes. Every
     * failure shows the same toast.
     */
    private boolean varify(String  title,String content,String  teacherName){
        boolean result;
        if("".equals(title)) {
            result=false;
            mView.showToast("信息没有填完哦！");
        }else if ("".equals(content)){ result=false;
            mView.showToast("信息没有填完哦！");
        }else if ("".equals(teacherName)){ result=false;
            mView.showToast("信息没有填完哦！");
        }
        else{
            result=true;
        }
        return result;
    }
}
