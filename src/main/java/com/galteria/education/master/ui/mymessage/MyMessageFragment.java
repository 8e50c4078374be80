/*
 * Fragment showing a menu of entries, each opening its own activity. onCreateView inflates the
 * layout, binds views and click handlers through ButterKnife, then calls initData; a click on any
 * entry reaches action, which picks the target activity by view id and launches it through
 * toActivity.
 */
package com.galteria.education.master.ui.mymessage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.BaseFragment;
import com.galteria.education.master.R;
import com.galteria.education.master.ui.mymessage.contacts.AddressListActivity;
import com.galteria.education.master.ui.mymessage.healthrecord.HealthRecordActivity;
import com.galteria.education.master.ui.mymessage.lifesketch.LifesketchActivity;
import com.galteria.education.master.ui.mymessage.messageboard.ClassesFindMessageActivity;
import com.galteria.education.master.ui.mymessage.motherhelper.MotherHelperActivity;
import com.galteria.education.master.ui.mymessage.myresource.MyResourceActivity;
import com.galteria.education.master.ui.mymessage.weeklyevaluate.WeeklyEvaluationActivity;

/**
 * The lint check is suppressed because the class has a non-default constructor; the system
 * recreates fragments through the empty one, which passes nothing to BaseFragment.
 */
@SuppressLint("ValidFragment")
public class MyMessageFragment extends BaseFragment {

    public MyMessageFragment() {
    }

    public MyMessageFragment(BaseApplication application, Activity act, Context context) {
        super(application, act, context);
    }

    @Bind(R.id.message_board)
    LinearLayout message_board;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is kept on the fragment and returned; attachToRoot is false because the framework
        // adds the view to container itself.
        mView=inflater.inflate(R.layout.fragment_mymessage,container,false);
        // Binds against mView rather than the activity, so ids resolve inside this fragment's
        // layout; it must come after inflation.
        ButterKnife.bind(this, mView);
        initData();
        return mView;
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.setting,R.id.my_resource,R.id.message_board,R.id.life_sketch,R.id.weekly_evaluation,R.id.health_record,R.id.mothers_helper,R.id.contact_list })
    public void action(View v) {
        // Each id in the annotation maps to one case; an id reaching here with no matching case
        // does nothing.
        switch (v.getId()) {
            case R.id.setting:
                Log.e("setting","12");
                toActivity(SettingActivity.class);
                break;
            case R.id.my_resource:
                toActivity(MyResourceActivity.class);
                break;
            case R.id.message_board:
                toActivity(ClassesFindMessageActivity.class);
                break;
            case R.id.life_sketch:
                toActivity(LifesketchActivity.class);
                break;
            case R.id.weekly_evaluation:
                toActivity(WeeklyEvaluationActivity.class);
                break;
            case R.id.health_record:
                toActivity(HealthRecordActivity.class);
                break;
            case R.id.mothers_helper:
                toActivity(MotherHelperActivity.class);
                break;
            case R.id.contact_list:
                toActivity(AddressListActivity.class);
                break;
        }
    }

    /**
     * Builds an explicit intent from the hosting activity to clss and starts it; getActivity() is
     * non-null only while the fragment is attached.
     */
    public void toActivity(Class<?> clss) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clss);
        startActivity(intent);

    }

}
