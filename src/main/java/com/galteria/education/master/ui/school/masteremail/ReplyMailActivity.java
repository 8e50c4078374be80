/*
 * Reply screen. It shows the subject from the theme extra, and a tap on reply hands the presenter
 * the emailId extra with the typed text.
 */
package com.galteria.education.master.ui.school.masteremail;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.ui.school.masteremail.presenter.ReplyMailPresenter;

/**
 *  回复邮件
 */
public class ReplyMailActivity extends JcBaseActivity<ReplyMailPresenter> {
    @Bind(R.id.content)EditText contentEt;
    @Bind(R.id.tv_theme) TextView themeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_mail);
        // A missing theme extra shows as empty text instead of null.
        themeTv.setText(getIntent().getStringExtra("theme")==null?"":getIntent().getStringExtra("theme"));
    }

    @OnClick(R.id.tv_reply)
    public void actionClick(View v){
       // The id is read from the intent on each tap, with -1 if it is absent, and the text is sent
       // as typed, even when empty.
       mPersenter.ReplyMail(getIntent().getIntExtra("emailId",-1),contentEt.getText().toString());
    }

}
