/*
 * Shows a paged course list in an XListView, switched between two sets by a horizontal tab strip
 * and narrowed by a filter from SearchActivity. Each getCourseList call packs common, page,
 * pageSize and the filter fields into a CourseBean. Its ifClear flag decides whether the result
 * replaces data (refresh) or is appended (load more). A tab switch and a search result both clear
 * the filter and refresh, and returning from ReleaseCourseActivity also refreshes. A tapped row is
 * turned into a data index past the header, and openCourse opens the course by its type.
 */
package com.galteria.education.master.ui.microcourse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.BaseFragment;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.CourseAdapter;
import com.galteria.education.master.adapter.StringAdapter;
import com.galteria.education.master.bean.CourseBean;
import com.galteria.education.master.ui.PlayAudioActivity;
import com.galteria.education.master.ui.ScanDocumentActivity;
import com.galteria.education.master.ui.microcourse.activity.ReleaseCourseActivity;
import com.galteria.education.master.ui.microcourse.activity.SearchActivity;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.greendao.Course;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.CourseModel;
import com.galteria.education.master.utils.play.PlayVideoActivity;
import com.galteria.education.master.widget.HeaderView;
import com.galteria.education.master.widget.RecyclerViewItemSpaces;
import com.galteria.education.master.widget.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课。Public courses (common 0) or the user's own (common 1), paged, narrowed by the one filter
 * SearchActivity returns. A tapped course opens by its type.
 */
@SuppressLint("ValidFragment")
public class MicroCourseFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Request codes that let onActivityResult tell a search result from a return from the release
     * screen.
     */
    private static final int SEARCH = 1;
    private static final int RELEASE = 2;

    private XListView listView;
    private CourseModel model = new CourseModel();
    private List<Course> data = new ArrayList<>();
    private CourseAdapter mAdapter;
    private List<String> typeList = new ArrayList<>();

    /**
     * Sent to the server as the set to list: 0 for public courses, 1 for the user's own.
     */
    private int common = 0;
    /**
     * Raised before a load-more request and lowered again if that request fails, so the failed
     * page is asked for again next time.
     */
    private int page = 1;
    /**
     * Also the end-of-list test: a result shorter than this turns pull-load off.
     */
    private int pageSize = 10;
    /**
     * The filter from SearchActivity; teacherId -1 and hot 0 mean none.
     */
    private int teacherId = -1;
    private int hot = 0;
    /**
     * The empty catagory and null releaseTime also mean no filter, as clearFilter sets them.
     */
    private String catagory = "";
    private String releaseTime;

    /**
     * The no-argument constructor is the one the system uses when it recreates the fragment; the
     * other passes application, activity and context to BaseFragment.
     */
    public MicroCourseFragment() {
    }

    public MicroCourseFragment(BaseApplication application, Activity activity, Context context) {
        super(application, activity, context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView has to be assigned before initData, which finds every view through it.
        mView = inflater.inflate(R.layout.fragment_microcourse, container, false);
        initData();
        return mView;
    }

    @Override
    protected void initData() {
        HeaderView headerView = (HeaderView) mView.findViewById(R.id.headerview);
        headerView.setTitle("微课");
        headerView.setShowAdd(true);
        headerView.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), ReleaseCourseActivity.class), RELEASE);
            }
        });
        mView.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSearch();
            }
        });

        RecyclerView itemRv = (RecyclerView) mView.findViewById(R.id.itemRv);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemRv.setLayoutManager(manager);
        // 15 dp converted to pixels and used as left and right spacing between the tabs.
        int space = (int) AppUtil.dip2px(getActivity(), 15);
        itemRv.addItemDecoration(new RecyclerViewItemSpaces(space, 0, space, 0));
        typeList.add("公共课程");
        typeList.add("我的课程");
        // The tab is identified by its label text, so these labels and the comparison below must
        // stay the same; any label other than 我的课程 selects set 0.
        itemRv.setAdapter(new StringAdapter(getActivity(), typeList, new StringAdapter.OnClassesClickListener() {
            @Override
            public void onClick(String string, View v) {
                // Switching the set drops the filter of the other one.
                common = string.equals("我的课程") ? 1 : 0;
                clearFilter();
                onRefresh();
            }
        }));

        listView = (XListView) mView.findViewById(R.id.list);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        mAdapter = new CourseAdapter(data, getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header row comes first, so row 1 is data index 0.
                if (position >= 1 && position <= data.size()) {
                    openCourse(data.get(position - 1));
                }
            }
        });
        // The first load replaces data, which is still empty at this point.
        getCourseList(true);
    }

    private void clearFilter() {
        teacherId = -1;
        hot = 0;
        catagory = "";
        releaseTime = null;
    }

    /**
     * For the user's own courses SearchActivity offers only the types present in the list.
     */
    private void toSearch() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("type", common);
        // The list is built only for the user's own set. For the public set, only the type is
        // sent.
        if (common == 1) {
            ArrayList<String> courseName = new ArrayList<>();
            for (Course course : data) {
                // Maps type codes to labels, dropping unknown codes and repeats; for example,
                // loaded types "1", "3", "1" give [视频, 文档]. Only the courses loaded so far are
                // scanned.
                String name = "1".equals(course.type) ? "视频" : "2".equals(course.type) ? "音频" : "3".equals(course.type) ? "文档" : null;
                if (name != null && !courseName.contains(name)) {
                    courseName.add(name);
                }
            }
            intent.putStringArrayListExtra("courseName", courseName);
        }
        startActivityForResult(intent, SEARCH);
    }

    private void getCourseList(final boolean ifClear) {
        Callback<Course> callback = new Callback<Course>() {
            @Override
            public void onSuccess(Course course) {
                // The single-course callback only stops the indicators; the list is left alone.
                stopLoading(true);
            }

            @Override
            public void onSuccess(List<Course> result) {
                stopLoading(true);
                // Clearing happens only once new data arrives, so the old rows stay on screen
                // while a refresh is in flight.
                if (ifClear) {
                    data.clear();
                }
                data.addAll(result);
                mAdapter.notifyDataSetChanged();
                // A page shorter than pageSize is the last one.
                listView.setPullLoadEnable(result.size() >= pageSize);
            }

            @Override
            public void onServerError(int code, String msg) {
                stopLoading(false);
                // Only a load-more rolls page back: if page 3 fails, page returns to 2 and the
                // next onLoadMore asks for 3 again. A refresh keeps page at 1.
                if (!ifClear) page--;
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onHttpError(String msg) {
                stopLoading(false);
                if (!ifClear) page--;
                Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
            }
        };
        model.getCourseList(new CourseBean("", teacherId, hot, catagory, page, pageSize, common, releaseTime), callback);
    }

    private void stopLoading(boolean isSuccess) {
        // Both indicators are stopped whichever action started the request.
        listView.stopLoadMore("加载完成");
        listView.stopRefresh(isSuccess);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getCourseList(true);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; getCourseList lowers it again on failure.
        page++;
        getCourseList(false);
    }

    /**
     * Same type codes as MyResourceActivity.openNetFile: "1" video, "2" audio, "3" document.
     */
    private void openCourse(Course course) {
        // A course whose type is none of the three codes does nothing when tapped.
        if ("1".equals(course.type)) {
            // Video URLs ending in swf go to AppUtil.readHtml instead of PlayVideoActivity.
            if (course.url.endsWith("swf")) {
                AppUtil.readHtml(getActivity(), course.url);
            } else {
                Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                intent.putExtra("videoUrl", course.url);
                intent.putExtra("justPlay", true);
                intent.putExtra("title", course.name);
                startActivity(intent);
            }
        } else if ("2".equals(course.type)) {
            Intent intent = new Intent(getActivity(), PlayAudioActivity.class);
            intent.putExtra("playPath", course.url);
            startActivity(intent);
        } else if ("3".equals(course.type)) {
            Intent intent = new Intent(getActivity(), ScanDocumentActivity.class);
            intent.putExtra("url", course.url);
            startActivity(intent);
        }
    }

    /**
     * SearchActivity returns one filter under "type"; it replaces the current one. A released
     * course shows after a reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return;
        }
        if (requestCode == SEARCH) {
            // The old filter is cleared first so that only the returned key is active. A type that
            // matches none of the four keys leaves every filter cleared and still reloads.
            clearFilter();
            String type = intent.getStringExtra("type");
            if ("teacher".equals(type)) {
                teacherId = intent.getIntExtra("teacherId", -1);
            } else if ("catagory".equals(type)) {
                catagory = intent.getStringExtra("catagory");
            } else if ("hot".equals(type)) {
                hot = intent.getIntExtra("hot", 0);
            } else if ("releastTime".equals(type)) {
                releaseTime = intent.getStringExtra("releaseTime");
            }
            onRefresh();
        } else if (requestCode == RELEASE) {
            // Reloads from page 1 with the current set and filter.
            onRefresh();
        }
    }
}
