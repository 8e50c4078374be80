/*
 * Shows a dialog where the user types a description and hands it to a listener, either as a new
 * entry through add or as a change through modify. onCreate inflates the layout, wires the create
 * button to the click handler and makes the header's back arrow dismiss the dialog. setDescribe
 * switches to modify mode by storing the current text, retitling the header and button and
 * prefilling the field. Because it checks that the views exist, it only works after onCreate,
 * which runs when the dialog is first shown.
 */
package com.galteria.education.master.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galteria.education.master.R;

public class AddPhoneAlbumDialog extends Dialog {
    private EditText describeEdt;
    private OnCustomDialogListener customDialogListener;
    private Context context;
    private HeaderView headeView;
    private Button createBtn;
    /**
     * Holds the text passed to setDescribe; it is non-empty only in modify mode and is the
     * baseline for the unchanged-text check.
     */
    private String describe;
    public interface OnCustomDialogListener{
        void add(String name);
        void modify(String describe);
    }

    public AddPhoneAlbumDialog(Context context, OnCustomDialogListener customDialogListener) {
        super(context, R.style.MyDialogStyle);
        this.context=context;
        this.customDialogListener = customDialogListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_phone_album);
        describeEdt=(EditText) findViewById(R.id.dialog_add_phone_album_describe_edt);
        headeView=(HeaderView)findViewById(R.id.headView);
        createBtn=(Button)findViewById(R.id.dialog_add_phone_album_create_btn);
        createBtn.setOnClickListener(clickListener);
        headeView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * Empty input, or a call made before onCreate, is ignored and the dialog stays in add mode.
     */
    public void setDescribe( String describe){
        if(describeEdt!=null && !TextUtils.isEmpty(describe)){
            this.describe = describe;
            headeView.setTitle("\u4fee\u6539\u76f8\u518c");
            createBtn.setText(R.string.school_photo_modify);
            describeEdt.setText(describe);
        }
    }

    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String describe=describeEdt.getText().toString().trim();
            if(TextUtils.isEmpty(describe)){
                showCustomToast("\u8bf7\u8f93\u5165\u76f8\u518c\u63cf\u8ff0");
            }else if(!TextUtils.isEmpty(AddPhoneAlbumDialog.this.describe) && describe.equals(AddPhoneAlbumDialog.this.describe)){
                showCustomToast("\u8bf7\u4fee\u6539\u76f8\u518c\u63cf\u8ff0");
            }else{
                // With no listener the click ends after validation, and no branch here dismisses
                // the dialog.
                if(customDialogListener!=null){
                    if(!TextUtils.isEmpty(AddPhoneAlbumDialog.this.describe)){
                        customDialogListener.modify(describe);
                    }else{
                        customDialogListener.add(describe);
                    }
                }
            }
        }
    };
    protected void showCustomToast(String msg){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because the layout becomes the toast's own view rather than
        // part of this dialog.
        View view = inflater.inflate(R.layout.common_toast, null);
        HandyTextView textView=(HandyTextView)view.findViewById(R.id.toast_text);
        textView.setText(msg);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);//显示自定义布局
        toast.show();
    }
}
