/*
 * Detects the soft keyboard by watching layout passes of the activity's content view and resizes
 * that view to fit the visible area. assistActivity builds an instance bound to the first child of
 * android.R.id.content, so it must run after setContentView. On each global layout it computes the
 * usable height, which is the visible frame's bottom minus any navigation bar, and compares it
 * with the last one. A change resizes the child and calls the optional listener, which may be set
 * at any time.
 */
package com.galteria.education.master.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardLayout {

	private View mChildOfContent;
	/**
	 * Starts at 0, so the first layout pass always resizes the child and reports a state.
	 */
	private int usableHeightPrevious;
	private FrameLayout.LayoutParams frameLayoutParams;
	private OnKeyboardStateChangeListener onKeyboardStateChangeListener;

	public static KeyboardLayout assistActivity(Activity activity) {
		return new KeyboardLayout(activity);
	}

	private KeyboardLayout(final Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);

		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				possiblyResizeChildOfContent(activity);
			}
		});
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
	}

	private void possiblyResizeChildOfContent(Activity activity) {
		// 计算出可见屏幕的高度
		int usableHeightNow = computeUsableHeight(activity);
		// 两次高度不一致
		if (usableHeightNow != usableHeightPrevious) {
			// 整个activity大小
			int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// Treats a gap over a quarter of the root height as the keyboard. A root of 1920 and a
			// usable height of 1080 give 840 > 480, so the keyboard counts as shown and the child
			// gets 1080. A usable height of 1800 gives 120, so it counts as hidden and the child
			// gets 1920.
			if (heightDifference > (usableHeightSansKeyboard / 4)) {
				// keyboard probably just became visible
				// 软键盘显示
				frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
				if (onKeyboardStateChangeListener != null) {
					onKeyboardStateChangeListener.onKeyboardShow();
				}
			} else {
				// keyboard probably just became hidden
				// 如果高度差<=矫正高度，软键盘隐藏的
				frameLayoutParams.height = usableHeightSansKeyboard;
				if (onKeyboardStateChangeListener != null) {
					onKeyboardStateChangeListener.onKeyboardHide();
				}
			}
			// The relayout fires this listener again, but the usable height is then unchanged, so
			// the value stored below stops a loop.
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}

	/**
	 * 计算出可见的屏幕高度
	 * 
	 * @param activity
	 * @return
	 */
	private int computeUsableHeight(Activity activity) {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		int navigationBar = getNavigationBar(activity);
		return r.bottom - navigationBar;
	}

	/**
	 * Returns 0 on devices with a hardware menu or back key; otherwise it returns the system's
	 * navigation_bar_height dimension in pixels.
	 */
	private int getNavigationBar(Context activity) {
		int contentHeight = 0;

		boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

		// 没有实体菜单键和返回键时才有虚拟导航栏
		if (!hasMenuKey && !hasBackKey) {
			Resources resources = activity.getResources();
			int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
			contentHeight = resources.getDimensionPixelSize(resourceId);
		}
		return contentHeight;
	}

	/**
	 * 软键盘监听事件
	 */
	public interface OnKeyboardStateChangeListener {
		void onKeyboardShow();

		void onKeyboardHide();
	}

	public void setOnKeyboardStateChangeListener(
			OnKeyboardStateChangeListener onKeyboardStateChangeListener) {
		this.onKeyboardStateChangeListener = onKeyboardStateChangeListener;
	}

}
