/*
 * Lists course files already downloaded to local storage so the user can pick one, and returns the
 * chosen file's Uri as the activity result. onCreate binds the views and reads the "type" extra.
 * initDownloadCourse then loads every course from DBManager, deletes records whose file is
 * missing, filters the rest by url suffix into downloadList and sets up the list. MyAdapter draws
 * downloadList rows through ViewHolder, and the click handler reads the file path back from the
 * clicked row.
 */
package com.galteria.education.master.ui.mymessage.myresource;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.config.Constant;
import com.galteria.education.master.utils.SystemStatusManager;
import com.galteria.education.master.utils.greendao.Course;
import com.galteria.education.master.utils.greendao.DBManager;
import com.galteria.education.master.widget.view.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyDownloadListActivity extends Activity {
    @Bind(R.id.list)
    XListView listView;

    private List<Course> downloadList = new ArrayList<>();
    private DBManager mDBManager;

    /**
     * Read from the "type" extra. Any value other than the five constants, including the default
     * 0, matches no case, so the list stays empty.
     */
    private int showType;
    /**
     * These constants are compared only with showType. DOC accepts both the ppt-prefixed and the
     * doc-prefixed suffixes that PPT and WORD accept separately.
     */
    private final int VIDEO = 1001;
    private final int DOC = 1002;
    private final int AUDIO = 1004;
    private final int PPT = 1005;
    private final int WORD = 1006;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
        setTranslucentStatus();
        // Must run after setContentView so that R.id.list exists, and before initDownloadCourse,
        // which uses listView.
        ButterKnife.bind(this);
        showType = getIntent().getIntExtra("type", 0);
        initDownloadCourse();
    }

    /**
     * 获得所有下载好的文件
     */
    public void initDownloadCourse() {
        mDBManager = DBManager.getInstance(this);
        List<Course> list = mDBManager.queryCourseList();
        for (Course course : list
                ) {
            // The local path is Constant.SDCARD_EDU plus the last url segment. For example, a url
            // ending "/a/lesson.mp4" gives SDCARD_EDU + "lesson.mp4", and getView builds the same
            // path for display.
            String localPath = Constant.SDCARD_EDU + course.url.substring(course.url.lastIndexOf("/") + 1);
            File file = new File(localPath);
            // A record whose file is gone is deleted from the database, so this pruning runs every
            // time the screen opens.
            if (!file.exists()) {
                mDBManager.deleteCourse(course);
                continue;
            }
            // The suffix is the text after the last dot and is compared case-sensitively. For
            // example, "lesson.MP4" gives "MP4", which the video case rejects, while startsWith
            // accepts both "pptx" and "docx".
            String suffix = course.url.substring(course.url.lastIndexOf(".") + 1);
            switch (showType) {
                case VIDEO:
                    if (suffix.equals("mp4") || suffix.equals("swf")) {
                        downloadList.add(course);
                    }
                    break;
                case AUDIO:
                    if (suffix.equals("mp3") || suffix.equals("3gp")) {
                        downloadList.add(course);
                    }
                    break;

                case PPT:
                    if (suffix.startsWith("ppt")) {
                        downloadList.add(course);
                    }
                    break;

                case WORD:
                    if (suffix.startsWith("doc")) {
                        downloadList.add(course);
                    }
                    break;

                case DOC:
                    if (suffix.startsWith("ppt") || suffix.startsWith("doc")) {
                        downloadList.add(course);
                    }
                    break;

            }
        }
        listView.setPullLoadEnableOld(false);
        listView.setPullRefreshEnable(false);
        listView.setAdapter(new MyAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's tag holds the displayed path, so the result Uri comes from the row
                // text rather than from downloadList.
                MyDownloadListActivity.ViewHolder holder = (MyDownloadListActivity.ViewHolder) view.getTag();
                Uri uri = Uri.fromFile(new File(holder.path.getText().toString()));
                // RESULT_OK with the file Uri as the intent data is the only result set here.
                // Leaving the screen any other way sets no result, which keeps Activity's default,
                // RESULT_CANCELED.
                setResult(RESULT_OK, new Intent().setData(uri));
                MyDownloadListActivity.this.finish();
            }
        });

    }

    /**
     * 设置沉浸式状态栏
     */
    private void setTranslucentStatus() {
        //透明状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            // The translucent status flag is OR-ed in so that the other window flags stay set. It
            // is applied only on API 19 and up.
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            win.setAttributes(winParams);
        }
        SystemStatusManager tintManager = new SystemStatusManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(0);//通知栏所需颜色
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return downloadList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyDownloadListActivity.ViewHolder holder;
            // Rows are recycled. A new row is inflated only when convertView is null; otherwise
            // the holder stored on it is reused, and every field is overwritten below.
            if (convertView == null) {
                convertView = LayoutInflater.from(MyDownloadListActivity.this).inflate(R.layout.list_item_file_choose, null);
                holder = new MyDownloadListActivity.ViewHolder();
                holder.sourceType = (ImageView) convertView.findViewById(R.id.iv_type);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.path = (TextView) convertView.findViewById(R.id.tv_localpath);
                convertView.setTag(holder);
            } else {
                holder = (MyDownloadListActivity.ViewHolder) convertView.getTag();
            }

            String url = downloadList.get(position).url;
            String suffix = url.substring(url.lastIndexOf(".") + 1);
            // The icon depends on the order of these tests: doc-prefixed first, then mp3 or 3gp,
            // then ppt-prefixed. Anything else, such as mp4 or swf, gets the video icon.
            if (suffix.startsWith("doc")) {
                holder.sourceType.setImageResource(R.mipmap.word);
            } else if (suffix.equals("mp3") || suffix.equals("3gp")) {
                holder.sourceType.setImageResource(R.mipmap.mp3);
            } else if (suffix.startsWith("ppt")) {
                holder.sourceType.setImageResource(R.mipmap.ppt);
            } else {
                holder.sourceType.setImageResource(R.mipmap.video);
            }
            holder.name.setText(downloadList.get(position).name);
            // This text is the path the click handler turns into the result Uri, built the same
            // way as the path checked in initDownloadCourse.
            holder.path.setText(Constant.SDCARD_EDU + url.substring(url.lastIndexOf("/") + 1));
            return convertView;
        }
    }

    private class ViewHolder {
        public TextView name;
        public TextView path;
        public ImageView sourceType;
    }
}
