/*
 * Runs the health-record detail screen held as mView: a bottom popup fills a status TextView with
 * 正常 or 异常, and updateHealth sends the edited record through a MessageModel. The popup dims the
 * activity while it is open, and its dismiss listener restores full opacity however it closes.
 * updateHealth shows the loading indicator before the request, and each of its four callbacks
 * hides it again. onDestroy calls cancelAllRequest on the model once the base class is done.
 */
package com.galteria.education.master.ui.mymessage.healthrecord.presenter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.mymessage.healthrecord.DetailHealthActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.MessageModel;

import java.util.List;

/**
 * Edits one health record: a 正常/异常 picker for the status rows and the update request.
 */
public class DetailHealthPresenter extends PresenterImpl<DetailHealthActivity> {
    MessageModel model = new MessageModel();

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    /**
     * Bottom popup whose two choices write 正常 or 异常 into target.
     */
    public void showPopwindow(final TextView target) {
        // The layout is inflated with no parent because the PopupWindow provides the container;
        // the window is full width and as tall as the content.
        View view = ((LayoutInflater) mView.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindowlayout, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a tap outside the popup close
        // it.
        window.setBackgroundDrawable(new BitmapDrawable());
        // Focusable lets the popup take key events, so the back key closes it instead of the
        // activity.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        final TextView tv_normal = (TextView) view.findViewById(R.id.tv_normal);
        final TextView tv_abnormal = (TextView) view.findViewById(R.id.tv_abnormal);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_normal.setText("正常");
        tv_abnormal.setText("异常");
        tv_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the button's own label, so the value written is exactly the text set on
                // that button above.
                target.setText(tv_normal.getText());
                window.dismiss();
            }
        });
        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.setText(tv_abnormal.getText());
                window.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // A choice, cancel, an outside tap and back all end here, so the 0.5 dimming applied after
        // showing is always undone.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mView.backgroundAlpha(mView, 1f);
            }
        });
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(target, Gravity.BOTTOM, 0, 0);
        // Dimming comes after showAtLocation, and only the dismiss listener lifts it.
        mView.backgroundAlpha(mView, 0.5f);
    }

    /**
     * The values are sent as shown on screen; on success the detail screen returns to the list.
     */
    public void updateHealth(int id, String temperature, String foodRice, String excrete, String drink, String emotion, String description) {
        mView.showLoading();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                mView.dismissLoading();
                mView.showToast("修改成功");
                mView.back();
            }

            @Override
            public void onSuccess(List result) {
                mView.dismissLoading();
            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
                // The server's own message is shown as is; a network failure gets the fixed 网络错误
                // text instead.
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
                mView.showToast("网络错误");
            }
        };
        // The record id comes first, then the six field values in the same order as the
        // parameters, then the callback.
        model.updateHealth(id, temperature, foodRice, excrete, drink, emotion, description, callback);
    }
}
