package com.galteria.education.master.utils.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 图片选择: starts MultiImageSelectorActivity, which lets the system's picker choose the images.
 * The result is RESULT_OK with the chosen paths in the ArrayList&lt;String&gt; extra
 * {@link #EXTRA_RESULT}; it replaces the caller's list.
 */
public class MultiImageSelector {

    public static final String EXTRA_RESULT = "select_result";
    static final String EXTRA_ORIGIN = "default_list";
    static final String EXTRA_MULTI = "multi";
    /** 最多九张 */
    static final int MAX_COUNT = 9;

    private ArrayList<String> origin;
    private boolean multi;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /** Paths already chosen; in multi mode the new picks are added to them. */
    public MultiImageSelector origin(ArrayList<String> paths) {
        origin = paths;
        return this;
    }

    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(EXTRA_MULTI, multi);
        if (origin != null) {
            intent.putStringArrayListExtra(EXTRA_ORIGIN, origin);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
