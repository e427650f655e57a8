/*
 * Builds a three-column cascading picker on top of PickerDialog: the Builder gathers settings, and
 * the constructor creates three WheelPickers and wires wheel 1's change to refill column 2 and
 * wheel 2's change to refill column 3. The three option lists are shared state that fillColumn2
 * and fillColumn3 read again on every change. They look rows up by the wheels' current values
 * through itemAt and turn them into labels through labelsOf and textOf. setPicker must run before
 * show for any data to appear; until then each column holds a single blank item.
 */
package com.alvilor.view.pickerview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 三级联动选择器（如省、市、区），底部对话框里三列滚轮。
 * 第一列显示 options1Items，第二列显示 options2Items.get(第一列下标)，第三列显示
 * options3Items.get(第一列下标).get(第二列下标)；上一列变化时下一列换数据并回到第 0 项。
 * 某一级的列表缺失或为空时，该列显示一个空项，下标为 0。
 * 每项的文字：有 getPickerViewText() 方法时取其返回值，否则取 toString()。
 * 点"确定"时把三列下标（及"确定"按钮）交给 OnOptionsSelectListener，然后关闭对话框。
 */
public class OptionsPickerView {

    private final OnOptionsSelectListener optionsSelectListener;
    private final PickerDialog pickerDialog;
    private final WheelPicker wheel1;
    private final WheelPicker wheel2;
    private final WheelPicker wheel3;

    private List<?> options1Items;
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;

    private OptionsPickerView(Builder builder) {
        this.optionsSelectListener = builder.optionsSelectListener;
        pickerDialog = new PickerDialog(builder.context, builder.titleText, builder.dividerColor, builder.outSideCancelable);
        // Null means the wheels keep their default size; otherwise the sp value is scaled by the
        // display metrics, e.g. 16 sp at a font scale density of 2.0 becomes 32 px.
        Float textSizePx = null;
        if (builder.contentTextSize != null) {
            textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                    builder.context.getResources().getDisplayMetrics());
        }
        wheel1 = pickerDialog.addWheel();
        wheel2 = pickerDialog.addWheel();
        wheel3 = pickerDialog.addWheel();
        for (WheelPicker wheel : new WheelPicker[]{wheel1, wheel2, wheel3}) {
            wheel.applyTextStyle(builder.textColorCenter, textSizePx);
            // An empty array becomes one blank item inside setItems, so every wheel reports value
            // 0 before setPicker is called.
            wheel.setItems(new String[0], 0, false);
        }
        wheel1.setOnWheelChangedListener(new WheelPicker.OnWheelChangedListener() {
            @Override
            public void onWheelChanged(WheelPicker wheel) {
                // setItems refills silently, so wheel 2's own listener does not fire here;
                // fillColumn2 refills column 3 itself.
                fillColumn2(0);
            }
        });
        wheel2.setOnWheelChangedListener(new WheelPicker.OnWheelChangedListener() {
            @Override
            public void onWheelChanged(WheelPicker wheel) {
                fillColumn3(0);
            }
        });
        pickerDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsSelectListener != null) {
                    // A hidden or empty column still holds its single blank item, so its index
                    // arrives as 0.
                    optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), v);
                }
                pickerDialog.dismiss();
            }
        });
    }

    /**
     * 三级数据；第二、三级为 null 时不显示该列
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        // Only visibility changes; a hidden wheel stays in the dialog with one blank item at value
        // 0.
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        wheel1.setItems(labelsOf(options1Items), 0, false);
        // Must follow the wheel 1 fill, because fillColumn2 reads wheel1.getValue() to pick the
        // second-level list.
        fillColumn2(0);
    }

    public void show() {
        pickerDialog.show();
    }

    private void fillColumn2(int selected) {
        // Example: with options2Items [[A, B], [C]] and wheel 1 at 1, itemAt returns [C] and
        // column 2 shows only "C"; a missing or non-list row gives a blank item.
        wheel2.setItems(labelsOf(itemAt(options2Items, wheel1.getValue())), selected, false);
        fillColumn3(0);
    }

    private void fillColumn3(int selected) {
        // Two lookups: the row for column 1 gives the middle list, and the row for column 2 inside
        // it gives the labels, i.e. options3Items.get(i).get(j).
        List<?> areas = itemAt(options3Items, wheel1.getValue());
        wheel3.setItems(labelsOf(areas == null ? null : itemAt(areas, wheel2.getValue())), selected, false);
    }

    /**
     * list 中下标 index 处的子列表；不存在或不是列表时返回 null
     */
    private static List<?> itemAt(List<?> list, int index) {
        // Negative or too-large indexes return null instead of throwing, so a list shorter than
        // column 1 just leaves the next column blank.
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        Object item = list.get(index);
        // A row that is not a List is treated like a missing one.
        return item instanceof List ? (List<?>) item : null;
    }

    private static String[] labelsOf(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        // One label per element, in list order; null elements become empty strings through textOf.
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = textOf(items.get(i));
        }
        return labels;
    }

    /**
     * 一项的显示文字：getPickerViewText() 或 toString()
     */
    static String textOf(Object item) {
        if (item == null) {
            return "";
        }
        // Strings and other CharSequences use their own text without the reflective lookup.
        if (item instanceof CharSequence) {
            return item.toString();
        }
        try {
            // getMethod finds only public methods, inherited ones included; any failure, a missing
            // method or an exception thrown inside it, falls back to toString, and a null return
            // becomes "".
            Method method = item.getClass().getMethod("getPickerViewText");
            Object text = method.invoke(item);
            return text == null ? "" : text.toString();
        } catch (Exception e) {
            return item.toString();
        }
    }

    /**
     * 点"确定"时回调三列的下标；v 为"确定"按钮
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    /**
     * Unset Integer fields stay null, which tells the dialog and wheels to keep their default
     * color or size.
     */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private String titleText;
        private Integer dividerColor;
        private Integer textColorCenter;
        private Integer contentTextSize;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        /** 顶栏标题 */
        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /** 顶栏与滚轮之间分隔线的颜色 */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** 滚轮文字颜色（Android 10 起生效） */
        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** 滚轮文字大小，单位 sp（Android 10 起生效） */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /** 点对话框外部是否关闭 */
        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        /**
         * Each call builds a new dialog with its own three wheels.
         */
        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
