package com.galteria.education.master.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.galteria.education.master.AppTestCase;
import com.galteria.education.master.R;
import com.galteria.education.master.utils.record.ShareData;

import org.junit.Test;

/** The start: LoginActivity logs the principal in and HomeActivity shows its four tabs. */
public class StartTest extends AppTestCase {

	@Test
	public void loginOpensHomeWithFourTabsAndTheClasses() {
		HomeActivity home = login();
		ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
		assertEquals(4, pager.getAdapter().getCount());
		waitUntil(() -> !ShareData.getTeacherClasses().classesList.isEmpty());
		assertFalse(ShareData.getToken().isEmpty());
		for (int i = 0; i < 4; i++) {
			pager.setCurrentItem(i);
			waitUntil(() -> true);
			assertEquals(i, pager.getCurrentItem());
		}
	}

	@Test
	public void wrongPasswordIsRefused() {
		LoginActivity login = startLogin();
		typeAndLogin(login, ACCOUNT, "wrong-password");
		waitForToast("账户不存在或密码错误");
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
