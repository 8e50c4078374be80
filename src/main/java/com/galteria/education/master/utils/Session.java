/*
 * Holds the signed-in user, the login parameters and a permission map in static fields, backed by
 * the default SharedPreferences. setUser saves the credentials and the raw user JSON, then
 * rebuilds the map. getUser restores the user from that stored JSON when none is held in memory,
 * and checkMenuOperate answers permission questions from the map, building it on first use.
 */
package com.galteria.education.master.utils;

import com.google.gson.reflect.TypeToken;
import com.galteria.education.master.model.Jurisdiction;
import com.galteria.education.master.model.Result;
import com.galteria.education.master.model.SysUser;
import com.galteria.education.master.utils.net.request.LoginParam;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 保存系统当前用户信息
 */
public final class Session {
    public static final String LOGIN_SUCCESS = "login_success";
    public static final String ONLYNUMBER = "onlyNumber";

    public final static String TYPE_IMAGE = "IMAGE";
    public final static String TYPE_AUDIO = "AUDIO";
    public final static String TYPE_VIDEO = "VIDEO";

    private static Class<?> _homeClass;

    private static SysUser _user;
    private static LoginParam _loginInfo;
    /**
     * Maps a module code to its operate types, each mapped to a menu id; rebuilt by setUser and
     * lazily by checkMenuOperate.
     */
    private static Map<String, Map<String, String>> jurisdicationMap = new HashMap<String, Map<String, String>>();

    public static final String CLASSNOTIFICATION = "ClassNotification";//班级通知
    public static final String INSCHOOL = "InSchool";
    public static final String OUTSCHOOL = "OutSchool";
    public static final String INCAR = "InCar";
    public static final String OUTCAR = "OutCar";
    public static final String SCHOLLNOTIFICATION = "SchoolNotification";//学校通知
    public static final String TEACHERNOTIFICATION = "TeacherNotification";//教师通知

    public static void setHomeClass(Class<?> cls) {
        _homeClass = cls;
    }

    public static Class<?> getHomeClass() {
        return _homeClass;
    }

    public static final int USER_TYPE_PRINCIPAL = 1;
    public static final int USER_TYPE_PATRIARCH = 2;
    public static final int USER_TYPE_TEACHER = 3;
    public static final int USER_TYPE_ADMIN = 4;

    /**
     * Each value is written with commit before _user changes. A null user runs SysUser's removal
     * routine instead and then clears the in-memory user.
     */
    public static void setUser(SysUser user, String userAllMessage) throws Exception {
        if (user == null) {
            // 清除session数据
            new SysUser().removeFromSharedPreferences(SharedPreferencesHelper.get());
        } else {
            SharedPreferencesHelper.get().edit().putString("userName", user.getUserName()).commit();
            SharedPreferencesHelper.get().edit().putString("password", user.getPassword()).commit();
            SharedPreferencesHelper.get().edit().putString("userAllMessage", userAllMessage).commit();
        }
        _user = user;
        // A fresh map means the previous user's permissions never carry over; with a null user,
        // initJurisdiction tries to restore one from storage.
        jurisdicationMap = new HashMap<String, Map<String, String>>();
        initJurisdiction();
    }
    public static SysUser getUser() {
        // Can still return null when nothing is stored or the stored JSON fails to parse.
        if (_user == null) {
            initUser();
        }
        return _user;
    }

    private static void initUser() {
        String result="";
        try {
            // The stored JSON must hold a "data" object, which getBeanList wraps so it parses as a
            // one-element list; the password is read from its own key, not from that JSON.
            result= SharedPreferencesHelper.get().getString("userAllMessage","");
            JSONObject jo=new JSONObject(result);
            Type typeOfDest = new TypeToken<List<SysUser>>(){}.getType();
            Result<SysUser> userinfo=WebserviceTools.getBeanList(jo, typeOfDest,true);
            SysUser u=userinfo.getData().get(0);
            u.setPassword(SharedPreferencesHelper.get().getString("password", ""));
            _user=u;
        }
        catch(Exception e){
            // Any failure leaves _user unchanged, which is null whenever getUser got here.
            e.printStackTrace();
        }
    }

    public static boolean isLogined(){
        SysUser user = getUser();
        return user != null;
    }
    /**
     * 初始化某人的跳转权限
     */
    private static void initJurisdiction() {
        if (_user == null) {
            initUser();
        }
        if(_user!=null){
            // Groups the flat role menu list by module code; for example, entries (A, add, 1), (A,
            // del, 2) and (B, view, 3) give {A: {add: 1, del: 2}, B: {view: 3}}.
            List<Jurisdiction> juriList = _user.getRoleMenuList();
            if (juriList != null && juriList.size() != 0) {
                for (int i = 0; i < juriList.size(); i++) {
                    String menu = juriList.get(i).getModuleCode();
                    // Each module code is grouped only once, and the inner scan collects all of
                    // its entries; a repeated operate type within one module keeps the last menu
                    // id.
                    if (!jurisdicationMap.containsKey(menu)) {
                        Map<String, String> operate = new HashMap<String, String>();
                        for (int j = 0; j < juriList.size(); j++) {
                            if (menu.equals(juriList.get(j).getModuleCode())) {
                                operate.put(juriList.get(j).getOperateType(), juriList.get(j).getMenuId());
                            }
                        }
                        jurisdicationMap.put(menu, operate);
                    }
                }
            }
        }
    }
    /**
     * 检查第一层的模块的权限
     * @param menu
     * @param operate
     * @return
     */
    public static boolean checkMenuOperate(String menu, String operate) {
        boolean isGrant = false;
        // An empty map triggers a rebuild on every call, so a user with no menu entries is scanned
        // again each time.
        if (jurisdicationMap == null || jurisdicationMap.size() == 0){
            initJurisdiction();
        }
        if (jurisdicationMap.containsKey(menu)) {
            Map<String, String> operateMap = jurisdicationMap.get(menu);
            // Only the presence of the operate key matters; its menu id is ignored.
            if (operateMap.containsKey(operate)){
                isGrant = true;
            }
        }
        return isGrant;
    }

    public static void setUser1(LoginParam user) {
        // Saves the account and password under the same keys setUser uses but leaves _user and the
        // permission map untouched; a null argument only clears _loginInfo.
        if (user != null) {
            SharedPreferencesHelper.get().edit().putString("userName", user.account).commit();
            SharedPreferencesHelper.get().edit().putString("password", user.password).commit();
        }
        _loginInfo = user;
    }

    public static LoginParam getLoginInfo() {
        return _loginInfo;
    }
}
