/*
 * A NumberPicker column used by both pickers. Value changes reach notifyChanged by two paths, the
 * platform's value-change callback for scrolling and the overridden setValue for calls from code.
 * The silent flag mutes both while setRange swaps in a new range, so owners can rebuild a column
 * from inside a listener without looping. setItems maps a string list to values 0 through length
 * minus one on top of setRange.
 */
package com.alvilor.view.pickerview;

import android.content.Context;
import android.os.Build;
import android.widget.NumberPicker;

/**
 * 选择器里的一列滚轮。与 NumberPicker 相比：滚动选中和代码调用 setValue 都会通知
 * OnWheelChangedListener（用于联动下一列）；setRange 换数据时不通知。
 * 禁止弹出键盘直接编辑。
 */
class WheelPicker extends NumberPicker {

    interface OnWheelChangedListener {
        void onWheelChanged(WheelPicker wheel);
    }

    private OnWheelChangedListener onWheelChangedListener;
    /** setRange 期间不通知 */
    private boolean silent = false;

    WheelPicker(Context context) {
        super(context);
        // Blocking focus to the inner text field is what keeps the keyboard from opening.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        super.setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyChanged();
            }
        });
    }

    void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.onWheelChangedListener = listener;
    }

    @Override
    public void setValue(int value) {
        int old = getValue();
        super.setValue(value);
        // Comparing before and after skips the notification when the value is unchanged or clamped
        // back to the same value.
        if (getValue() != old) {
            notifyChanged();
        }
    }

    private void notifyChanged() {
        if (!silent && onWheelChangedListener != null) {
            onWheelChangedListener.onWheelChanged(this);
        }
    }

    /**
     * 换成取值 min..max、显示 labels（长度 max-min+1）的一列，并选中 selected（超出范围时取边界），不通知。
     */
    void setRange(int min, int max, String[] labels, int selected, boolean cyclic) {
        silent = true;
        try {
            // Labels are cleared first so the old array is not paired with the new bounds while
            // they change.
            setDisplayedValues(null);
            // Lowering the minimum to 0 first keeps minimum no greater than maximum at every step,
            // whatever the old range was.
            setMinValue(0);
            setMaxValue(max);
            setMinValue(min);
            setDisplayedValues(labels);
            setWrapSelectorWheel(cyclic);
            // Clamps into range, e.g. selected 31 with max 28 selects 28.
            super.setValue(Math.max(min, Math.min(max, selected)));
        } finally {
            // finally restores notifications even if one of the setters throws.
            silent = false;
        }
    }

    /**
     * 换成显示 items 的一列，取值为下标；items 为空时显示一个空项
     */
    void setItems(String[] items, int selected, boolean cyclic) {
        if (items.length == 0) {
            // A single blank item gives the range 0..0, so getValue is 0.
            items = new String[]{""};
        }
        setRange(0, items.length - 1, items, selected, cyclic);
    }

    /**
     * 文字颜色与字号（px）；NumberPicker 从 Android 10 起才能设置，更早的系统保持默认
     */
    void applyTextStyle(Integer textColor, Float textSizePx) {
        // NumberPicker's text color and size setters exist only from API level 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (textColor != null) {
                setTextColor(textColor);
            }
            if (textSizePx != null) {
                setTextSize(textSizePx);
            }
        }
    }
}
