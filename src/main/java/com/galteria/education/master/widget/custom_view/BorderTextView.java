/*
 * Draws a black outline around a text view by stroking four edges with a new Paint, then lets
 * TextView draw its text over it.
 */
package com.galteria.education.master.widget.custom_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("DrawAllocation")
public class BorderTextView extends TextView {
	/**
	 * Subtracted so the right and bottom lines land on the last pixel inside the view: a width of
	 * 100 gives x = 99.
	 */
	private int sroke_width = 1;

	public BorderTextView(Context context) {
		super(context);
	}

	public BorderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		// 左上 ->右上
		canvas.drawLine(0, 0, getWidth() - sroke_width, 0, paint);
		// 左上 ->左下
		canvas.drawLine(0, 0, 0, getHeight() - sroke_width, paint);
		// 右上 ->右下
		canvas.drawLine(getWidth() - sroke_width, 0, getWidth()
				- sroke_width, getHeight() - sroke_width, paint);
		// 左下->右下
		canvas.drawLine(0, getHeight() - sroke_width, getWidth() - sroke_width,
				getHeight() - sroke_width, paint);
		// Called last so the text is painted on top of the border.
		super.onDraw(canvas);
	}
}
