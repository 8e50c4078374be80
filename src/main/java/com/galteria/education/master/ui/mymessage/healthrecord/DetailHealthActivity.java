/*
 * Shows one child's health record and lets the user edit it in place. onCreate reads the record
 * from the intent, fills the views and builds the temperature picker. The action button switches
 * between a read-only state and an edit state, and the arrow icons shown in edit mode decide
 * whether tapping a row opens a picker. Confirming collects the displayed values and passes them
 * to the presenter, which also supplies the pickers for the other four rows. back returns a result
 * to the caller and closes the screen.
 */
package com.galteria.education.master.ui.mymessage.healthrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.HealthRecord;
import com.galteria.education.master.ui.mymessage.healthrecord.presenter.DetailHealthPresenter;
import com.pickerview.OptionsPopupWindow;

import java.util.ArrayList;

public class DetailHealthActivity extends JcBaseActivity<DetailHealthPresenter> {
    @Bind(R.id.iv_health_photo)
    ImageView photo;
    @Bind(R.id.tv_health_name)
    TextView name;
    @Bind(R.id.tv_health_date)
    TextView date;
    @Bind(R.id.tv_tem)
    TextView tv_tem;
    @Bind(R.id.tv_food)
    TextView tv_food;
    @Bind(R.id.tv_excrete)
    TextView tv_excrete;
    @Bind(R.id.tv_drink)
    TextView tv_drink;
    @Bind(R.id.tv_emotion)
    TextView tv_emotion;
    @Bind(R.id.et_descrption)
    EditText descrption;
    @Bind(R.id.tv_action)
    TextView tv_action;
    @Bind(R.id.iv_1)
    ImageView iv_1;
    @Bind(R.id.iv_2)
    ImageView iv_2;
    @Bind(R.id.iv_3)
    ImageView iv_3;
    @Bind(R.id.iv_4)
    ImageView iv_4;
    @Bind(R.id.iv_5)
    ImageView iv_5;

    private OptionsPopupWindow temPopWindow;

    private HealthRecord record;

    private ArrayList<String> optionsItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_health);
        // The caller must put a HealthRecord under "healthrecord", because inIt reads its fields
        // straight away.
        record= (HealthRecord) getIntent().getSerializableExtra("healthrecord");
        inIt(record);
        setTem();
    }

    private void setTem() {
        temPopWindow = new OptionsPopupWindow(this);

        // 选项1
        for (float i=30;i<45;i+=0.5f){
            // The loop yields 30 options, 30.0 to 44.5 in steps of 0.5, and float concatenation
            // produces texts such as "37.5".
            optionsItems.add(""+i);
        }

        // The default index 15 set below is 30 + 15 × 0.5 = 37.5, so that default depends on the
        // loop keeping its start of 30 and its step of 0.5.
        temPopWindow.setPicker(optionsItems);
        //默认选中37.5
        temPopWindow.setSelectOptions(15);
        //监听确定选择按钮
        temPopWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

            // Only the first level is used; the chosen text gets a "℃" suffix, which
            // modifyOrEnsure strips again before sending.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = optionsItems.get(options1);
                tv_tem.setText(tx+ "℃");
            }
        });
    }

    private void inIt(HealthRecord record) {
        Glide.with(this).load(record.photo).error(R.mipmap.testphoto).into(photo);
        name.setText(record.studentName);
        date.setText(record.time);
        tv_tem.setText(record.temperature+"℃");
        // These fields arrive as codes and pass through change for display; on confirm, the
        // displayed text is what gets submitted.
        tv_food.setText(change(record.foodRice));
        tv_excrete.setText(change(record.excrete));
        tv_drink.setText(change(record.drink));
        tv_emotion.setText(change(record.emotion));
        descrption.setText(record.description);
    }

    @OnClick({R.id.tv_action, R.id.temRl, R.id.foodRl, R.id.excreteRl, R.id.drinkRl, R.id.emotionRl})
    public void actionClick(View v){
        switch (v.getId()){
            case R.id.tv_action:
                modifyOrEnsure();
                break;
            case R.id.temRl:
                // The arrow icons double as the edit-mode flag because they become visible only in
                // modifyOrEnsure, so in read-only mode taps on the rows do nothing.
                if(iv_1.getVisibility()==View.VISIBLE){
                    temPopWindow.showAtLocation(tv_tem, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.foodRl:
                if(iv_2.getVisibility()==View.VISIBLE){
                    mPersenter.showPopwindow(tv_food);
                }
                break;
            case R.id.excreteRl:
                if(iv_3.getVisibility()==View.VISIBLE){
                    mPersenter.showPopwindow(tv_excrete);
                }
                break;
            case R.id.drinkRl:
                if(iv_4.getVisibility()==View.VISIBLE){
                    mPersenter.showPopwindow(tv_drink);
                }
                break;
            case R.id.emotionRl:
                if(iv_5.getVisibility()==View.VISIBLE){
                    mPersenter.showPopwindow(tv_emotion);
                }
                break;
            default:
                break;
        }
    }

    private void modifyOrEnsure() {
        // The button's own text holds the state: "修改" (modify) means read-only, and any other text
        // means edit mode, where later presses submit the update.
        if(tv_action.getText().equals("修改")){
            tv_action.setText("确定");
            iv_1.setVisibility(View.VISIBLE);
            iv_2.setVisibility(View.VISIBLE);
            iv_3.setVisibility(View.VISIBLE);
            iv_4.setVisibility(View.VISIBLE);
            iv_5.setVisibility(View.VISIBLE);
            descrption.setEnabled(true);
        }else{
            // The temperature is sent without its suffix, so "37.5℃" becomes "37.5".
            String temperature=tv_tem.getText().toString().replaceAll("℃","");
            String foodRice=tv_food.getText().toString();
            String excrete=tv_excrete.getText().toString();
            String drink=tv_drink.getText().toString();
            String emotion=tv_emotion.getText().toString();
            String description=descrption.getText()+"";

            mPersenter.updateHealth(record.id,temperature,foodRice,excrete,drink,emotion,description);
        }
    }

    /**
     * Hands RESULT_OK and an extra "flag" of 1 back to the starting activity before closing.
     */
    public void back(){
        Intent intent=new Intent();
        intent.putExtra("flag",1);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Maps "1" to "abnormal" (异常) and "0" to "normal" (正常); any other value is shown unchanged.
     */
    private String change(String s){
        if(s.equals("1")){
            return "异常";
        }else if(s.equals("0")) {
            return "正常";
        }
        return s+"";
    }
}
