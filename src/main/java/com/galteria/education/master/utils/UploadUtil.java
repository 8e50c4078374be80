/*
 * Uploads local files as multipart POST requests through OkHttpUtils. The String[] entry points
 * turn paths into files and compress images first. The File[] entry points check that every file
 * exists and then post on a new thread, either with each map entry as its own form field or with a
 * list of maps as one JSON "data" field. Failures found before sending go to the registered
 * listeners, and the server reply goes to the caller's StringCallback. A single shared instance
 * holds the listeners.
 */
package com.galteria.education.master.utils;

import com.galteria.education.master.BaseApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;

/**
 * 上传功能的封装工具类
 */
public class UploadUtil {
    private static final String TAG = "UploadUtil";
    private static int requestTime = 0;
    private static final String CHARSET = "utf-8"; //设置编码
    private static final String BOUNDARY = UUID.randomUUID().toString(); //边界标识 随机生成
    private static final String PREFIX = "--";
    private static final String LINE_END = "\r\n";
    private static final String CONTENT_TYPE = "multipart/form-data"; //内容类型




    protected static final int WHAT_TO_UPLOAD = 1;
    protected static final int WHAT_UPLOAD_DONE = 2;


    /**
     * 单例模式
     */
    private UploadUtil() {
    }



    /**
     * Result codes for the listeners; within this class only UPLOAD_FILE_NOT_EXISTS_CODE is ever
     * reported.
     */
    public static final int UPLOAD_SUCCESS_CODE = 1;    //上传成功是的返回值
    public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2; //文件不存在

    public static final int UPLOAD_SERVER_ERROR_CODE = 3;   //服务器出错的反馈值

    /**
     * Receives single reports from sendMessage; while it is null, those reports are dropped.
     */
    private OnUploadProcessListener onUploadProcessListener;  //上传状态监听器
    /**
     * Receives one failure report per missing file before an upload; while it is null, those
     * reports are dropped.
     */
    private OnUploadMoreProcessListener onUploadMoreProcessListener;  //上传状态监听器
    private static UploadUtil uploadUtil;

    private int readTimeOut = 10 * 1000; // 读取接时间
    private int connectTimeout = 30 * 1000; // 超时时间

    /***
     * 得到上传工具单例
     *
     * @return
     */
    public static UploadUtil getInstance() {
        // Created on the first call and reused afterwards, so any listener set on it is shared by
        // every caller.
        if (uploadUtil == null) {
            uploadUtil = new UploadUtil();
        }
        return uploadUtil;
    }


    /***
     * 上传多个文件
     * @param filePath   上传文件
     * @param fileKey    文件名称
     * @param RequestURL 地址
     * @param param      参数信息
     */
    public void uploadFiles(final String[] filePath, final String fileKey, final String RequestURL, final Map<String, String> param,final StringCallback callback) {
        final String mFileKey=fileKey;
        final String mRequestURL=RequestURL;
        final Map<String, String> mParaMap=param;
        final String[] mFilePath=filePath;
        // Path conversion, including image compression, runs on this new thread, so the caller is
        // not blocked by it.
        new Thread(new Runnable() { //开启线程上传文件
            @Override
            public void run() {
                privateUploadFiles(mFilePath, mFileKey, mRequestURL, mParaMap, callback);
            }
        }).start();
    }

    public void privateUploadFiles(final String[] filePath, final String fileKey, final String RequestURL, final Map<String, String> param, StringCallback callback){
         // A null or empty path array is reported as a missing file, and nothing is sent.
         if(filePath==null||filePath.length==0){
             sendMessage(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
             return;
          }
        try {
            File[] files = new File[filePath.length];
            for(int i=0;i<filePath.length;i++){
                File file;
                // Suffix matching is case-sensitive: .png, .PNG, .jpg, .jpeg and .JPG are
                // compressed, while "x.JPEG" or "x.Png" is sent as it is.
                if (filePath != null && (filePath[i].endsWith(".png") || filePath[i].endsWith(".PNG") || filePath[i].endsWith(".jpg") || filePath[i].endsWith(".jpeg") || filePath[i].endsWith(".JPG"))) {
                    // Compressed copies are named by their index, so the paths {"a.png", "b.pdf"}
                    // give image/0.jpg and b.pdf.
                    file = bitmapToFile(filePath[i],i+".jpg");
                } else {
                    file = new File(filePath[i]);
                }
                files[i]=file;
            }
            // Hands over to the File[] overload, which checks that the files exist and posts from
            // yet another thread; OkHttpUtils, not this method, invokes the callback.
            uploadFiles(files, fileKey, RequestURL, param, callback);
        } catch (Exception e) {
            // Any exception during conversion is reported as a missing file, and since this runs
            // on the worker thread, the listener is called on that thread.
            sendMessage(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
            e.printStackTrace();
        }
    }



    /***
     * 上传多个文件
     * @param filePath   上传文件
     * @param fileKey    文件名称
     * @param RequestURL 地址
     * @param paramList  参数信息
     */
    public void uploadFiles(final String[] filePath, final String fileKey, final String RequestURL, final List<Map<String, String>> paramList,final StringCallback callback) {
        // Unlike the Map overload, path conversion here runs on the caller's thread, and only the
        // post moves to a worker thread.
        if(filePath==null||filePath.length==0){
            sendMessage(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
            return;
        }
        try {
            File[] files = new File[filePath.length];
            for(int i=0;i<filePath.length;i++){
                File file;
                // Same case-sensitive suffix rule and index-based names as privateUploadFiles.
                if (filePath != null && (filePath[i].endsWith(".png") || filePath[i].endsWith(".PNG") || filePath[i].endsWith(".jpg") || filePath[i].endsWith(".jpeg") || filePath[i].endsWith(".JPG"))) {
                    file = bitmapToFile(filePath[i],i+".jpg");
                } else {
                    file = new File(filePath[i]);
                }
                files[i]=file;
            }
            uploadFiless(files, fileKey, RequestURL, paramList, callback);
        } catch (Exception e) {
            sendMessage(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
            e.printStackTrace();
        }
    }



    /***
     * 上传多个文件
     * @param files   上传文件集合
     * @param fileKey    文件名称
     * @param RequestURL 地址
     * @param param      参数信息
     */
    public void uploadFiles(final File[] files, final String fileKey, final String RequestURL, final Map<String, String> param, final StringCallback callback) {
        // A null or empty array returns silently, with no listener or callback called.
        if(files==null||files.length==0)   return;
        // First pass: the multi-file listener gets onUploadFail once for each null or missing
        // file, so three missing files give three calls.
        for (int i = 0; i < files.length; i++) {
            if((files[i]==null||!files[i].exists()) && onUploadMoreProcessListener != null){
                onUploadMoreProcessListener.onUploadFail(UPLOAD_FILE_NOT_EXISTS_CODE, null, "上传的文件不能为空");
            }
        }
        //首先做两次校验
        for (int i = 0; i < files.length; i++) {
            // Second pass: the first missing file stops everything with one sendMessage report, so
            // a request is made only if every file exists.
            File file = files[i];
            if (file == null || (!file.exists())) {
                sendMessage(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
                return;
            }
        }
        new Thread(new Runnable() { //开启线程上传文件
            @Override
            public void run() {
                // The list is built inside the thread from the caller's array, so changes made to
                // that array before the thread runs are what gets sent.
                List<File> fileList=new ArrayList<>();
                for (int i = 0; i < files.length; i++) {
                    fileList.add(files[i]);
                }
                // Every request carries the fixed tag "http_tag".
                post(RequestURL,callback,fileList,param,"http_tag");
            }
        }).start();
    }






    /***
     * 上传多个文件
     * @param files   上传文件集合
     * @param fileKey    文件名称
     * @param RequestURL 地址
     * @param paramList      参数信息
     */
    public void uploadFiless(final File[] files, final String fileKey, final String RequestURL, final List<Map<String, String>> paramList,final StringCallback callback) {
        // Same two checks as the Map overload; only the posting step differs.
        if(files==null||files.length==0)   return;
        for (int i = 0; i < files.length; i++) {
            if((files[i]==null||!files[i].exists()) && onUploadMoreProcessListener != null){
                onUploadMoreProcessListener.onUploadFail(UPLOAD_FILE_NOT_EXISTS_CODE, null, "上传的文件不能为空");
            }
        }
        //首先做两次校验
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file == null || (!file.exists())) {
                sendMessage(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
                return;
            }
        }
        new Thread(new Runnable() { //开启线程上传文件
            @Override
            public void run() {
                List<File> fileList=new ArrayList<>();
                for (int i = 0; i < files.length; i++) {
                    fileList.add(files[i]);
                }
                posts(RequestURL,callback,fileList,paramList,"http_tag");
            }
        }).start();
    }








    /**
     * Serializes the whole list of maps into one JSON array in the "data" field, such as
     * [{"k":"v"},{"k":"w"}]; each file goes under the field name "file" with its own file name,
     * and the reply is delivered to callback.
     */
    public static void posts(String Url,final StringCallback callback,List<File> fileList,List<Map<String, String>> paramList,String TAG) {
        JSONArray jsons = new JSONArray(paramList);
        PostFormBuilder fileBuilder=   OkHttpUtils.post()
                .url(Url)
                .addParams("data", jsons.toString())
                .tag(TAG);
        // A null or empty file list still sends the form fields alone.
        if(fileList!=null&&fileList.size()>0){
            for(File file:fileList){
                fileBuilder.addFile("file",file.getName(), file);
            }
        }
        fileBuilder.build()
                .execute(callback);

    }

    /**
     * Each map entry becomes its own form field, so param must not be null; files are added as in
     * posts.
     */
    public static void post(String Url,final StringCallback callback,List<File> fileList,Map<String, String> param,String TAG) {
        PostFormBuilder fileBuilder=   OkHttpUtils.post()
                .url(Url)
                .tag(TAG);
        for(Map.Entry<String, String> se:param.entrySet()){
            fileBuilder.addParams(se.getKey(), se.getValue());
        }
        if(fileList!=null&&fileList.size()>0){
            for(File file:fileList){
                fileBuilder.addFile("file",file.getName(), file);
            }
        }
        fileBuilder.build()
                .execute(callback);

    }


    /***
     * 回调上传信息
     *
     * @param responseCode
     * @param responseMessage
     */
    private void sendMessage(int responseCode, String responseMessage) {
        // Runs on whichever thread found the failure, which can be a worker thread.
        if (onUploadProcessListener != null) {
            onUploadProcessListener.onUploadDone(responseCode, responseMessage);
        }
    }
    /***
     * 回调多文件上传信息
     *
     * @param responseCode
     * @param responseMessage
     */
    private void sendMoreMessage(int responseCode, ArrayList<String> responseMessage) {
        if (onUploadMoreProcessListener != null) {
            onUploadMoreProcessListener.onUploadDone(responseCode, responseMessage);
        }
    }

    /**
     * 设置上传状态监听器
     *
     * @param onUploadProcessListener
     */
    public void setOnUploadProcessListener(
            OnUploadProcessListener onUploadProcessListener) {
        this.onUploadProcessListener = onUploadProcessListener;
    }
    public void setOnUploadMoreProcessListener(
            OnUploadMoreProcessListener onUploadMoreProcessListener) {
        this.onUploadMoreProcessListener = onUploadMoreProcessListener;
    }
    public int getReadTimeOut() {
        return readTimeOut;
    }

    public void setReadTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /***
     * 设置连接超时时间
     *
     * @param connectTimeout
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public static int getRequestTime() {
        return requestTime;
    }

    /**
     * 上传服务器响应回调
     *
     *
     */
    public interface OnUploadProcessListener {
        /***
         * 上传结束
         * @param responseCode
         * @param responseMessage
         */
        void onUploadDone(int responseCode, String responseMessage);


        /***
         * 上传过程信息返回
         * @param uploadSize
         */
        void onUploadProcess(int uploadSize);

        /***
         * 准备上传
         * @param fileSize
         */
        void initUpload(int fileSize);
    }
    /**
     * 上传服务器响应回调
     *
     *
     */
    public interface OnUploadMoreProcessListener {
        /***
         * 上传失败
         * @param responseCode
         * @param arrayList
         * @param responseMessage
         */
        void onUploadFail(int responseCode, List<String> arrayList, String responseMessage);

        /***
         * 上传成功
         * @param responseCode
         * @param responseMessage
         */
        void onUploadDone(int responseCode, List<String> responseMessage);


        /***
         * 上传过程信息返回
         * @param uploadSize
         */
        void onUploadProcess(int uploadSize);

        /***
         * 准备上传
         * @param fileSize
         */
        void initUpload(int fileSize);
    }



    /**
     * 压缩图片并保存为文件
     * @param filePath
     * @param fileName
     * @return
     */
    private File bitmapToFile(String filePath,String fileName){
        // Compressed copies go to an image folder in app-private storage, created on first use.
        File path = new File(BaseApplication.getInstance().getFilesDir(), "/image");
        if (!path.exists()) {
            path.mkdirs();
        }
        String destPath = path.getAbsolutePath() + File.separator + fileName;
        // The result of compressImage is used directly; if it is null or missing, the existence
        // checks later report a missing file.
        return ImageUtils.compressImage(filePath,destPath,100,800);
    }



}
