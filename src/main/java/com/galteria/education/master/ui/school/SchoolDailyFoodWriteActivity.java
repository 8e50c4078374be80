/*
 * Shows a form for adding or editing one day's school menu: a date field filled from a
 * year-month-day picker popup and a free-text content field, sent to the DailyFoodServiceImpl web
 * service on submit. onCreate binds the views, wires the picker and submit listeners, then
 * initData may prefill the form from a "date" extra. onResume may prefill it again from a "data"
 * extra on its first pass. Either prefill sets modify, which only chooses the reply callback and
 * its messages, since both paths call addDailyFoodLog with the same arguments. A reply with
 * isSuccess true sets RESULT_OK and closes the screen.
 */
package com.galteria.education.master.ui.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.model.DailyFood;
import com.galteria.education.master.model.SysUser;
import com.galteria.education.master.utils.DateUtil;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.Tools;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.HeaderView;
import com.pickerview.TimePopupWindow;

import java.util.Date;

import org.json.JSONObject;

public class SchoolDailyFoodWriteActivity extends BaseActivity {
    @Bind(R.id.headerview)
    HeaderView headview;
    @Bind(R.id.et_school_dailyfood_write_time)
    EditText et_school_dailyfood_write_time;
    @Bind(R.id.et_school_dailyfood_write_content)
    EditText et_school_dailyfood_write_content;

    /**
     * Set by either prefill; selects onModifyFoodListener over onWriteDailyFoodListener for the
     * reply.
     */
    private boolean modify = false;

    /**
     * Keeps the onResume prefill to one run per activity instance, so returning to the screen
     * keeps user edits.
     */
    private boolean dataFilled = false;

    /**
     * Built once in setListener and reused by every tap on the date field.
     */
    TimePopupWindow pwTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_dailyfood_write);
        // The layout must be set before binding, and binding must come before setListener and
        // initData, which both use the bound fields.
        ButterKnife.bind(this);
        setListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A "data" extra fills both fields on the first resume only, so later edits are kept.
        Intent intent=getIntent();
        if(!dataFilled && intent!=null && intent.getExtras()!=null && intent.getExtras().containsKey("data")){
            dataFilled = true;
            // onResume runs after onCreate, so when both "date" and "data" extras exist, these
            // values replace the ones initData set.
            DailyFood dFood= (DailyFood) intent.getSerializableExtra("data");
            if(dFood!=null) {
                modify = true;
                // Only the part before the first space is shown; a foodDate of "D T" becomes "D"
                // before DateUtil.getTime formats it.
                String times[]=dFood.getFoodDate().split(" ");
                et_school_dailyfood_write_time.setText(DateUtil.getTime(times[0]));
                et_school_dailyfood_write_content.setText(dFood.getFoodDetail());
            }
        }
    }

    private void setListener() {
        // 时间选择器
        pwTime = new TimePopupWindow(SchoolDailyFoodWriteActivity.this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        // 时间选择后回调
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // A null date clears the field, which writeDailyFood then rejects with the "please
                // select a date" toast.
                et_school_dailyfood_write_time.setText(date == null ? "" : DateUtil.getTime(date));
            }
        });
        et_school_dailyfood_write_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens at the bottom of the screen on today's date, not on the date
                // already in the field.
                pwTime.showAtLocation(et_school_dailyfood_write_time, Gravity.BOTTOM, 0, 0, new Date());
            }
        });

        headview.setOnSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                writeDailyFood();
            }
        });
    }

    @Override
    protected void initData() {
        // Focus goes to the date field while the soft keyboard stays hidden on entry; the date
        // itself comes from the popup opened by tapping the field.
        et_school_dailyfood_write_time.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        Intent intent=getIntent();
        if(intent!=null && intent.getExtras()!=null && intent.getExtras().containsKey("date")){
            // Same prefill as onResume but keyed on "date" and run once from onCreate; it also
            // sets modify.
            DailyFood dailyFood = (DailyFood) intent.getSerializableExtra("date");
            String date[]=dailyFood.getFoodDate().split(" ");
            et_school_dailyfood_write_time.setText(DateUtil.getTime(date[0]));
            et_school_dailyfood_write_content.setText(dailyFood.getFoodDetail());

            modify=true;
        }
    }

    private void writeDailyFood() {
        SysUser user = Session.getUser();
        // The text is expected as a date followed by "星期…". For example, "X星期一" gives date "X" and
        // week "星期一". Without "星期", the user is asked to pick a date again.
        String dateAndWeek = et_school_dailyfood_write_time.getText().toString();

        if (Tools.isEmpty(dateAndWeek)) {
            showCustomToast("请选择日期");
            return;
        }
        if (dateAndWeek.indexOf("星期") < 0) {
            showCustomToast("请选择日期");
            return;
        }
        String week = "" + dateAndWeek.substring(dateAndWeek.indexOf("星期"));
        String date = "" + dateAndWeek.substring(0, dateAndWeek.indexOf("星期"));

        String content = et_school_dailyfood_write_content.getText().toString();
        if (Tools.isEmpty(content)) {
            showCustomToast("请输入食谱内容");
            return;
        }

        // schoolId comes from the user read at the top, while userId and userName are read from
        // Session again when the argument array is built.
        int schoolId = user.getSchoolId();
        // Every callback dismisses this dialog before handling the result.
        showLoadingDialog();
        // Both branches send the same service, method and argument order (userId, userName,
        // schoolId, date, week, content); modify only picks which listener handles the reply.
        if (!modify) {
            requestWebService("DailyFoodServiceImpl", "addDailyFoodLog", new Object[]
                    {Session.getUser().getUserId(), Session.getUser().getUserName(), schoolId, date, week, content}, onWriteDailyFoodListener);
        } else {
            requestWebService("DailyFoodServiceImpl", "addDailyFoodLog", new Object[]
                    { Session.getUser().getUserId(), Session.getUser().getUserName(), schoolId, date, week,content}, onModifyFoodListener);
        }
    }


    /**
     * Reply handler for a new entry: states -1 and 0 show a network-failure toast, and state 1
     * parses result as JSON and finishes with RESULT_OK when isSuccess is true, otherwise showing
     * a retry toast. A null result, the text "null", or a parse error leaves the screen open with
     * no message.
     */
    private BaseWebservice.OnCallbackListener onWriteDailyFoodListener = new BaseWebservice.OnCallbackListener() {
        @Override
        public void onCallback(Object result, int state) {
            dismissLoadingDialog();
            switch (state) {
                case -1:
                    dismissLoadingDialog();
                    showCustomToast("网络连接失败");
                    break;
                case 0:
                    dismissLoadingDialog();
                    showCustomToast("网络连接失败");
                    break;
                case 1:
                    try {
                        if (result != null) {
                            if (result.equals("null")) {

                            } else {

                                JSONObject json = new JSONObject(result.toString());
                                if(json.getBoolean("isSuccess")){
                                    dismissLoadingDialog();
                                    showCustomToast("发布成功");
                                    setResult(RESULT_OK);
                                    finish();
                                }else{
                                    dismissLoadingDialog();
                                    showCustomToast("发布出错，请重试");
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A malformed reply or a missing isSuccess key lands here, leaving the
                        // form as it was so the user can submit again.
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }
                    break;
                default:
                    dismissLoadingDialog();
                    break;
            }
        }
    };

    /**
     * Reply handler for an edit, handled like onWriteDailyFoodListener but with edit wording in
     * its toasts; states other than -1, 0 and 1 only close the dialog.
     */
    private BaseWebservice.OnCallbackListener onModifyFoodListener = new BaseWebservice.OnCallbackListener() {
        @Override
        public void onCallback(Object result, int state) {
            dismissLoadingDialog();
            switch (state) {
                case -1:
                    showCustomToast("网络连接失败");
                    break;
                case 0:
                    showCustomToast("网络连接失败");
                    break;
                case 1:
                    try {
                        if (result != null) {
                            if (result.equals("null")) {

                            } else {
                                JSONObject json = new JSONObject(result.toString());

                                if(json.getBoolean("isSuccess")){
                                    showCustomToast("修改成功");
                                    setResult(RESULT_OK);
                                    finish();
                                }else{
                                    showCustomToast("修改出错，请重试");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
