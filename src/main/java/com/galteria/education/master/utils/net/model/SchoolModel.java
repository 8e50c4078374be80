/*
 * Wraps the school-side requests: school introduction, albums and photos, photo likes, menus,
 * news, mail and notice deletion. Each method copies its arguments into a new request object and
 * posts it with the caller's callback and TAG, using the inherited postCallbackList or
 * postCallbackObject. Photo upload uses the overload that also carries files. No fields are kept,
 * so no call depends on another.
 */
package com.galteria.education.master.utils.net.model;

import com.galteria.education.master.bean.DetailMail;
import com.galteria.education.master.bean.Food;
import com.galteria.education.master.bean.LikeOrDislikePhotoParam;
import com.galteria.education.master.bean.Mail;
import com.galteria.education.master.bean.Notice;
import com.galteria.education.master.bean.PhotoDetail;
import com.galteria.education.master.bean.PhotoLike;
import com.galteria.education.master.bean.SchoolIntroduce;
import com.galteria.education.master.bean.SchoolNews;
import com.galteria.education.master.bean.SchoolPhoto;
import com.galteria.education.master.ui.school.masteremail.request.DeleteMailParam;
import com.galteria.education.master.ui.school.masteremail.request.DetailMailParam;
import com.galteria.education.master.ui.school.masteremail.request.MailListParam;
import com.galteria.education.master.ui.school.masteremail.request.ReplyMailParam;
import com.galteria.education.master.ui.school.masteremail.request.UpdateMailStatusParam;
import com.galteria.education.master.ui.school.schoolfood.request.FoodParam;
import com.galteria.education.master.ui.school.schoolinfo.request.SchoolParm;
import com.galteria.education.master.ui.school.schoolnotice.request.SchoolNewsParam;
import com.galteria.education.master.ui.school.schoolphoto.request.AddAlbumParam;
import com.galteria.education.master.ui.school.schoolphoto.request.AddPhotoParam;
import com.galteria.education.master.ui.school.schoolphoto.request.RemoveAlbumParam;
import com.galteria.education.master.ui.school.schoolphoto.request.RemovePhotoParam;
import com.galteria.education.master.ui.school.schoolphoto.request.UpdateAlbumParam;
import com.galteria.education.master.ui.school.teachernotice.request.TeacherNoticeDeleteParam;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.request.PhotoLikeParam;
import com.galteria.education.master.utils.net.request.SchoolPhotoParam;
import com.galteria.education.master.utils.net.request.photoDetailParam;

import java.io.File;
import java.util.List;

public class SchoolModel extends BaseModle {

    public void SchoolIntroduce(final Callback<SchoolIntroduce> callback){
        // Sends the same SchoolParm request as ManagerModel.getSchoolInfo.
        SchoolParm params=new SchoolParm();
        postCallbackObject(params,callback,TAG);
    }

    /*相册列表*/
    public void SchoolPhoto(int page, int pageSize, final Callback<SchoolPhoto> callback) {
        // Lists albums page by page; page and pageSize are copied as given.
        SchoolPhotoParam param=new SchoolPhotoParam();
        param.page=page;
        param.pageSize=pageSize;
        postCallbackList(param,callback,TAG);
    }

    /*相片详情*/
    public void photoDetail(int albumId,final Callback<PhotoDetail> callback){
        // Takes an album id and fetches through the list helper, so the callback is typed to the
        // PhotoDetail entries of that album.
        photoDetailParam param=new photoDetailParam();
        param.albumId=albumId;
        postCallbackList(param,callback,TAG);
    }

    /*食谱*/
    public void getFoodList(String startdate, int page, int pageSize, final Callback<Food> callback){
        FoodParam param=new FoodParam();
        // startdate is a string passed on without parsing, so the caller must supply it in the
        // form the request expects.
        param.startdate=startdate;
        param.page=page;
        // The request field is named pagSize, not pageSize.
        param.pagSize=pageSize;
        postCallbackList(param,callback,TAG);
    }

    /*幼儿园新闻*/
    public void getSchoolNews(int page, int pageSize, final Callback<SchoolNews> callback){
        SchoolNewsParam param=new SchoolNewsParam();
        param.page=page;
        param.pageSize=pageSize;
        postCallbackList(param,callback,TAG);
    }

    /*获取图片点赞*/
    public void getPhotoLike(int photoId,final Callback<PhotoLike> callback){
        // getPhotoLike reads the like data for one photo, while likePhoto posts a
        // LikeOrDislikePhotoParam for the same photo id.
        PhotoLikeParam param=new PhotoLikeParam();
        param.photoId=photoId;
        postCallbackObject(param,callback,TAG);
    }

    /*图片点赞*/
    public void likePhoto(int photoId,final Callback callback){
        // This request class comes from the bean package, unlike the other request types used
        // here.
        LikeOrDislikePhotoParam param=new LikeOrDislikePhotoParam();
        param.photoId=photoId;
        postCallbackObject(param,callback,TAG);
    }

    /*删除相册*/
    public void removeAlbum(int albumId,final Callback callback){
        RemoveAlbumParam param=new RemoveAlbumParam();
        param.albumId=albumId;
        postCallbackObject(param,callback,TAG);
    }

    /*修改相册*/
    public void updateAlbum(String albumName,int albumId,final Callback callback){
        // albumId picks the album and albumName is sent alongside it.
        UpdateAlbumParam param=new UpdateAlbumParam();
        param.albumName=albumName;
        param.albumId=albumId;
        postCallbackObject(param,callback,TAG);
    }

    /*新增相册*/
    public void addAlbum(String albumName,final Callback callback){
        AddAlbumParam param=new AddAlbumParam();
        param.albumName=albumName;
        postCallbackObject(param,callback,TAG);
    }

    /*删除相册中的一张或多张相片*/
    public void removPhoto(String ids,final Callback callback){
        // Several photos go in one string, so the caller must join the ids in the form the request
        // expects.
        RemovePhotoParam param=new RemovePhotoParam();
        param.ids =ids;
        postCallbackObject(param,callback,TAG);
    }

    /*上传图片*/
    public void addPhoto(int albumId, String photoDesc, List<File> files, final Callback callback){
        // The album id and description travel with the files through the four-argument overload.
        // An empty file list is still posted this way, unlike StudentModel.upStuInfo, which
        // switches overloads.
        AddPhotoParam param=new AddPhotoParam();
        param.albumId=albumId;
        param.photoDesc=photoDesc;
        postCallbackObject(param,files,callback,TAG);
    }

    /*邮箱列表*/
    public void getMailList(int page, int pageSize, final Callback<Mail> callback) {
        // The mail list is paged, with page and pageSize copied as given.
        MailListParam param = new MailListParam();
        param.page = page;
        param.pageSize = pageSize;
        postCallbackList(param, callback, TAG);
    }
    /*邮箱详情*/
    public void getDetailMail(int emailId, final Callback<DetailMail> callback) {
        DetailMailParam param = new DetailMailParam();
        param.emailId = emailId;
        postCallbackObject(param, callback, TAG);
    }
    /*邮箱回复*/
    public void replyMail(int parentId, String content, final Callback callback) {
        ReplyMailParam param = new ReplyMailParam();
        // parentId and content are copied as given.
        param.parentId = parentId;
        param.content = content;
        postCallbackList(param, callback, TAG);
    }
    /*删除邮件*/
    public void deleteMail(String emailIds, final Callback callback) {
        DeleteMailParam param = new DeleteMailParam();
        // Several mails can go in one emailIds string, as with removPhoto.
        param.emailIds = emailIds;
        postCallbackObject(param, callback, TAG);
    }
    /*修改邮件状态*/
    public void updateMailStatus(int messageId, int type, final Callback callback) {
        UpdateMailStatusParam param = new UpdateMailStatusParam();
        // The messageId argument is written to the emailId field, and type is sent without range
        // checks.
        param.emailId = messageId;
        param.type = type;
        postCallbackObject(param, callback, TAG);
    }
    /*删除老师联系通知*/
    public void deleteNotice(String id, final Callback<Notice> callback) {
        // Builds the same delete request as NoticeModel.deleteNotice, passing the id through the
        // constructor.
        TeacherNoticeDeleteParam param = new TeacherNoticeDeleteParam(id);
        postCallbackObject(param, callback, TAG);
    }
}
