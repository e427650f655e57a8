/*
 * Tests the launch screen. startAndWaitForNext grants the permissions, starts FirstActivity, and
 * waits until it either starts another activity or shows an alert dialog. It returns the started
 * intent, which is null when a dialog was shown. The server's version code decides the path: a
 * newer version shows the update dialog, Cancel goes on to login, and Update downloads and then
 * fails. Saved credentials route to school choice or to main, depending on whether a school name
 * is saved. tearDown restores version code "3", the version cookie and the apk property, so each
 * test starts from the same server setup.
 */
package com.alvilor.ui.activity;

import static com.alvilor.TestSupport.await;
import static com.alvilor.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.alvilor.AlviLorApplication;
import com.alvilor.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    /**
     * Granted before each start, so the launch screen is not stopped by permission requests.
     */
    static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_CONTACTS",
            "android.permission.CAMERA", "android.permission.CALL_PHONE"};

    @After
    public void tearDown() throws Exception {
        // The server is shared across tests, so its version settings are reset after each one.
        server().setVersionCode("3");
        server().setVersionCookie(true);
        System.clearProperty("alvilor.apk");
    }

    private FirstActivity activity;

    private Intent startAndWaitForNext() throws Exception {
        server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // A newer version shows a dialog instead of starting an activity, so either outcome ends
        // the wait.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null
                || ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void withNoSavedPhoneOpensLogin() throws Exception {
        Intent next = startAndWaitForNext();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void versionCheckGoesOnWithoutAVersionOrACookie() throws Exception {
        // A missing version code, and later a missing cookie, still let the launch go on to login.
        server().setVersionCode(null);
        assertEquals(LoginActivity.class.getName(), startAndWaitForNext().getComponent().getClassName());
        server().setVersionCode("3");
        server().setVersionCookie(false);
        assertEquals(LoginActivity.class.getName(), startAndWaitForNext().getComponent().getClassName());
    }

    @Test
    public void newerVersionShowsUpdateDialogAndCancelGoesOn() throws Exception {
        // "4" is above the "3" set in tearDown, so the update dialog appears and no activity
        // starts.
        server().setVersionCode("4");
        Intent next = startAndWaitForNext();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
        assertEquals(null, next);
        // The negative button cancels the update, and the launch continues to login.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.settle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps 更新 and waits for the download to fail; returns the progress dialog. */
    private ProgressDialog updateUntilItFails() throws Exception {
        server().setVersionCode("4");
        startAndWaitForNext();
        // The positive button starts the download behind a progress dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        await(() -> ShadowToast.showedToast("更新失败,请重试"));
        TestSupport.settle();
        // After the failure toast, the progress dialog is closed and the launch still goes on to
        // login.
        assertFalse(progress.isShowing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        return progress;
    }

    @Test
    public void updateDownloadsThePackageAndRefusesItUnsigned() throws Exception {
        // The count is read first so the test can check that exactly one download happened.
        int downloads = server().downloads();
        ProgressDialog progress = updateUntilItFails();
        // no external storage here: the package was saved in the app's own files
        assertEquals(downloads + 1, server().downloads());
        // A progress of 100 means the whole package was received before the refusal.
        assertEquals(100, progress.getProgress());
        assertTrue(new File(activity.getFilesDir(), "apk").isDirectory());
        // The apk directory exists, but the package file does not remain after the refusal.
        assertFalse(new File(activity.getFilesDir(), "apk/校园快递.apk").exists());
    }

    @Test
    public void failedDownloadClosesTheProgressAndGoesOn() throws Exception {
        // Points the package to a missing file, so nothing is downloaded and the progress stays at
        // 0.
        System.setProperty("alvilor.apk", "target/no-such.apk");
        int downloads = server().downloads();
        assertEquals(0, updateUntilItFails().getProgress());
        assertEquals(downloads, server().downloads());
    }

    @Test
    public void savedCredentialsLogInAndOpenSchoolChoiceOrMain() throws Exception {
        TestSupport.logIn("13900000001", "secret1");
        // With credentials saved and no school, the launch logs in and opens school choice with
        // is_login set.
        Intent next = startAndWaitForNext();
        assertEquals(ChooseSchoolActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_login", false));

        // Once a school name is saved, the same launch goes straight to MainActivity.
        AlviLorApplication.putString("school_name", "重庆大学");
        assertEquals(MainActivity.class.getName(), startAndWaitForNext().getComponent().getClassName());
    }
}
