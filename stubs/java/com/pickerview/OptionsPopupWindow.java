/*
 * Stand-in for OptionsPopupWindow of the pickerview library (com.pickerview), which is not served.
 * This project's own small replacement: a bottom popup with one Android NumberPicker over a list
 * of strings. 确定 calls the select listener with the index shown, 删除 (hidden unless
 * setDeleteVisibility(true)) calls the delete listener, 取消 closes; each closes the popup. The
 * platform wheel always shows three rows, so setVisibleItem changes nothing. It holds its
 * PopupWindow rather than extending it: android-all's PopupWindow also has a public
 * showAtLocation(IBinder, ...), which makes calls with findViewById(...) ambiguous.
 */
package com.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

public class OptionsPopupWindow {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final PopupWindow popup;
    private final NumberPicker picker;
    private final TextView deleteButton;
    private ArrayList<String> items = new ArrayList<>();
    private int selected;
    private OnOptionsSelectListener selectListener;
    private OnOptionsSelectListener deleteListener;

    public OptionsPopupWindow(Context context) {
        picker = PickerViews.picker(context, 0, 0);
        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        View panel = PickerViews.panel(context, picker, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(deleteListener);
            }
        }, cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(selectListener);
            }
        });
        deleteButton = (TextView) panel.findViewWithTag(PickerViews.TAG_DELETE);
        deleteButton.setVisibility(View.GONE);
        popup = PickerViews.popup(panel);
    }

    /** One level of options. The list is read again each time the popup opens. */
    public void setPicker(ArrayList<String> items) {
        this.items = items;
        refresh();
    }

    public void setSelectOptions(int option1) {
        selected = option1;
        refresh();
    }

    public void setVisibleItem(int visibleItem) {
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        selectListener = listener;
    }

    public void setOnoptionsDeleteListener(OnOptionsSelectListener listener) {
        deleteListener = listener;
    }

    public void setDeleteVisibility(boolean visible) {
        deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        refresh();
        popup.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }

    /** Called on every closing, by any button, back or a touch outside. */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popup.setOnDismissListener(listener);
    }

    /** With no options nothing is chosen, so the listener is not called. */
    private void answer(OnOptionsSelectListener listener) {
        if (listener != null && !items.isEmpty()) {
            selected = picker.getValue();
            listener.onOptionsSelect(selected, 0, 0);
        }
        dismiss();
    }

    private void refresh() {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, items.size() - 1));
        if (!items.isEmpty()) {
            picker.setDisplayedValues(items.toArray(new String[items.size()]));
            picker.setValue(Math.min(Math.max(0, selected), items.size() - 1));
        }
    }
}
