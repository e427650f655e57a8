package com.alvilor;

import java.lang.reflect.Field;

import app.ui.AppExitHelper;
import app.ui.ClickUtil;

/**
 * The app under Robolectric, made anew for each test. The tests' process goes on where the app's
 * onTerminate would end it with System.exit; and the click and back-press guards forget the times
 * of the test before, whose clock ran on while each test's clock starts anew.
 */
public class TestApplication extends AlviLorApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            forget(ClickUtil.class, "lastClickTime");
            forget(AppExitHelper.class, "lastPressTime");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void forget(Class<?> guard, String field) throws ReflectiveOperationException {
        Field time = guard.getDeclaredField(field);
        time.setAccessible(true);
        time.setLong(null, Long.MIN_VALUE / 2);
    }

    @Override
    public void onTerminate() {
    }
}
