/*
 * Screen for changing the rank and score of an existing score record passed in the intent under
 * the key "score". Student, term and subject are shown as text in EditText fields, and only rank
 * and score are sent back. Submit checks both fields and then calls updateScoreLog. The listener
 * closes the screen with RESULT_OK on success.
 */
package com.galteria.education.master.ui.growup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.model.Score;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.HeaderView;

import org.json.JSONObject;

/**
 * 学生成绩修改
 * 
 */
@SuppressLint("ValidFragment")
public class ScoreEditActivity extends BaseActivity
{

	/**
	 * 学生
	 */
	@Bind(R.id.sp_add_student)
	EditText sp_add_student;

	/**
	 * 学期
	 */
	@Bind(R.id.sp_add_term)
	EditText sp_add_term;

	/**
	 * 科目
	 */
	@Bind(R.id.sp_add_subject)
	EditText sp_add_subject;

	/**
	 * 分数
	 */
	@Bind(R.id.et_add_score)
	EditText et_add_score;

	/**
	 * 排名
	 */
	@Bind(R.id.et_add_rank)
	EditText et_add_rank;
	@Bind(R.id.headerview)
	HeaderView headerview;
	/**
	 * 传输的参数
	 */

	private String studentId, termId, subjectId, rank, score;

	/**
	 * Parsed from the record's score id; it identifies the record in the update call.
	 */
	private int scoreId;
	private Score currentScore;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_growup_score_edit);
		ButterKnife.bind(this);
		// The caller must put a Score under "score"; the lines after this read it without a null
		// check.
		currentScore = (Score) getIntent().getSerializableExtra("score");
		// Despite the field names, these hold display names, not ids.
		termId = currentScore.getTermName();
		subjectId = currentScore.getSubjectName();
		studentId = currentScore.getStudentName();
		rank = currentScore.getRank();
		score = currentScore.getScore();
		scoreId = Integer.valueOf(currentScore.getScoreId());
		et_add_score.setText(score);
		et_add_rank.setText(rank);
		sp_add_subject.setText(subjectId);
		sp_add_student.setText(studentId);
		sp_add_term.setText(termId);

		headerview.setOnSubmitClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Integer rank_;
				Double score_;
				rank = et_add_rank.getText().toString();
				score = et_add_score.getText().toString();
				try
				{
					// Text such as "abc" fails to parse and stops submission with a toast.
					rank_ = Integer.valueOf(rank);
				}
				catch (Exception e)
				{
					showCustomToast("排名输入有误");
					return;
				}
				// Ranks start at 1.
				if (rank_ < 1)
				{
					showCustomToast("排名不能小于1");
					return;
				}
				try
				{
					// The score is parsed only for checking; "95.5" passes and is sent as the
					// string "95.5".
					score_ = Double.valueOf(score);
				}
				catch (Exception e)
				{
					showCustomToast("分数输入有误");
					return;
				}
				if (score_ < 0)
				{
					showCustomToast("分数不能小于0");
					return;
				}

				// Arguments go in this order: user id, user name, record id, parsed rank, and the
				// raw score text.
				requestWebService("IScoreService", "updateScoreLog", new Object[] { Session.getUser().getUserId(),
						Session.getUser().getUserName(), scoreId, rank_, score }, onSubmitListener);
			}
		});
	}

	@Override
	protected void initData()
	{
	}

	private BaseWebservice.OnCallbackListener onSubmitListener = new BaseWebservice.OnCallbackListener()
	{
		@Override
		public void onCallback(Object result, int retCode)
		{
			dismissLoadingDialog();
			switch (retCode)
			{
			case -1:
				showCustomToast("网络连接失败");
				break;
			case 0:
				showCustomToast("网络连接失败");
				break;
			case 1:
				try
				{
					if (null == result || result.equals("null"))
						return;
					JSONObject responseJo = new JSONObject(result.toString());

					boolean isSuccess = responseJo.getBoolean("isSuccess");
					if (isSuccess)
					{
						showCustomToast("修改成功");
						// Unlike the add screen, the result carries no intent data.
						ScoreEditActivity.this.setResult(RESULT_OK);
						finish();
					}
					else
					{
						showCustomToast("评价失败，请重试");
					}
				}
				catch (Exception e)
				{
					// Errors are only printed; the screen stays open with no message.
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

}
