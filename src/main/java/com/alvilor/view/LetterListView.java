/*
 * Splits the padded area into equal-height rows, one per entry in letters, and maps a touch y to a
 * row using the same division, so the drawn rows and the touched rows always agree. The chosen
 * field is the shared state: touch handling sets it and calls invalidate, and onDraw reads it to
 * tint the background and bold that row. A subclass changes the entries by replacing the letters
 * array, which both paths read.
 */
package com.alvilor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 快递公司列表右侧的字母索引条：热门、A-Z、#，自上而下等高排列。
 * 按下或滑动到某一项时，把该项文字交给 OnTouchingLetterChangedListener，并显示在浮层 TextView 中；
 * 抬起后浮层隐藏。同一项只在变化时回调一次。
 */
public class LetterListView extends View {

    /** 第一项"热门"对应列表顶部的常用公司；"#" 对应非字母开头的公司 */
    protected String[] letters = {"热门", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_CHOSEN = Color.parseColor("#3399FF");
    private static final int COLOR_TOUCH_BACKGROUND = Color.parseColor("#40000000");

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView overlayView;
    /**
     * One Paint serves every row; onDraw resets its size, color and typeface for each row, so no
     * setting carries over from one row to the next.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 当前按住的项，-1 表示未按下 */
    private int chosen = -1;

    public LetterListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置显示当前字母的浮层，可为 null
     */
    public void setTextView(TextView textView) {
        this.overlayView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A view that is not yet laid out, or whose padding takes all its space, draws nothing, so
        // no cell gets a zero or negative size.
        if (width <= 0 || height <= 0) {
            return;
        }
        if (chosen != -1) {
            // 按住时加一层半透明底色
            canvas.drawColor(COLOR_TOUCH_BACKGROUND);
        }
        float cellHeight = (float) height / letters.length;
        // Text takes at most three quarters of a cell's height and four fifths of the width: a 560
        // px by 40 px bar with 28 entries has 20 px cells, so the size is min(15, 32) = 15 px.
        float baseSize = Math.min(cellHeight * 0.75f, width * 0.8f);
        float centerX = getPaddingLeft() + width / 2f;
        for (int i = 0; i < letters.length; i++) {
            paint.setTextSize(baseSize);
            // 文字（如"热门"）比条宽时按比例缩小
            float textWidth = paint.measureText(letters[i]);
            if (textWidth > width) {
                // Scaling by width / textWidth makes the measured width equal the bar width; a
                // label 60 px wide in a 40 px bar is drawn at two thirds size.
                paint.setTextSize(baseSize * width / textWidth);
            }
            paint.setColor(i == chosen ? COLOR_CHOSEN : COLOR_NORMAL);
            paint.setTypeface(i == chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float centerY = getPaddingTop() + cellHeight * i + cellHeight / 2f;
            // Moves the baseline so that the glyphs' middle, halfway between the ascent (negative)
            // and the descent, sits on the cell's center.
            float baseline = centerY - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(letters[i], centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (action == MotionEvent.ACTION_DOWN) {
                    if (getParent() != null) {
                        // Stops a scrolling parent from taking over the gesture, so a drag along
                        // the bar keeps reporting letters.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                int index = letterIndexAt(event.getY());
                // A touch outside the bar (index -1) keeps the last choice, and moving within the
                // same row does not notify again.
                if (index != -1 && index != chosen) {
                    chosen = index;
                    if (overlayView != null) {
                        overlayView.setText(letters[index]);
                        overlayView.setVisibility(View.VISIBLE);
                    }
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
            default:
                // Other actions, such as a second pointer, are consumed without changing the
                // choice.
                return true;
        }
    }

    /**
     * y 坐标（相对本 View）对应的项，超出范围返回 -1
     */
    private int letterIndexAt(float y) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return -1;
        }
        float offset = y - getPaddingTop();
        if (offset < 0 || offset >= height) {
            return -1;
        }
        // With 28 entries over 560 px, an offset of 300 gives 300 / 560 * 28 = 15, the sixteenth
        // entry; the min caps any float rounding that would reach letters.length.
        int index = (int) (offset / height * letters.length);
        return Math.min(index, letters.length - 1);
    }

    /**
     * 触摸字母变化的回调，s 为"热门"、"A"-"Z" 或 "#"
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
