package app.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time: show replaces the one showing, dismiss closes it.
 */
public class LoadingDialogUtil {
    private static ProgressDialog dialog;

    public static void show(Context context) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the activity that showed it is already gone
            }
        }
        dialog = null;
    }
}
