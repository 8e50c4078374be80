/*
 * Binds the seven view fields of a ScoreAddActivity to views found in source, and clears them
 * again. bind looks up each id with findRequiredView and casts it to the field's type. unbind sets
 * the same seven fields back to null, so it belongs after a bind.
 */
package com.galteria.education.master.ui.growup;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.HeaderView;

/**
 * 学生成绩添加
 * 
 */
public class ScoreAddActivity$$ViewBinder<T extends ScoreAddActivity> implements ButterKnife.ViewBinder<T>
{

	/**
	 * The quoted field name given with each id is the text ButterKnife puts in the error it raises
	 * when that required view is not in source.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source)
	{
		//科目
		View view = finder.findRequiredView(source, R.id.sp_add_subject, "field 'sp_add_subject'");
		target.sp_add_subject = finder.castView(view, R.id.sp_add_subject, "field 'sp_add_subject'");
		//班级
		view = finder.findRequiredView(source, R.id.sp_add_class, "field 'sp_add_class'");
		target.sp_add_class = finder.castView(view, R.id.sp_add_class, "field 'sp_add_class'");
		//学生
		view = finder.findRequiredView(source, R.id.sp_add_student, "field 'sp_add_student'");
		target.sp_add_student = finder.castView(view, R.id.sp_add_student, "field 'sp_add_student'");
		//学期
		view = finder.findRequiredView(source, R.id.sp_add_term, "field 'sp_add_term'");
		target.sp_add_term = finder.castView(view, R.id.sp_add_term, "field 'sp_add_term'");
		//分数
		view = finder.findRequiredView(source, R.id.et_add_score, "field 'et_add_score'");
		target.et_add_score = finder.castView(view, R.id.et_add_score, "field 'et_add_score'");
		//排名
		view = finder.findRequiredView(source, R.id.et_add_rank, "field 'et_add_rank'");
		target.et_add_rank = finder.castView(view, R.id.et_add_rank, "field 'et_add_rank'");
		// The header view is bound last; ScoreAddActivity attaches its submit listener to it in
		// onCreate.
		view = finder.findRequiredView(source, R.id.headerview, "field 'headerview'");
		target.headerview = finder.castView(view, R.id.headerview, "field 'headerview'");
	}

	/**
	 * Nulls each field that bind set, so the activity holds no views after unbinding.
	 */
	@Override
	public void unbind(T target)
	{
		target.sp_add_subject = null;
		target.sp_add_class = null;
		target.sp_add_student = null;
		target.sp_add_term = null;
		target.et_add_score = null;
		target.et_add_rank = null;
		target.headerview = null;
	}

}
