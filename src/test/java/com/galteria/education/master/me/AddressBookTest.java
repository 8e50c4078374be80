/*
 * Opens the address book from the MeTestCase entry screen with openEntry and reads its rows
 * through the contacts helper. It changes a contact in UpdateContactsActivity and passes the
 * result back with returnResult so the list reloads. The second test searches by name, switches
 * class, and drives the edit form's refusals. Row positions used with clickRow and getView start
 * at 1.
 */
package com.galteria.education.master.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.mymessage.contacts.AddressListActivity;
import com.galteria.education.master.ui.mymessage.contacts.UpdateContactsActivity;

import org.junit.Test;

/** The address book: the parents with their numbers, the name search, changing a contact. */
public class AddressBookTest extends MeTestCase {

	/**
	 * Position 0 is never read; contacts sit at positions 1 through rows(list). Each entry ends in
	 * ", ", so an empty list gives "" and a contains check must include the trailing separator.
	 */
	private static String contacts(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 1; i <= rows(list); i++) {
			View v = list.getAdapter().getView(i, null, list);
			b.append(((TextView) v.findViewById(R.id.tv_contact_name)).getText()).append(' ')
					.append(((TextView) v.findViewById(R.id.tv_contact_mobile)).getText()).append(", ");
		}
		return b.toString();
	}

	@Test
	public void changeAContactsNumberWhichShowsOnReturn() {
		final AddressListActivity screen = openEntry(R.id.contact_list, AddressListActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.list);
		waitUntil(() -> rows(list) == 3);
		assertEquals("张伟 13900000011, 刘洋 13900000012, 陈静 13900000013, ", contacts(list));

		// Position 2 is the second contact, and its current number is prefilled in the edit
		// screen.
		clickRow(list, 2);
		UpdateContactsActivity edit = startNext(screen, UpdateContactsActivity.class);
		EditText phone = (EditText) edit.findViewById(R.id.et_phone);
		assertEquals("13900000012", phone.getText().toString());
		phone.setText("13911112222");
		tap(edit.findViewById(R.id.tv_ensure));
		waitForToast("修改成功");
		// The list shows the new number only after the edit screen's result has been handed back
		// to it.
		returnResult(edit, screen);
		waitUntil(() -> contacts(list).contains("刘洋 13911112222, "));
	}

	@Test
	public void searchByNameAndRefusedChanges() {
		final AddressListActivity screen = openEntry(R.id.contact_list, AddressListActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.list);
		waitUntil(() -> rows(list) == 3);
		((EditText) screen.findViewById(R.id.et_key_word)).setText("陈");
		tap(screen.findViewById(R.id.iv_search));
		waitUntil(() -> contacts(list).equals("陈静 13900000013, "));
		// Switching to the second class keeps the search keyword, and no one there matches it, so
		// the list empties.
		clickClass(screen, 1);
		waitUntil(() -> contacts(list).equals(""));

		((EditText) screen.findViewById(R.id.et_key_word)).setText("");
		tap(screen.findViewById(R.id.iv_search));
		// Searching with an empty keyword lists everyone in the current class, here the second
		// one.
		waitUntil(() -> contacts(list).equals("赵磊 13900000014, 孙丽 13900000015, "));
		clickRow(list, 1);
		UpdateContactsActivity edit = startNext(screen, UpdateContactsActivity.class);
		EditText name = (EditText) edit.findViewById(R.id.et_name);
		name.setText("");
		tap(edit.findViewById(R.id.tv_ensure));
		waitForToast("姓名不能为空");
		name.setText("赵磊");
		((EditText) edit.findViewById(R.id.et_phone)).setText("1391111");
		tap(edit.findViewById(R.id.tv_ensure));
		waitForToast("手机号码格式不正确");
		assertFalse(edit.isFinishing());
	}
}
