/*
 * Shows the user's resources under two tabs: uploads, paged from a presenter, and downloads, read
 * from the local course database. A horizontal tab strip swaps which adapter and item-click
 * handler the pull-to-refresh list uses. A click on a row opens a bottom popup of actions. Open,
 * rename, delete and approve act on the presenter's list for uploads, while open and delete act on
 * local files and database rows for downloads. Files open in the in-app video or audio player,
 * through an HTML helper, in a document viewer, or in an outside app chosen by a VIEW intent. A
 * broadcast with ACTION_REFRESH_UPRESOURCE reloads page one while the uploads tab is shown.
 */
package com.galteria.education.master.ui.mymessage.myresource;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.CourseAdapter;
import com.galteria.education.master.adapter.StringAdapter;
import com.galteria.education.master.config.Constant;
import com.galteria.education.master.ui.PlayAudioActivity;
import com.galteria.education.master.ui.ScanDocumentActivity;
import com.galteria.education.master.ui.mymessage.myresource.presenter.MyResourcePresenter;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.greendao.Course;
import com.galteria.education.master.utils.greendao.DBManager;
import com.galteria.education.master.utils.play.PlayVideoActivity;
import com.galteria.education.master.widget.RecyclerViewItemSpaces;
import com.galteria.education.master.widget.view.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyResourceActivity extends JcBaseActivity<MyResourcePresenter> implements XListView.IXListViewListener {

    /**
     * Action that refreshDataReceiver listens for; senders broadcast it to make the uploads tab
     * reload.
     */
    public static final String ACTION_REFRESH_UPRESOURCE = "ACTION_REFRESH_UPRESOURCE";

    @Bind(R.id.itemRv)
    RecyclerView itemRv;
    @Bind(R.id.list)
    XListView listView;
    @Bind(R.id.tv_publish)
    TextView tv_publish;

    private CourseAdapter courseAdapter;
    private DBManager mDBManager;
    /**
     * Rows asked for per page; setPullLoadFooter compares the loaded count against page *
     * pageSize.
     */
    private int pageSize = 10;
    /**
     * One-based page number; onRefresh and the uploads tab reset it to 1, and onLoadMore raises it
     * before each fetch.
     */
    public int page = 1;
    private StringAdapter mAdapter;
    private List<String> typeList = new ArrayList<>();
    public int type = 1;// 1为我的上传，0为我的下载
    /**
     * Rows shown in the downloads tab, refilled from mDBManager each time that tab is picked; the
     * download popup indexes this list.
     */
    private List<Course> downloadList = new ArrayList<>();

    /**
     * Tab handler; it compares the label text, so the strings added to typeList must match the
     * literal checked here.
     */
    private StringAdapter.OnClassesClickListener listener = new StringAdapter.OnClassesClickListener() {
        @Override
        public void onClick(String string, View view) {
            if (string.equals("我的上传")) {
                // Uploads tab: back to page one with refresh on, and the fetch with true asks the
                // presenter for a fresh first page.
                type = 1;
                page = 1;
                listView.setPullRefreshEnable(true);
                mPersenter.getResource(type, pageSize, page, true);
            } else {
                // Downloads tab: data comes only from the local database, so pull-to-refresh and
                // load-more are both turned off.
                type = 0;
                downloadList = mDBManager.queryCourseList();
                listView.setPullLoadEnableOld(false);
                listView.setPullRefreshEnable(false);

                courseAdapter = new CourseAdapter(downloadList, MyResourceActivity.this);
                courseAdapter.setWhitchView(CourseAdapter.VIEW_DOWNLOAD);
                listView.setAdapter(courseAdapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The list position is reduced by one before indexing downloadList, so
                        // list position 1 maps to element 0.
                        showPopDownloadOp(position - 1);
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mDBManager is set in setListener before any tab can be clicked, and the first uploads
        // page (type 1, page 1) is requested once the views exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resource);
        setRecyclerView();
        setListener();
        mPersenter.getResource(type, pageSize, page, true);
        IntentFilter filter = new IntentFilter(ACTION_REFRESH_UPRESOURCE);
        // Registered here and unregistered in onDestroy, so broadcasts are handled only while this
        // activity exists.
        registerReceiver(refreshDataReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(refreshDataReceiver);
        super.onDestroy();
    }

    private void setListener() {
        mDBManager = DBManager.getInstance(this);
        listView.setXListViewListener(this);
    }

    private void setRecyclerView() {
        // Horizontal strip holding the two tab labels, with 15dp converted to pixels for spacing
        // at left and right and none at top and bottom.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemRv.setLayoutManager(manager);
        int spacingLR = (int) AppUtil.dip2px(this, 15);
        int spacingTB = 0;
        RecyclerViewItemSpaces itemDecoration = new RecyclerViewItemSpaces(spacingLR, spacingTB, spacingLR, spacingTB);
        itemRv.addItemDecoration(itemDecoration);
        typeList.add("我的上传");
        typeList.add("我的下载");
        mAdapter = new StringAdapter(this, typeList, listener);
        itemRv.setAdapter(mAdapter);
    }

    /**
     * Installs an upload-mode adapter over the given rows and routes row clicks, again one
     * position lower, to showPopUploadOp.
     */
    public void bindAdapter(List<Course> data) {
        courseAdapter = new CourseAdapter(data, this);
        courseAdapter.setWhitchView(CourseAdapter.VIEW_UPLOAD);
        listView.setAdapter(courseAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPopUploadOp(position - 1);
            }
        });
    }

    /**
     * Sets the load-more footer from how many rows the presenter holds. With page 2 and pageSize
     * 10, 20 or more rows keep load-more on, 15 rows turn it off with setPullLoadEnable, and 0
     * rows use setPullLoadEnableOld instead.
     */
    public void setPullLoadFooter() {
        if (mPersenter.data.size() < page * pageSize) {
            if (mPersenter.data.size() < 1) {
                listView.setPullLoadEnableOld(false);
            } else {
                listView.setPullLoadEnable(false);
            }
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    @OnClick({R.id.tv_publish})
    public void actionClick(View v) {
        // Only tv_publish is handled; it opens ReleaseResourceActivity to publish a new resource.
        switch (v.getId()) {
            case R.id.tv_publish:
                Intent intent = new Intent(this, ReleaseResourceActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts paging at page one, with true marking a fresh load.
        page = 1;
        mPersenter.getResource(type, pageSize, page, true);
    }

    @Override
    public void onLoadMore() {
        // page is raised before the call, so the request asks for the next page, and false marks
        // an appended load.
        page++;
        mPersenter.getResource(type, pageSize, page, false);
    }

    public void noMoreData() {
        listView.setPullLoadEnableOld(false);
    }

    public void stopLoad() {
        listView.stopLoadMore("加载完成");
    }

    public void stopRefresh(boolean isSuccess) {
        listView.stopRefresh(isSuccess);
    }

    /**
     * Popup for a downloaded row: open the local copy, delete it after confirmation, or cancel.
     * The window behind is dimmed to half alpha while it shows and restored when it is dismissed.
     */
    public void showPopDownloadOp(int position) {
        View view = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_res_oprate, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 控制键盘是否可以获得焦点
        window.setFocusable(true);
        // 设置允许在外点击消失
        window.setOutsideTouchable(true);
        // A background drawable is set alongside outside-touchable, so a tap outside the popup
        // dismisses it.
        window.setBackgroundDrawable(new BitmapDrawable());

        backgroundAlpha(this, 0.5f);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(MyResourceActivity.this, 1.0f);
            }
        });

        TextView tv_normal = (TextView) view.findViewById(R.id.tv_normal);
        tv_normal.setText("打开");
        tv_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The local path is Constant.SDCARD_EDU plus the last segment of the row's url.
                // For example, a url ending in "/files/a.mp4" gives "a.mp4", and a url with no
                // slash gives index -1, so the whole url is used.
                String type = downloadList.get(position).type;
                // 组拼成本地地址
                String uri = downloadList.get(position).url;
                int index = uri.lastIndexOf("/");
                String src = Constant.SDCARD_EDU + uri.substring(index + 1);
                String c_name = downloadList.get(position).name;
                openLocalFile(type, src, c_name);
                window.dismiss();
            }
        });
        TextView tv_abnormal = (TextView) view.findViewById(R.id.tv_abnormal);
        tv_abnormal.setText("删除");
        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(MyResourceActivity.this).setTitle("温馨提示").setMessage("您确定要删除吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The database row and the list entry are removed only when the
                                // file is already gone or its delete returns true.
                                // 组拼成本地地址
                                String uri = downloadList.get(position).url;
                                int index = uri.lastIndexOf("/");
                                String src = uri.substring(index + 1);
                                File file = new File(Constant.SDCARD_EDU + src);
                                if (!file.exists() || file.delete()) {
                                    // The database row is deleted while downloadList.get(position)
                                    // still refers to it; removing the list entry first would
                                    // delete the wrong course or go out of range.
                                    mDBManager.deleteCourse(downloadList.get(position));
                                    showShortToast("删除成功");
                                    downloadList.remove(position);
                                    courseAdapter.notifyDataSetChanged();
                                } else {
                                    showShortToast("删除失败");
                                }
                            }
                        }).setNegativeButton("取消", null).show();
                // The popup is dismissed at once while the confirm dialog stays open; the dialog's
                // handler still reads position and downloadList.
                window.dismiss();
            }
        });
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Popup for an uploaded row, indexed into mPersenter.data: open, rename, delete, cancel, plus
     * an approve choice only for some rows. Every change goes through a presenter call, and this
     * method never edits the list itself.
     */
    public void showPopUploadOp(int position) {
        View view = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_res_oprate_up, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 控制键盘是否可以获得焦点
        window.setFocusable(true);
        // 设置允许在外点击消失
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());

        backgroundAlpha(this, 0.5f);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(MyResourceActivity.this, 1.0f);
            }
        });

        // The approval entry is made visible only when resType is "4". Approve sends res type 1 to
        // the presenter and disapprove sends 0, which the dialog text describes as public and
        // private.
        if (mPersenter.data.get(position).resType.equals("4")) {
            TextView tv_is_ok = (TextView) view.findViewById(R.id.tv_is_ok);
            tv_is_ok.setVisibility(View.VISIBLE);
            tv_is_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(MyResourceActivity.this).setTitle("温馨提示").setMessage("若批准，资源将成为公共资源，否则资源将回归私人资源")
                            .setPositiveButton("批准", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    mPersenter.updateResType(mPersenter.data.get(position).id, 1);
                                }
                            }).setNegativeButton("不批准", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            mPersenter.updateResType(mPersenter.data.get(position).id, 0);
                        }
                    }).show();
                    window.dismiss();
                }
            });
        }
        TextView tv_modify = (TextView) view.findViewById(R.id.tv_modify);
        tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit box starts with the current name. An empty entry only shows a long
                // toast, and any other text goes to editCourse with the row's id.
                final EditText et = new EditText(MyResourceActivity.this);
                et.setText(mPersenter.data.get(position).name);
                new AlertDialog.Builder(MyResourceActivity.this).setTitle("名称修改")
                        .setIcon(android.R.drawable.ic_dialog_info).setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String input = et.getText().toString();
                                if (input.equals("")) {
                                    Toast.makeText(getApplicationContext(), "更改内容不能为空！" + input,
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    mPersenter.editCourse(mPersenter.data.get(position).id, input);
                                }
                            }
                        }).setNegativeButton("取消", null).show();
                window.dismiss();
            }
        });
        TextView tv_open = (TextView) view.findViewById(R.id.tv_normal);
        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // description is treated as a local file path. When it is null, empty or the file
                // is missing, the row's url is opened over the network instead.
                String localPath = mPersenter.data.get(position).description;
                String name = mPersenter.data.get(position).name;
                String type = mPersenter.data.get(position).type;
                if (localPath == null || localPath.equals("") || !new File(localPath).exists()) {
                    openNetFile(type, mPersenter.data.get(position).url, mPersenter.data.get(position).name);
                } else {
                    openLocalFile(type, localPath, name);
                }
                window.dismiss();
            }
        });
        TextView tv_delete = (TextView) view.findViewById(R.id.tv_abnormal);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(MyResourceActivity.this).setTitle("温馨提示").setMessage("您确定要删除吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletion is left entirely to the presenter's removeCourse with
                                // the row id; no local file or list entry is touched here.
                                mPersenter.removeCourse(mPersenter.data.get(position).id);
                            }
                        }).setNegativeButton("取消", null).show();
                window.dismiss();
            }
        });
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Chooses a viewer from the type code: "1" video or swf, "2" audio, "3" a document chosen by
     * file extension. Any other code does nothing, and type must be non-null.
     */
    public void openLocalFile(String type, String localPath, String name) {
        if (type.equals("1")) {
            if (localPath.endsWith("swf")) {
                // Paths ending in "swf" go to AppUtil.readHtml rather than the video player.
                AppUtil.readHtml(this, localPath);
            } else {
                try {
                    Intent intent = new Intent(this, PlayVideoActivity.class);
                    intent.putExtra("videoUrl", localPath);
                    intent.putExtra("justPlay", true);
                    intent.putExtra("title", name);
                    startActivity(intent);
                    this.overridePendingTransition(
                            android.R.anim.fade_in, android.R.anim.fade_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (type.equals("2")) {
            try {
                Intent intent = new Intent(this, PlayAudioActivity.class);
                intent.putExtra("playPath", localPath);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type.equals("3")) {
            // Text after the last dot, with a prefix check, so "notes.docx" gives "docx" and opens
            // as msword, and "a.pptx" opens as powerpoint. A path with no dot yields the whole
            // path, which usually ends in the unknown-format toast.
            String prefix = localPath.substring(localPath.lastIndexOf(".") + 1);
            if (prefix.startsWith("doc")) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    // The activity is started from the application context, which Android allows
                    // only with FLAG_ACTIVITY_NEW_TASK. A failure, such as no app handling the
                    // type, is caught and reported with a toast.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromFile(new File(localPath));
                    intent.setDataAndType(uri, "application/msword");
                    getApplicationContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("无法打开该文件");
                }
            } else if (prefix.startsWith("ppt")) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromFile(new File(localPath));
                    intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                    getApplicationContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("无法打开该文件");
                }
            } else {
                showShortToast("未知文件格式！");
            }
        }
    }

    /**
     * Same type codes as openLocalFile, but documents go to ScanDocumentActivity with the url. The
     * intents here are not wrapped in try/catch.
     */
    public void openNetFile(String type, String url, String title) {
        if (type.equals("1")) {
            if (url.endsWith("swf")) {
                AppUtil.readHtml(this, url);
            } else {
                Intent intent = new Intent(this, PlayVideoActivity.class);
                intent.putExtra("videoUrl", url);
                intent.putExtra("justPlay", true);
                intent.putExtra("title", title);
                startActivity(intent);
                this.overridePendingTransition(
                        android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } else if (type.equals("2")) {
            Intent intent = new Intent(this, PlayAudioActivity.class);
            intent.putExtra("playPath", url);
            startActivity(intent);
        } else if (type.equals("3")) {
            Intent intent = new Intent(this, ScanDocumentActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    protected void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    private BroadcastReceiver refreshDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Refresh only while the uploads tab (type 1) is shown; the downloads tab has no
            // server paging to reload.
            if (action.equals(ACTION_REFRESH_UPRESOURCE) && type == 1) {
                //刷新数据
                onRefresh();
            }
        }
    };

    @Override
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
