package com.galteria.education.master.school;

import com.galteria.education.master.ui.HomeActivity;
import com.galteria.education.master.ui.school.schoolnotice.SchoolNewsActivity;
import com.galteria.education.master.ui.school.schoolphoto.SchoolPhotoActivity;
import com.galteria.education.master.ui.school.teachernotice.TeacherNoticeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** When the server cannot be reached, the school tab's lists say so. */
public class SchoolTabErrorsTest extends SchoolTabCase {

	@Test
	public void listsReportANetworkErrorWhenTheServerIsGone() {
		HomeActivity home = login();
		server.stop();
		openEntry(home, "校园相册", SchoolPhotoActivity.class);
		waitForToast("网络错误");
		ShadowToast.reset();
		openEntry(home, "校园通知", SchoolNewsActivity.class);
		waitForToast("网络错误");
		ShadowToast.reset();
		openEntry(home, "教师通知", TeacherNoticeActivity.class);
		waitForToast("网络错误");
	}
}
