/*
 * Screen for adding a health-knowledge entry, or for showing an existing one and letting its
 * author edit it. onCreate inflates the layout, binds the views and calls initData, which looks
 * for a "healthModel" extra in the launching intent. With that extra, the screen fills read-only
 * fields from the model and, if the logged-in user wrote it, offers an edit button whose submit
 * goes to updateHealth. Without it, initSpinner fills the class picker and submit goes to
 * submitData. Both requests go to "IHealthKnowledgeService", and each reply comes back through a
 * callback listener that reads an "isSuccess" flag and closes the screen on success.
 */
package com.galteria.education.master.ui.growup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.R;
import com.galteria.education.master.model.Classes;
import com.galteria.education.master.model.HealthModel;
import com.galteria.education.master.model.SpinnerItem;
import com.galteria.education.master.model.SysUser;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 健康常识添加界面
 */
public class HealthCommonSenseAddActivity extends BaseActivity
{
    @Bind(R.id.headerView)
    protected HeaderView   headerView;

    @Bind(R.id.health_add_class_spin)
    protected Spinner      classSpin;

    @Bind(R.id.health_add_title)
    protected EditText     titleEt;

    @Bind(R.id.health_add_content)
    protected EditText     contentEt;

    @Bind(R.id.health_time)
    protected TextView     timeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_common_sense_add);
        // Binding must come after setContentView so the ids exist in the view tree, and before
        // initData, which uses the bound fields at once.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Set only when the screen opens with an existing entry; updateHealth reads its receiving
     * classes from it.
     */
    HealthModel healthModel;
    /**
     * Id of the entry being edited; it stays null unless the logged-in user is the entry's author.
     */
    String healthId;
    boolean flag;

    @Override
    protected void initData()
    {
        // The add-mode submit handler is attached first; detail mode attaches its own submit
        // handler afterwards.
        initListener();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null)
        {
            // Only this key switches to detail mode; an intent with other extras, or with none,
            // falls through to the add form.
            if (intent.getExtras().containsKey("healthModel"))
            {
                healthModel = intent.getParcelableExtra("healthModel");
                headerView.setTitle("常识详情");

                titleEt.setText(healthModel.getTitle());
                contentEt.setText(healthModel.getContent());
                timeTv.setText(healthModel.getCreTime());
                // In detail mode submit starts hidden and the class picker is removed from the
                // layout, since an update reuses the entry's own receiving classes.
                headerView.setSubmit(false);
                classSpin.setVisibility(View.GONE);
                setEditTextStatus(titleEt, false);
                setEditTextStatus(contentEt, false);
                // Only the author gets an edit button. Pressing it hides the button, shows submit
                // and makes both text fields editable again.
                if (Session.getUser().getUserId() == healthModel.getUserId())
                {
                    healthId = healthModel.getHkId();
                    headerView.setShowAdd(true);
                    headerView.setOnAddClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            headerView.setShowAdd(false);
                            headerView.setSubmit(true);
                            setEditTextStatus(titleEt, true);
                            setEditTextStatus(contentEt, true);
                        }
                    });
                }
                // This handler is attached after the one from initListener, and submit stays
                // hidden until the edit button is pressed, so a detail-mode submit is routed to
                // updateHealth instead of submitData.
                headerView.setOnSubmitClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        updateHealth();
                    }
                });
                // Returning here skips initSpinner, so in detail mode the spinner never gets an
                // adapter.
                return;
            }
        }

        initSpinner();
    }

    /**
     * Builds one SpinnerItem per class of the logged-in user, keyed by the class id as an Integer
     * and labelled with the class name. For example, a user with two classes gets two items, and
     * the first is selected.
     */
    private void initSpinner()
    {
        SysUser sysUser = Session.getUser();
        List<Classes> classList = sysUser.getClassesList();

        // With no classes the spinner is left without an adapter, so a later submit stops at the
        // no-class check in submitData.
        if (classList == null || classList.size() == 0)
        {
            showCustomToast("获取班级信息出错，请重试");
            return;
        }

        ArrayList<SpinnerItem> classSpinnerItems = new ArrayList<SpinnerItem>();
        SpinnerItem spinnerItem;
        for (Classes classes : classList)
        {
            spinnerItem = new SpinnerItem(Integer.valueOf(classes.getClassesId()), classes.getClassesName());
            classSpinnerItems.add(spinnerItem);
        }

        ArrayAdapter<SpinnerItem> classSpinnerAdatper = new ArrayAdapter<SpinnerItem>(BaseApplication.getInstance(),
            R.layout.spinner_item, R.id.spinner_text, classSpinnerItems);
        classSpin.setAdapter(classSpinnerAdatper);
        classSpinnerAdatper.notifyDataSetChanged();
        // Passing false selects the first item without animating the change.
        classSpin.setSelection(0, false);
    }

    private void initListener()
    {
        headerView.setOnSubmitClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submitData();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: a class must be available, then a title,
     * then content. Text is trimmed first, so whitespace alone counts as empty. Once every check
     * passes, a loading dialog is shown and the add request is sent with positional arguments:
     * user id and user name as text, the trimmed title, the trimmed content, and the selected
     * class value.
     */
    private void submitData()
    {
        if (classSpin.getAdapter() == null || classSpin.getAdapter().getCount() == 0)
        {
            showCustomToast("无班级信息");
        }
        else if (TextUtils.isEmpty(titleEt.getText().toString().trim()))
        {
            showCustomToast("请输入标题");
        }
        else if (TextUtils.isEmpty(contentEt.getText().toString().trim()))
        {
            showCustomToast("请输入内容");
        }
        else
        {
            showLoadingDialog("正在添加...");
            requestWebService(
                "IHealthKnowledgeService",
                "addHealthKnowledgeLog",
                new Object[] {
                    "" + Session.getUser().getUserId(),
                    "" + Session.getUser().getUserName(),
                    titleEt.getText().toString().trim(),
                    contentEt.getText().toString().trim(),
                    getSelSpinnerVal(classSpin)
                },
                onSubmitListener);
        }
    }

    /**
     * Handles the add reply. The loading dialog is dismissed before anything else. Statuses -1 and
     * 0 both report a network failure, and any status other than -1, 0 or 1 only closes the
     * dialog.
     */
    private BaseWebservice.OnCallbackListener onSubmitListener = new BaseWebservice.OnCallbackListener()
                                                {
                                                    @Override
                                                    public void onCallback(Object data, int status)
                                                    {
                                                        dismissLoadingDialog();
                                                        switch (status)
                                                        {
                                                            case -1:
                                                                showCustomToast("网络连接失败");
                                                                break;
                                                            case 0:
                                                                showCustomToast("网络连接失败");
                                                                break;
                                                            case 1:
                                                                try
                                                                {
                                                                    // A null result, or the literal text "null",
                                                                    // produces no message at all. A malformed reply or a
                                                                    // missing "isSuccess" key is caught below and shown
                                                                    // as a failure.
                                                                    if (data != null && !data.equals("null"))
                                                                    {
                                                                        JSONObject result = new JSONObject(data.toString());
                                                                        boolean isSuccess = result.getBoolean("isSuccess");

                                                                        // On success the fields are cleared and the screen
                                                                        // closes. A false flag shows a retry message and
                                                                        // keeps the typed text for another attempt.
                                                                        if (isSuccess)
                                                                        {
                                                                            showCustomToast("发布成功");
                                                                            titleEt.setText("");
                                                                            contentEt.setText("");
                                                                            HealthCommonSenseAddActivity.this.finish();
                                                                        }
                                                                        else
                                                                        {
                                                                            showCustomToast("发布失败，请重试");
                                                                        }
                                                                    }
                                                                }
                                                                catch (Exception e)
                                                                {
                                                                    e.printStackTrace();
                                                                    showCustomToast("发布失败，请重试");
                                                                }
                                                                break;
                                                        }
                                                    }
                                                };

    /**
     * Handles the update reply the same way as the add reply. Statuses -1 and 0 report a network
     * failure, 1 parses the JSON reply, and a null or "null" result shows no message.
     */
    private BaseWebservice.OnCallbackListener updateListener = new BaseWebservice.OnCallbackListener()
                                                 {
                                                     @Override
                                                     public void onCallback(Object data, int status)
                                                     {
                                                         dismissLoadingDialog();
                                                         switch (status)
                                                         {
                                                             case -1:
                                                                 showCustomToast("网络连接失败");
                                                                 break;
                                                             case 0:
                                                                 showCustomToast("网络连接失败");
                                                                 break;
                                                             case 1:
                                                                 try
                                                                 {
                                                                     if (data != null && !data.equals("null"))
                                                                     {
                                                                         // A reply that is not valid JSON, or has no boolean
                                                                         // "isSuccess", throws here and is reported below as
                                                                         // a failure.
                                                                         JSONObject result = new JSONObject(data.toString());
                                                                         boolean isSuccess = result.getBoolean("isSuccess");
                                                                         if (isSuccess)
                                                                         {
                                                                             // On success the header goes back to its read-only
                                                                             // state and the content field is locked before the
                                                                             // screen closes.
                                                                             showCustomToast("修改成功！");
                                                                             headerView.setShowAdd(true);
                                                                             headerView.setSubmit(false);
                                                                             setEditTextStatus(contentEt, false);
                                                                             HealthCommonSenseAddActivity.this.finish();
                                                                         }
                                                                         else
                                                                         {
                                                                             showCustomToast("发布失败，请重试");
                                                                         }
                                                                     }
                                                                 }
                                                                 catch (Exception e)
                                                                 {
                                                                     e.printStackTrace();
                                                                     showCustomToast("发布失败，请重试");
                                                                 }
                                                                 break;
                                                         }
                                                     }
                                                 };

    /**
     * Sends the edit with positional arguments: user id as text, user name, the entry id, the
     * trimmed title, the trimmed content, and the model's receiving classes converted to text, so
     * the entry keeps the classes it was first sent to. It is reached from the detail-mode submit,
     * which becomes visible only after the author presses edit, so healthId is set by then.
     */
    public void updateHealth()
    {
        requestWebService(
            "IHealthKnowledgeService",
            "updateHealthKnowledgeLog",
            new Object[] {
                "" + Session.getUser().getUserId(),
                Session.getUser().getUserName(),
                healthId,
                titleEt.getText().toString().trim(),
                contentEt.getText().toString().trim(),
                "" + healthModel.getReceiveClasses()
            },
            updateListener);
    }

    /**
     * Both flags are set together. On Android, setFocusable(true) alone does not restore focus by
     * touch, so the second call is what lets a tap on the field bring up editing again. Setting
     * both to false keeps a read-only field from taking focus at all.
     */
    private void setEditTextStatus(EditText editText, boolean isEdit)
    {
        editText.setFocusable(isEdit);
        editText.setFocusableInTouchMode(isEdit);
    }
}
