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
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_CONTACTS",
            "android.permission.CAMERA", "android.permission.CALL_PHONE"};

    @After
    public void tearDown() throws Exception {
        server().setVersionCode("3");
    }

    private FirstActivity activity;

    private Intent startAndWaitForNext() throws Exception {
        server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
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
    public void newerVersionShowsUpdateDialogAndCancelGoesOn() throws Exception {
        server().setVersionCode("4");
        Intent next = startAndWaitForNext();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
        assertEquals(null, next);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.settle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateDownloadsThePackageAndRefusesItUnsigned() throws Exception {
        // downloadApk saves under /data/data/alviLor/apk here (no external storage): remove what the run makes
        File apk = new File("/data/data/alviLor/apk/校园快递.apk");
        List<File> made = new ArrayList<>();
        for (File d = apk.getParentFile(); d != null && !d.exists(); d = d.getParentFile()) {
            made.add(d);
        }
        try {
            server().setVersionCode("4");
            int downloads = server().downloads();
            startAndWaitForNext();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestSupport.settle();
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            await(() -> ShadowToast.showedToast("更新失败,请重试"));
            assertEquals(downloads + 1, server().downloads());
            assertEquals(100, progress.getProgress());
            assertFalse(apk.exists());
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        } finally {
            apk.delete();
            for (File d : made) {
                d.delete();
            }
        }
    }

    @Test
    public void savedCredentialsLogInAndOpenSchoolChoiceOrMain() throws Exception {
        TestSupport.logIn("13900000001", "secret1");
        Intent next = startAndWaitForNext();
        assertEquals(ChooseSchoolActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_login", false));

        AlviLorApplication.putString("school_name", "重庆大学");
        assertEquals(MainActivity.class.getName(), startAndWaitForNext().getComponent().getClassName());
    }
}
