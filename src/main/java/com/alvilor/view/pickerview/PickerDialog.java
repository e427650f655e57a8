/*
 * Builds in code the bottom dialog that both pickers use: a vertical root with a top bar (cancel
 * button, title, confirm button), a hairline divider and a horizontal row that owners fill with
 * wheels through addWheel. The cancel button dismisses by itself; the confirm button does nothing
 * until the owner passes its handler to setOnConfirmListener. Sizes go through dp, so they follow
 * the screen density read from the same context.
 */
package com.alvilor.view.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 选择器共用的底部对话框：顶栏（"取消"、标题、"确定"），一条分隔线，下面一行等宽的滚轮。
 * 视图全部用代码创建，不依赖布局资源。
 */
final class PickerDialog {

    private static final int COLOR_BUTTON = Color.parseColor("#057DFF");
    private static final int COLOR_TITLE = Color.BLACK;
    private static final int COLOR_TOP_BAR = Color.parseColor("#F5F5F5");
    private static final int COLOR_DIVIDER_DEFAULT = Color.parseColor("#D5D5D5");

    final Dialog dialog;
    final Button cancelButton;
    final Button confirmButton;
    final TextView titleView;
    private final LinearLayout wheelRow;
    private final Context context;

    PickerDialog(Context context, String title, Integer dividerColor, boolean outSideCancelable) {
        this.context = context;
        // A null color falls back to the default gray.
        int divider = dividerColor != null ? dividerColor : COLOR_DIVIDER_DEFAULT;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(COLOR_TOP_BAR);
        root.addView(topBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        cancelButton = createButton("取消");
        topBar.addView(cancelButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(COLOR_TITLE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setText(title == null ? "" : title);
        // Width 0 with weight 1 lets the title take all space the two buttons leave, so long
        // titles are cut with an ellipsis instead of pushing the buttons out.
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        confirmButton = createButton("确定");
        topBar.addView(confirmButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View line = new View(context);
        line.setBackgroundColor(divider);
        // Half a dp but at least one pixel: at density 3, dp(1) is 3 and 3 / 2 gives 1 px; at
        // density 1, 1 / 2 is 0 and the max raises it to 1.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(1) / 2)));

        wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        wheelRow.setPadding(dp(8), dp(8), dp(8), dp(8));
        root.addView(wheelRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView adds the content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Back always cancels; only touches outside the window follow the builder's flag.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // Together with the full-width layout this makes the dialog a sheet pinned to the
            // bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private Button createButton(String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(COLOR_BUTTON);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setAllCaps(false);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    /**
     * 在滚轮行末尾加一列
     */
    WheelPicker addWheel() {
        WheelPicker wheel = new WheelPicker(context);
        // Every wheel gets width 0 with weight 1, so the columns share the padded row equally,
        // e.g. three wheels each take a third.
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    void setOnConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    void show() {
        dialog.show();
    }

    void dismiss() {
        // The guard makes a second dismiss, e.g. after cancel or confirm already closed it, do
        // nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    int dp(float value) {
        // Rounds to the nearest pixel: dp(48) at density 2.75 gives 132, dp(1) at density 1.5
        // gives 2.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
