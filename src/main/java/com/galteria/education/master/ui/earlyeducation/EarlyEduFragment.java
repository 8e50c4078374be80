/*
 * Shows a grid of three icon tiles, each of which opens ChildBookActivity with a section code.
 * onCreateView inflates the layout and finds the grid, then initData builds the tile data and
 * attaches an adapter, with this fragment as click listener. constructClasses fills classesItems
 * with each tile's target activity and al with its icon, in the same order. onItemClick uses the
 * tapped position to look up both the activity in classesItems and the code in index, so all three
 * must keep the same length and order.
 */
package com.galteria.education.master.ui.earlyeducation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.BaseFragment;
import com.galteria.education.master.R;
import com.galteria.education.master.model.ClassesItem;
import com.galteria.education.master.widget.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 早教
 */
@SuppressLint("ValidFragment")
public class EarlyEduFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	
	 /**表格对象*/  
    GridView gv = null;  
    /**表格数据*/  
    ArrayList<HashMap<String, Object>> al = null;  
    /**ClassesItem集合*/  
    List<ClassesItem> classesItems = null; 
    private HeaderView mHeaderView;
	
	public EarlyEduFragment(BaseApplication application, Activity activity, Context context) {
		super(application, activity, context);
	}
	/**
	 * Section codes by tile position: entry i is sent for tile i, so this order must match the
	 * order in constructClasses.
	 */
	private int[] index = {98,64,99};


	@SuppressLint("ValidFragment")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_earlyedu, container, false);
		// Must run before initData, which uses gv.
		findViewById();
		initData();
		return mView;
	}

	@Override
	protected void initData() {  
		constructClasses();  
          
        /**创建适配器*/  
        SimpleAdapter sa = new SimpleAdapter (getActivity(),  
                                                           al,   
                                                           R.layout.classes_items,   
                                                           new String[]{"icon"},   
                                                           new int[]{R.id.tv_classes_itemImage});  
          
        // Each row map's "icon" value is shown in the tv_classes_itemImage view of classes_items.
        gv.setAdapter(sa);  
        gv.setOnItemClickListener(this);  
    }

    private void findViewById(){
          /**初始化控件*/
            gv = (GridView)mView.findViewById(R.id.gv_early_edu);
            mHeaderView = (HeaderView)mView.findViewById(R.id.headerview);
    }

    /**
     * 构造数据
     */
    public void constructClasses(){  
        /**图标集合*/  
    	List<Integer> resIdList = new ArrayList<Integer>();  
        /**名字集合*/  
        List<String> namesList = new ArrayList<String>();  
        /**所打开的类名集合*/  
        List<Class> classesList = new ArrayList<Class>();  
        
        resIdList.add(R.mipmap.ic_tongshuguan);  
        namesList.add("童书馆");  
        classesList.add(ChildBookActivity.class);
        
        resIdList.add(R.mipmap.ic_jinchengleyuan);  
        namesList.add("锦程乐园");  
        classesList.add(ChildBookActivity.class);

        resIdList.add(R.mipmap.ic_gushihui);
        namesList.add("故事汇");
        classesList.add(ChildBookActivity.class);

        classesItems = new ArrayList<ClassesItem>();  
        al = new ArrayList<HashMap<String,Object>>();  

        // The three source lists are filled in step, so index i refers to the same tile in each,
        // and the loop length comes from resIdList.
        for (int i=0; i<resIdList.size(); i++) {  
        	/**模型*/  
            ClassesItem classesItem = new ClassesItem(resIdList.get(i), namesList.get(i), classesList.get(i));  
            classesItems.add(classesItem);  
              
            /**表格数据*/  
            HashMap<String, Object> map = new HashMap<String, Object>();  
            // Only the icon goes into the grid data, while names and target classes stay in
            // classesItems.
            map.put("icon", resIdList.get(i));  
            al.add(map);  
        }           
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Class cls = classesItems.get(position).getActivity();
		Bundle bundle = new Bundle();
		// Example: tapping the second tile (position 1) sends 64 under "earlyEdu", which
		// ChildBookActivity reads in onCreate and maps to its title.
		bundle.putInt("earlyEdu",index[position]);
		startActivity(cls,bundle);
	}
}
