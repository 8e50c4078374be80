/*
 * Edits one contact's name and phone number. onCreate fills the inputs from the contact passed in
 * the "contact" extra. The confirm button sends the contact's userId with the edited values to the
 * presenter, and back returns RESULT_OK, which makes the contact list reload from page one.
 */
package com.galteria.education.master.ui.mymessage.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.ContactInformation;
import com.galteria.education.master.ui.mymessage.contacts.presenter.UpdateContactsPresenter;

public class UpdateContactsActivity extends JcBaseActivity<UpdateContactsPresenter> {
    @Bind(R.id.et_name)
    EditText name;
    @Bind(R.id.et_phone)
    EditText phone;
    private ContactInformation contactInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_contacts);
        setdata();
    }

    private void setdata() {
        // The extra is required: without it contactInformation is null and the next line throws.
        contactInformation = (ContactInformation) getIntent().getSerializableExtra("contact");
        name.setText(contactInformation.realName);
        phone.setText(contactInformation.mobile);
    }

    @OnClick(R.id.tv_ensure)
    public void modifyClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ensure:
                // Arguments go in the order userId, phone, name, and concatenation turns both
                // inputs into Strings.
                mPersenter.updateContact(contactInformation.userId, phone.getText() + "", name.getText() + "");
                break;
        }
    }

    public void back() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        this.finish();
    }
}
