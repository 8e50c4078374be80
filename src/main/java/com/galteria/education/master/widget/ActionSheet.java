/*
 * Builder collects the titles, the outside-touch flag and a listener, then creates the fragment.
 * The first three are packed into the fragment's arguments, and the listener is handed straight to
 * the new instance before it is shown. onCreateDialog reads the arguments back to build a dialog
 * anchored to the bottom, whose content createView assembles from createButton views. A click on
 * one of the other buttons clears isCancel before dismissing, and onDismiss passes that flag on,
 * so the listener can tell a chosen item from a plain close.
 */
package com.galteria.education.master.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * iOS-style menu at the bottom of the screen: a group of buttons and a separate cancel button
 * under it. Built with createBuilder(...)...show(). The listener gets the index of the button in
 * setOtherButtonTitles order; cancel, a touch outside and back only dismiss it (isCancel true).
 */
public class ActionSheet extends DialogFragment {
    private static final String ARG_CANCEL_BUTTON_TITLE = "cancel_button_title";
    private static final String ARG_OTHER_BUTTON_TITLES = "other_button_titles";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
    private static final String TAG = "actionSheet";
    // 按钮文字颜色（iOS 蓝）
    private static final int BUTTON_TEXT_COLOR = 0xff007aff;

    /**
     * Assigned by Builder.show directly and not kept in the arguments bundle. While it is null,
     * clicks only dismiss the sheet.
     */
    private ActionSheetListener mListener;
    // 点击了其他按钮时为 false
    private boolean isCancel = true;

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createView(args));
        // False unless the Builder set it, since an unset boolean argument reads as false.
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE));
        Window window = dialog.getWindow();
        // The transparent window background leaves only the white rounded buttons visible, so the
        // 1px gaps and the cancel margin separate them. Bottom gravity with full width and wrap
        // height pins the panel to the bottom of the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private View createView(Bundle args) {
        Context context = getActivity();
        float density = getResources().getDisplayMetrics().density;
        // 8dp in pixels, used for the panel padding and for the space above the cancel button; at
        // density 2.0 it is 16px.
        int margin = (int) (8 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(margin, margin, margin, margin);

        String[] titles = args.getStringArray(ARG_OTHER_BUTTON_TITLES);
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                // Copied into a final local so that each click listener reports its own position
                // in titles.
                final int index = i;
                // createButton already attached LinearLayout.LayoutParams, and the margin casts in
                // this method rely on that.
                TextView button = createButton(context, titles[i]);
                if (i > 0) {
                    // 1px 间隔当作分割线
                    ((LinearLayout.LayoutParams) button.getLayoutParams()).topMargin = 1;
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cleared before dismiss so the onDismiss that follows reports false. The
                        // listener therefore sees onOtherButtonClick first and then onDismiss.
                        isCancel = false;
                        if (mListener != null) {
                            mListener.onOtherButtonClick(ActionSheet.this, index);
                        }
                        dismiss();
                    }
                });
                panel.addView(button);
            }
        }

        // With no other titles, the sheet holds only this button. A cancel title that was never
        // set arrives here as null.
        TextView cancel = createButton(context, args.getString(ARG_CANCEL_BUTTON_TITLE));
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = margin;
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCancel = true;
                dismiss();
            }
        });
        panel.addView(cancel);
        return panel;
    }

    private TextView createButton(Context context, String title) {
        float density = getResources().getDisplayMetrics().density;
        TextView button = new TextView(context);
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setTextColor(BUTTON_TEXT_COLOR);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        button.setBackground(background);
        // Height is fixed at 48dp, which is 96px at density 2.0. These are the LayoutParams that
        // createView casts and adjusts.
        button.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        return button;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reached however the dialog closes, including back and outside touches, where isCancel is
        // still true.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss(this, isCancel);
        }
    }

    /**
     * Collects the titles, the outside-touch flag and the listener; show() puts the sheet on
     * screen through the given FragmentManager.
     */
    public static class Builder {
        private Context mContext;
        private FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles;
        /**
         * Defaults to false, so outside touches do nothing unless the caller turns this on.
         */
        private boolean mCancelableOnTouchOutside;
        private ActionSheetListener mListener;

        public Builder(Context context, FragmentManager fragmentManager) {
            mContext = context;
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public ActionSheet show() {
            Bundle args = new Bundle();
            // Titles and the outside-touch flag travel in the arguments bundle. The listener is
            // assigned below directly, which the nested Builder can do because it may reach the
            // private field.
            args.putString(ARG_CANCEL_BUTTON_TITLE, mCancelButtonTitle);
            args.putStringArray(ARG_OTHER_BUTTON_TITLES, mOtherButtonTitles);
            args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
            ActionSheet actionSheet = (ActionSheet) Fragment.instantiate(mContext, ActionSheet.class.getName(), args);
            actionSheet.mListener = mListener;
            // Adds the fragment under the tag actionSheet through the given FragmentManager. The
            // returned instance lets the caller dismiss the sheet later.
            actionSheet.show(mFragmentManager, TAG);
            return actionSheet;
        }
    }
}
