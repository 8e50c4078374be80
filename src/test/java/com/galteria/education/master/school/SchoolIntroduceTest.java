package com.galteria.education.master.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.school.schoolinfo.SchoolIntroduceActivity;

import org.junit.Test;

/** 学校介绍: the school's name, article title, text and picture from school/info. */
public class SchoolIntroduceTest extends SchoolTabCase {

	@Test
	public void showsTheSchoolsArticle() {
		final SchoolIntroduceActivity a = openEntry("学校介绍", SchoolIntroduceActivity.class);
		final TextView title = (TextView) a.findViewById(R.id.tv_news_title);
		waitUntil(() -> title.getText().length() > 0);
		assertEquals("阳光幼儿园简介", title.getText().toString());
		assertEquals("阳光幼儿园", ((TextView) a.findViewById(R.id.tv_school_name)).getText().toString());
		assertTrue(((TextView) a.findViewById(R.id.tv_news_content)).getText().toString().startsWith("阳光幼儿园创办于2005年"));
		assertTrue(((TextView) a.findViewById(R.id.tv_release_time)).getText().toString().contains("2024-09-01"));
		// the picture is the one the server serves (a failed load would show the error image)
		final ImageView picture = (ImageView) a.findViewById(R.id.iv_title_image);
		waitUntil(() -> picture.getDrawable() instanceof GlideBitmapDrawable);
	}
}
