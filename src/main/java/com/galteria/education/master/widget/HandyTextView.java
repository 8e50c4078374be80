package com.galteria.education.master.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of the custom toast (R.layout.common_toast). It adds nothing to TextView; the layout
 * names it so the toast text has its own class.
 */
public class HandyTextView extends TextView {

    public HandyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
