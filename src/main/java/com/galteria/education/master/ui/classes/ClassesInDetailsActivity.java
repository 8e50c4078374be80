/*
 * Shows a news item passed in the intent under "news" and asks the web service to count one more
 * read of it. The title and content are set straight from the passed object, without waiting for
 * the request. The loading dialog opened before the request is closed by the callback in every
 * status branch and on any parse error. Failure statuses also show a network-error toast.
 */
package com.galteria.education.master.ui.classes;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.model.News;
import com.galteria.education.master.utils.webservice.BaseWebservice;

import org.json.JSONObject;

/**
 * 校内详情
 *
 */
public class ClassesInDetailsActivity extends BaseActivity {
    @Bind(R.id.tv_school_news_details_title)
    TextView tv_school_news_details_title; // 新闻标题

    @Bind(R.id.tv_school_news_details_content)
    TextView tv_school_news_details_content; // 内容

    @Bind(R.id.iv_school_news_details_user)
    ImageView userPhoto; // 头像


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes_news_details);
        // Views must be bound before initData, because loadNewsDetails writes to them.
        ButterKnife.bind(this);
        initData();
    }


    @Override
    protected void initData() {
        showLoadingDialog();
        // The extra must be present, since getNoticeId is called on it right away.
        News news = (News) getIntent().getSerializableExtra("news");
        // The read-count reply only controls the dialog and toast; it never changes what is shown.
        requestWebService("SchoolServiceImpl", "addReadCount", new String[]{news.getNoticeId()}, onReadCountAddListener);
        loadNewsDetails(news);
    }




    /**
     * 加载新闻详情
     */
    private void loadNewsDetails(final News news) {
        tv_school_news_details_title.setText(news.getNewsTitle()); // 新闻标题

        tv_school_news_details_content.setText(news.getContent());// 内容
    }

    /**
     * 阅读量增加回调
     */
    private BaseWebservice.OnCallbackListener onReadCountAddListener = new BaseWebservice.OnCallbackListener() {

        @Override
        public void onCallback(Object result, int status) {
            // Status 1 means the call returned a result. -1 and 0 close the dialog and show the
            // error toast, and any other status only closes the dialog.
            switch (status) {
                // 请求成功
                case 1:
                    try {
                        // A null result, or the text "null", skips this block and only closes the
                        // loading dialog.
                        if (null != result && !result.equals("null")) {
                            // Bad JSON or a missing "success" key throws, which the catch below
                            // handles by closing the dialog with no toast.
                            JSONObject jsonObject = new JSONObject(result.toString());
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                dismissLoadingDialog();
                            } else {
                                dismissLoadingDialog();
                                // A reply with success false is reported with the same toast as a
                                // failed connection.
                                showCustomToast("网络连接失败");
                            }
                        } else {
                            dismissLoadingDialog();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }
                    break;

                case -1:
                    dismissLoadingDialog();
                    showCustomToast("网络连接失败");
                    break;

                case 0:
                    dismissLoadingDialog();
                    showCustomToast("网络连接失败");
                    break;

                default:
                    dismissLoadingDialog();
                    break;
            }
        }
    };

}
