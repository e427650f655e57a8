package app.ui;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alvilor.R;

/**
 * Colours the status bar of the activity's window (API 21 and later; older versions are left as
 * they are). The window is not made translucent (the theme does not ask for it), so the content
 * stays below the status bar and the placeholder view keeps its layout height (0dp).
 */
public class StatusBarHelper {

    private StatusBarHelper() {
    }

    /**
     * 设置状态栏颜色
     *
     * @param statusView the placeholder view under the status bar (left unchanged)
     * @param colorRes   a colour resource, e.g. R.color.white
     */
    public static void applyStatusBar(Activity activity, View statusView, int colorRes) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * 默认状态栏颜色：标题栏的颜色 R.color.title_color
     */
    public static void applyStatusBarDefault(Activity activity, View statusView) {
        applyStatusBar(activity, statusView, R.color.title_color);
    }
}
