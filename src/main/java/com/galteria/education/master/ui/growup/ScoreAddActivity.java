/*
 * Screen for adding one student's score. Four spinners pick subject, class, student and term, two
 * text fields take score and rank, and the header's submit button sends everything through
 * requestWebService. onCreate fills the spinners from three sources: subjects from a web call,
 * terms from BaseApplication.workTermList and classes from the session user. Each class selection
 * triggers a student lookup. Each init method turns its model list into SpinnerItem entries and
 * stores the first entry's value in a field. The three listener fields handle the replies, and a
 * successful submit returns RESULT_OK and closes the screen.
 */
package com.galteria.education.master.ui.growup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.R;
import com.galteria.education.master.model.Classes;
import com.galteria.education.master.model.Result;
import com.galteria.education.master.model.SpinnerItem;
import com.galteria.education.master.model.Student;
import com.galteria.education.master.model.Subject;
import com.galteria.education.master.model.SysUser;
import com.galteria.education.master.model.WorkTerm;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.Tools;
import com.galteria.education.master.utils.WebserviceTools;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.HeaderView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 学生成绩添加
 * 
 */
@SuppressLint("ValidFragment")
public class ScoreAddActivity extends BaseActivity
{
	/**
	 * 班级
	 */
	@Bind(R.id.sp_add_class)
	Spinner sp_add_class;

	/**
	 * 学生
	 */
	@Bind(R.id.sp_add_student)
	Spinner sp_add_student;

	/**
	 * 学期
	 */
	@Bind(R.id.sp_add_term)
	Spinner sp_add_term;

	/**
	 * 科目
	 */
	@Bind(R.id.sp_add_subject)
	Spinner sp_add_subject;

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

	private String studentId, termId, subjectId;
	/**
	 * Kept as the raw text of the score field and sent as a string.
	 */
	private String score;
	/**
	 * Parsed from the rank field on each submit.
	 */
	private int rank;
	private String classId;
	/**
	 * Checked in getStudentByClassId; while it is false, every call there reloads the student
	 * list.
	 */
	private boolean getDataSuccess = false;// 获取班级是否成功

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, because binding looks the views up in
		// it.
		setContentView(R.layout.activity_growup_score_add);
		ButterKnife.bind(this);
		// Subjects arrive later through onFindSubjectListener, while terms and classes are filled
		// at once from data already in memory.
		loadSubject();// 加载科目数据
		loadTerm();
		initClass();
		headerview.setOnSubmitClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Values are read from the spinners at submit time, so they follow the user's
				// latest choices rather than the ids stored during init.
				termId = getSelSpinnerVal(sp_add_term);
				Log.e("termid", termId);
				subjectId = getSelSpinnerVal(sp_add_subject);
				Log.e("subject", subjectId);
				studentId = getSelSpinnerVal(sp_add_student);
				if (Tools.isEmpty(subjectId))
				{
					showCustomToast("获取科目信息出错，请重试");
					return;
				}
				if (Tools.isEmpty(studentId))
				{
					showCustomToast("无该班级学生信息");
					return;
				}
				String rankText = et_add_rank.getText().toString();
				if (Tools.isEmpty(rankText))
				{
					showCustomToast("排名不能为空");
					return;
				}
				// rankText must be a whole number here; "12" gives rank 12.
				rank = Integer.valueOf(rankText);
				score = et_add_score.getText().toString();
				if (Tools.isEmpty(rank))
				{
					showCustomToast("排名不能为空");
					return;
				}
				else if (Tools.isEmpty(score))
				{
					showCustomToast("分数不能为空");
					return;
				}
				else
				{
					// Arguments go in this order: user id, user name, then the student, subject
					// and term ids as Integers, then rank as an int and score as the entered
					// string.
					requestWebService("IScoreService", "addScoreLog",
							new Object[] { Session.getUser().getUserId(), Session.getUser().getUserName(),
									Integer.valueOf(studentId), Integer.valueOf(subjectId), Integer.valueOf(termId),
									rank, score },
							onSubmitListener);
				}
			}
		});
	}

	/**
	 * Hold the last term and subject lists that were loaded.
	 */
	ArrayList<WorkTerm> termList = null;
	ArrayList<Subject> subjectList = null;

	// 加载学期信息
	private void loadTerm()
	{
		// Terms come from an application-wide list, so no request is made.
		termList = BaseApplication.workTermList;
		initTerms(termList);
	}

	/**
	 * 初始化学期信息
	 * 
	 * @param termList
	 */
	private void initTerms(ArrayList<WorkTerm> termList)
	{
		// On an empty list the term spinner gets no adapter and termId stays unset.
		if (termList == null || termList.size() == 0)
		{
			showCustomToast("获取学期信息出错，请重试");
			return;
		}
		ArrayList<SpinnerItem> items = new ArrayList<SpinnerItem>();
		SpinnerItem item;
		for (WorkTerm wt : termList)
		{
			// Each term's id is parsed to an Integer and paired with its name for display.
			item = new SpinnerItem(Integer.valueOf(wt.getTermId()), wt.getTermName());
			items.add(item);
		}

		ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(this, R.layout.spinner_item,
				R.id.spinner_text, items);
		sp_add_term.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Selects the first entry without animation; termId then takes that entry's value.
		sp_add_term.setSelection(0, false);
		termId = getSelSpinnerVal(sp_add_term);
	}

	/**
	 * 初始化科目信息
	 * 
	 * @param subjectList
	 */
	private void initSubject(ArrayList<Subject> subjectList)
	{
		// Same guard as for terms; an empty reply leaves the subject spinner empty.
		if (subjectList == null || subjectList.size() == 0)
		{
			showCustomToast("获取科目信息出错，请重试");
			return;
		}
		ArrayList<SpinnerItem> items = new ArrayList<SpinnerItem>();
		SpinnerItem item;
		for (Subject wt : subjectList)
		{
			item = new SpinnerItem(Integer.valueOf(wt.getSubjectId()), wt.getSubjectName());
			items.add(item);
		}

		ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(this, R.layout.spinner_item,
				R.id.spinner_text, items);
		sp_add_subject.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		sp_add_subject.setSelection(0, false);
		// Gives subjectId the value of the first subject as soon as the list arrives.
		subjectId = getSelSpinnerVal(sp_add_subject);
	}

	private void initClass()
	{
		SysUser user = Session.getUser();
		List<Classes> classes = user.getClassesList();
		// With no classes the method returns before attaching the selection listener, so no
		// student lookup ever runs.
		if (classes == null || classes.size() == 0)
		{
			showCustomToast("获取班级信息出错，请重试");
			return;
		}
		ArrayList<SpinnerItem> items = new ArrayList<SpinnerItem>();
		SpinnerItem item;
		for (Classes cla : classes)
		{
			item = new SpinnerItem(Integer.valueOf(cla.getClassesId()), cla.getClassesName());
			items.add(item);
		}

		// Unlike the other spinners, this adapter is built with the application instance as its
		// context.
		ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(BaseApplication.getInstance(),
				R.layout.spinner_item, R.id.spinner_text, items);
		sp_add_class.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		sp_add_class.setSelection(0, false);
		// classId is set before the first lookup, so it already matches the selection; the load
		// still runs because getDataSuccess is false.
		classId = getSelSpinnerVal(sp_add_class);
		getStudentByClassId();
		// Attached after the first load, so each later class choice reloads students.
		sp_add_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				getStudentByClassId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				System.out.println("sdfsdf");
			}
		});
	}

	private void getStudentByClassId()
	{
		// A reload happens if no success is recorded, classId is empty or the selection differs;
		// for example, with classId "5" and class "7" picked, the last test is true and classId
		// becomes "7".
		if (!getDataSuccess || TextUtils.isEmpty(classId) || !classId.equals(getSelSpinnerVal(sp_add_class)))
		{
			// 准备获取数据
			classId = getSelSpinnerVal(sp_add_class);
			// An empty selection sends no request and shows no dialog.
			if (!TextUtils.isEmpty(classId))
			{
				// The dialog is closed by dismissLoadingDialog in onFindStudentListener.
				showLoadingDialog("正在查找...");// 加载班级学生数据
				loadStudent();
			}
		}
	}

	/**
	 * 初始化学生信息
	 * 
	 * @param studentList
	 */
	private void initStudent(ArrayList<Student> studentList)
	{
		// onFindStudentListener already handles the empty case before calling here, so this guard
		// covers other callers.
		if (studentList == null || studentList.size() == 0)
		{
			showCustomToast("无该班级学生信息");
			return;
		}
		ArrayList<SpinnerItem> items = new ArrayList<SpinnerItem>();
		SpinnerItem item;
		for (Student wt : studentList)
		{
			item = new SpinnerItem(Integer.valueOf(wt.getStudentId()), wt.getStudentName());
			items.add(item);
		}

		ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(this, R.layout.spinner_item,
				R.id.spinner_text, items);
		sp_add_student.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		sp_add_student.setSelection(0, false);
		// studentId takes the first student's value; submit reads the spinner again anyway.
		studentId = getSelSpinnerVal(sp_add_student);
	}

	private void loadSubject()
	{
		// School id and user id are turned into strings by appending "".
		requestWebService("ISubjectService", "findSchoolSubject",
				new Object[] { Session.getUser().getSchoolId() + "", Session.getUser().getUserId() + "" },
				onFindSubjectListener);
	}

	private void loadStudent()
	{
		// Passes the current classId; the reply goes to onFindStudentListener.
		requestWebService("WeekEvaluateServiceImpl", "findStudentListByClassesId", new Object[] { classId },
				onFindStudentListener);
	}

	@Override
	protected void initData()
	{
	}

	/**
	 * retCode -1 and 0 both mean network failure, and 1 means a reply arrived. A null or "null"
	 * reply returns silently, and JSON errors are logged and reported with a toast.
	 */
	private BaseWebservice.OnCallbackListener onSubmitListener = new BaseWebservice.OnCallbackListener()
	{
		@Override
		public void onCallback(Object result, int retCode)
		{
			// Runs first for every return code, including failures.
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
					// A null result or the literal string "null" ends the callback with no
					// message.
					if (null == result || result.equals("null"))
					{
						return;
					}
					JSONObject responseJo = new JSONObject(result.toString());

					// A reply without an isSuccess key throws JSONException, which the catch below
					// turns into the failure toast.
					boolean isSuccess = responseJo.getBoolean("isSuccess");
					if (isSuccess)
					{
						showCustomToast("新增成功");
						et_add_rank.setText("");
						et_add_score.setText("");
						// The caller receives RESULT_OK with a boolean extra under the key "true".
						Intent intent = new Intent();
						intent.putExtra("true", true);
						setResult(RESULT_OK, intent);
						finish();
					}
					else
					{
						showCustomToast("新增失败，请重试");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					showCustomToast("新增失败，请重试");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取科目信息
	 */
	private BaseWebservice.OnCallbackListener onFindSubjectListener = new BaseWebservice.OnCallbackListener()
	{
		@Override
		public void onCallback(Object result, int retCode)
		{
			// Every reply closes the dialog, whatever its code.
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
					{
						return;
					}
					JSONObject jo = new JSONObject(result.toString());
					Type typeOfDest = new TypeToken<List<Subject>>()
					{
					}.getType();
					Result<Subject> schoolInfo = WebserviceTools.getBeanList(jo, typeOfDest, false);
					// When the Result reports failure, nothing is shown and the subject spinner
					// stays empty.
					if (schoolInfo.isSuccess())
					{
						subjectList = schoolInfo.getData();
						initSubject(subjectList);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// Parsing errors end in the same toast as an empty subject list.
					showCustomToast("获取科目信息出错，请重试");
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 返回班级学生信息
	 */
	private BaseWebservice.OnCallbackListener onFindStudentListener = new BaseWebservice.OnCallbackListener()
	{
		@Override
		public void onCallback(Object o, int retCode)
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
					if (null == o || o.equals("null"))
					{
						return;
					}
					JSONObject jo = new JSONObject(o.toString());
					Type typeOfDest = new TypeToken<List<Student>>()
					{
					}.getType();
					Result<Student> studentResult = WebserviceTools.getBeanList(jo, typeOfDest, false);
					if (studentResult.isSuccess())
					{
						ArrayList<Student> studentList = studentResult.getData();
						// For an empty class a toast appears, and the student spinner is
						// cleared.
						if (studentList == null || studentList.size() == 0)
						{
							sp_add_student.setAdapter(new ArrayAdapter<SpinnerItem>(ScoreAddActivity.this,
									R.layout.spinner_item, R.id.spinner_text, new ArrayList<SpinnerItem>()));
							// Clearing studentId matches the emptied spinner, whose adapter now
							// has no entries.
							studentId = null;
							showCustomToast("无该班级学生信息");
							return;
						}
						initStudent(studentList);
					}
					else
					{
						// The server's message is shown when present, otherwise a generic one.
						if (Tools.isEmpty(studentResult.getMessage()))
							showCustomToast("加载学生信息出错，请稍后再试");
						else
							showCustomToast(studentResult.getMessage());
					}
				}
				catch (Exception e)
				{
					// Parse errors are only printed; the user sees no toast.
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Keeps at most two digits after the first dot, removing one character per call: "12.345" has
	 * posDot 2 and 6-2-1=3 digits after it, so delete(5, 6) leaves "12.34". With no dot (posDot
	 * -1) or a leading dot (posDot 0) it returns unchanged.
	 */
	public void afterTextChanged(Editable edt)
	{
		String temp = edt.toString();
		int posDot = temp.indexOf(".");
		if (posDot <= 0)
			return;
		if (temp.length() - posDot - 1 > 2)
		{
			edt.delete(posDot + 3, posDot + 4);
		}

	}
}
