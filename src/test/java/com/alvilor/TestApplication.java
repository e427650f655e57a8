package com.alvilor;

/**
 * The app under Robolectric: Robolectric calls onTerminate after every test, where the app's own
 * onTerminate ends the process with System.exit; the tests' process goes on instead.
 */
public class TestApplication extends AlviLorApplication {
    @Override
    public void onTerminate() {
    }
}
