/*
 * Binds the six view fields of a ScoreEditActivity to views found in source, and clears them
 * again. bind finds each required id and casts it to the field's type, and unbind nulls the same
 * six fields. It has no class field, since the edit screen shows no class.
 */
package com.galteria.education.master.ui.growup;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.HeaderView;

/**
 * 学生成绩修改
 * 
 */
public class ScoreEditActivity$$ViewBinder<T extends ScoreEditActivity> implements ButterKnife.ViewBinder<T>
{

	/**
	 * Each quoted field name is the text used in the error raised when that required view is
	 * missing from source.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source)
	{
		//科目名称
		View view = finder.findRequiredView(source, R.id.sp_add_subject, "field 'sp_add_subject'");
		target.sp_add_subject = finder.castView(view, R.id.sp_add_subject, "field 'sp_add_subject'");
		//学生名称
		view = finder.findRequiredView(source, R.id.sp_add_student, "field 'sp_add_student'");
		target.sp_add_student = finder.castView(view, R.id.sp_add_student, "field 'sp_add_student'");
		//学期名称
		view = finder.findRequiredView(source, R.id.sp_add_term, "field 'sp_add_term'");
		target.sp_add_term = finder.castView(view, R.id.sp_add_term, "field 'sp_add_term'");
		//分数
		view = finder.findRequiredView(source, R.id.et_add_score, "field 'et_add_score'");
		target.et_add_score = finder.castView(view, R.id.et_add_score, "field 'et_add_score'");
		//排名
		view = finder.findRequiredView(source, R.id.et_add_rank, "field 'et_add_rank'");
		target.et_add_rank = finder.castView(view, R.id.et_add_rank, "field 'et_add_rank'");
		// The header view provides the submit button that ScoreEditActivity listens to.
		view = finder.findRequiredView(source, R.id.headerview, "field 'headerview'");
		target.headerview = finder.castView(view, R.id.headerview, "field 'headerview'");
	}

	/**
	 * Sets every field bound above back to null.
	 */
	@Override
	public void unbind(T target)
	{
		target.sp_add_subject = null;
		target.sp_add_student = null;
		target.sp_add_term = null;
		target.et_add_score = null;
		target.et_add_rank = null;
		target.headerview = null;
	}

}
