package app.ui;

import android.app.Activity;
import android.os.SystemClock;

/**
 * 再按一次退出: the first back press asks for a second one; a second within two seconds closes
 * every activity.
 */
public class AppExitHelper {
    private static final long EXIT_INTERVAL = 2000;
    private static long lastPressTime = -EXIT_INTERVAL;

    public static void exit(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastPressTime > EXIT_INTERVAL) {
            lastPressTime = now;
            ToastUtil.showShortToast(activity, "再按一次退出程序");
        } else {
            lastPressTime = -EXIT_INTERVAL;
            ActivityStack.getInstance().finishAll();
        }
    }
}
