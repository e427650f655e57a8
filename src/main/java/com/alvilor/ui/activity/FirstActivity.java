/*
 * Runs the startup sequence: on Android 6.0 and above it first asks for seven runtime permissions,
 * then empties the stored session values, checks the server for a newer build and finally tries an
 * automatic login with the phone and password saved by the login screen. Control passes in a fixed
 * chain: checkPermissions or onRequestPermissionsResult, then clearSession, checkVersion,
 * fetchVersionInfo and showUpdateDialog. The branches that skip or decline an update, or whose
 * download fails, end in enterApp. An accepted update is downloaded on a worker thread that
 * reports progress and failure to the main-thread handler, and the APK reaches the installer only
 * when its package name and signatures match the running app. The progressDialog field is the
 * state shared between the worker thread and the handler.
 */
package com.alvilor.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;

import app.ui.AppExitHelper;
import app.ui.BaseCallback;
import app.ui.RequestSender;
import app.ui.RsaUtil;
import app.ui.ToastUtil;

import http.Callback;
import http.HttpManager;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.model.AppVersionInfo;
import com.alvilor.model.AppVersionPageInfo;
import com.alvilor.model.LoginInfo;
import com.alvilor.model.commdata.CommUrl;
import com.alvilor.model.commdata.CommentData;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第一个过渡Activity
 */
public class FirstActivity extends BaseActivity {

    private static final String TAG = FirstActivity.class.getSimpleName();

    /**
     * Codes of the messages the download thread posts to handler: progressMsg carries a 0 to 100
     * value under the key "progress", and downloadFailedMsg carries no data.
     */
    private static final int progressMsg = 0x123;
    private static final int downloadFailedMsg = 0x124;
    /**
     * Created anew by each downloadUpdate call before its thread starts, and then used both from
     * that thread and from handler.
     */
    private ProgressDialog progressDialog;

    /**
     * Set from the download's response header; HttpURLConnection gives -1 when the length is
     * unknown, which the progress step turns into 0.
     */
    private int contentLength;


    /**
     * Passed to requestPermissions and checked again in onRequestPermissionsResult, so only this
     * activity's own request continues the startup chain.
     */
    private static final int permissionRequestCode = 1;

    /**
     * Built while the activity is constructed on the main thread, so the no-argument Handler uses
     * the main Looper and its messages run on the UI thread, where the dialog may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case progressMsg:
                    int progress = msg.getData().getInt("progress");
                    progressDialog.setProgress(progress);
                    break;
                // Reached both when the download throws and when the APK fails the signature
                // check: the user is told, the dialog closes and startup continues with the
                // installed version.
                case downloadFailedMsg:
                    ToastUtil.showShortToast(getApplicationContext(),"更新失败,请重试");
                    progressDialog.dismiss();
                    enterApp();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        // Startup begins with the permission check, and every later step is chained from it.
        checkPermissions();
    }


    /**
     * 权限请求
     */
    private void checkPermissions() {
        // Below Android 6.0 permissions are granted at install time, so the runtime checks are
        // skipped and startup goes straight to clearSession.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The system dialog is skipped only when all seven permissions are already held.
            if (this.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && this.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                    && this.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && this.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                //已获取权限
                clearSession();
            } else {
                // Whether or not a rationale should be shown, both branches request the same seven
                // permissions with permissionRequestCode, and the answer arrives in
                // onRequestPermissionsResult.
                if (this.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)
                        || this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || this.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
                        || this.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                        || this.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)
                        || this.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                        || this.shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {

                    this.requestPermissions(new String[]{
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.CAMERA,
                            Manifest.permission.CALL_PHONE,
                    }, permissionRequestCode);
                } else {
                    this.requestPermissions(new String[]{
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.CAMERA,
                            Manifest.permission.CALL_PHONE,
                    }, permissionRequestCode);
                }
            }
        } else {
            clearSession();
        }
    }

    /**
     * 每次启动时,先清除session
     */
    public void clearSession() {
        // Both values are static, so they live as long as the process does; they are emptied here
        // before the version check starts a new server session.
        if (!CommentData.md5Key.equals("")) {
            CommentData.md5Key = "";
        }
        if (!CommentData.COOKIE.equals("")) {
            CommentData.COOKIE = "";
        }
        checkVersion();
    }



    /**
     * 检查版本
     */
    private void checkVersion() {
        // This first request to the version URL has no parameters and only its Set-Cookie header
        // is used; the real version lookup is the follow-up in fetchVersionInfo.
        HashMap<String, String> params = new HashMap<>();
        HttpManager.post().url(CommUrl.CHECK_VERSION).params(params).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                Logger.d("======POST===SuccessResponse="
                        + response.headers().names());
                String rawCookies = response.headers("Set-Cookie").toString();
                // the header list prints as "[name=value; ...]": skip the bracket and keep the first pair
                if (rawCookies != null && rawCookies.length() > 0 && rawCookies.indexOf(";") > 0) {
                    // Example: for the header "JSESSIONID=abc; Path=/" the string is
                    // "[JSESSIONID=abc; Path=/]", the first ";" is at index 15, and substring(1,
                    // 15) keeps "JSESSIONID=abc".
                    CommentData.COOKIE = rawCookies.substring(1, rawCookies.indexOf(";"));
                }
                // The cookie is stored before the follow-up request is issued, so any code that
                // reads CommentData.COOKIE for that request sees the new value.
                fetchVersionInfo();
                // An OkHttp body can be read only once; here it is consumed just for logging,
                // after the follow-up has already started.
                Logger.d("======POST===SuccessResponse=" + response.body().string());
                return true;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only shows a toast, and startup stops here without reaching
                // enterApp.
                ToastUtil.showShortToast(FirstActivity.this,"请检查网络");
                e.printStackTrace();
            }

            @Override
            public void onResponse(Object response, int id) {
                Logger.d("onResponse ======" + response);
            }
        });
    }
    /**
     * 获取服务器版本信息
     */
    private void fetchVersionInfo() {
        Map<String, String> commonParams = new HashMap<>();
        commonParams.put("app_type", "deliver");
        RequestSender.post(commonParams, CommUrl.CHECK_VERSION, new BaseCallback(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failure is left to BaseCallback; nothing here goes on to enterApp.
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                Logger.d(response.toString());
                try {
                    Gson gson = new Gson();
                    // Only a code of 200 with a non-null data object leads to the update dialog;
                    // another code, missing data or a JSON error all fall through to enterApp.
                    if (response.getInt("code") == 200) {
                        AppVersionPageInfo info = gson.fromJson(response.toString(), AppVersionPageInfo.class);
                        if (info.data != null) {
                            showUpdateDialog(info.data);
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // no version to offer: go on as with the current one
                enterApp();
            }
        });
    }

    /**
     * 更新对话框
     */
    private void showUpdateDialog(final AppVersionInfo versionInfo) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = pm.getPackageInfo(getApplicationContext().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            int versionCode = packageInfo.versionCode;
            // Example: an installed versionCode of 12 and a server version_code of "13" show the
            // dialog, while "12" or "11" go straight to enterApp. A non-numeric version_code makes
            // parseInt throw, and the outer catch treats that as no update.
            if (versionCode < Integer.parseInt(versionInfo.version_code)) {
                // Not cancelable, so the dialog can be left only through its two buttons, and each
                // of them continues the chain.
                new AlertDialog.Builder(FirstActivity.this)
                        .setTitle("版本更新")
                        .setMessage(versionInfo.update_content)
                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                downloadUpdate(versionInfo);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        enterApp();
                    }
                }).setCancelable(false).show();
            } else {
                enterApp();
            }
        } catch (Exception e) {
            e.printStackTrace();
            enterApp();
        }
    }

    private void downloadUpdate(final AppVersionInfo versionInfo) {
        progressDialog = new ProgressDialog(FirstActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("正在下载...");

        // progress is reported as a percentage
        progressDialog.setMax(100);
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Neither outside touches nor Back close it, so it stays up while the download keeps
        // posting progress into it.
        progressDialog.setCancelable(false);
        // The network read runs off the main thread, because Android throws
        // NetworkOnMainThreadException for network I/O on it.
        new Thread() {
            @Override
            public void run() {
                downloadApk(versionInfo.android_url);
            }
        }.start();
        // show() runs before any progress message is handled, because those messages queue on the
        // main thread behind this method.
        progressDialog.show();
    }


    /**
     * 下载APK安装包
     */

    private void downloadApk(String download_url) {
        File file = null;
        try {
            URL url = new URL(download_url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect step is limited, to 15 seconds; no read timeout is set here.
            conn.setConnectTimeout(15000);
            InputStream is = conn.getInputStream();
            contentLength = conn.getContentLength();
            File saveDir;
            // When external storage is mounted, the APK goes to a fixed folder there; otherwise it
            // goes to the app's private files directory.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                saveDir = new File("/sdcard/alviLor/apk");
            } else {
                saveDir = new File(getFilesDir(), "apk");
            }
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            file = new File(saveDir.getPath(), "校园快递.apk");
            // A file left by an earlier download is deleted, so the new one starts empty.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            /**
             *设置apk文件夹权限
             */
            try {
                // A failure to change the permissions is only logged, and the download continues.
                Runtime.getRuntime().exec("chmod 705 " + saveDir.getPath());
                Runtime.getRuntime().exec("chmod 604 " + file.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            FileOutputStream fos = new FileOutputStream(file);
            int count = 0;
            byte[] buf = new byte[1024];
            int progress;
            while (true) {
                int numread = is.read(buf);
                if (numread == -1) {
                    break;
                }
                fos.write(buf, 0, numread);
                count += numread;
                // Example: 500,000 of 2,000,000 bytes gives 500000 * 100 / 2000000 = 25. Doing the
                // multiplication as long keeps count * 100 from overflowing int once more than
                // about 21 MB have been read. With an unknown length of -1, progress stays 0.
                progress = contentLength > 0 ? (int) (count * 100L / contentLength) : 0;
                // One message is posted for each chunk of up to 1024 bytes, so a single file can
                // produce thousands of updates.
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("progress", progress);
                msg.what = progressMsg;
                msg.setData(bundle);
                handler.sendMessage(msg);

            }
            progressDialog.cancel();
            is.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any URL or I/O error reports failure through the handler, which shows the toast and
            // continues with enterApp on the main thread.
            handler.sendEmptyMessage(downloadFailedMsg);
            return;
        }
        if (file != null) {
            // The APK goes to the installer only if hasOwnSignature accepts it; otherwise it is
            // deleted and reported like a failed download.
            if (!hasOwnSignature(file)) {
                file.delete();
                handler.sendEmptyMessage(downloadFailedMsg);
                return;
            }
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                Uri uriForFile = FileProvider.getUriForFile(this, "com.alvilor.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            } else {
                Uri uri = Uri.fromFile(file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }
            // The installer starts in a new task and this activity finishes, so this path never
            // reaches enterApp.
            startActivity(intent);
            finish();
        }
    }

    /**
     * 校验安装包与当前应用的包名和签名是否一致
     */
    private boolean hasOwnSignature(File apk) {
        // Accepts the downloaded file only when it parses as an APK whose package name and signing
        // certificates equal those of the running app.
        PackageManager pm = getPackageManager();
        // getPackageArchiveInfo returns null when the file cannot be parsed; that, like a missing
        // or empty signature list, counts as a mismatch.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the Signature arrays element by element in order, so the
            // count, the certificates and their order must all be the same.
            return own.packageName.equals(archive.packageName)
                    && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request made by checkPermissions is handled here.
        if (requestCode == permissionRequestCode) {
            // Indices 0 to 6 follow the order of the array passed to requestPermissions.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED
                    && grantResults[3] == PackageManager.PERMISSION_GRANTED
                    && grantResults[4] == PackageManager.PERMISSION_GRANTED
                    && grantResults[5] == PackageManager.PERMISSION_GRANTED
                    && grantResults[6] == PackageManager.PERMISSION_GRANTED) {
                //已获取权限
                clearSession();
            } else {
                // A refusal does not stop startup: after the toast, the same clearSession chain
                // runs as when everything is granted.
                ToastUtil.showShortToast(FirstActivity.this, "应用权限不足");
                clearSession();
            }

        }

    }


    private void enterApp() {
        // With no saved phone there is nothing to log in with, so the login screen opens and this
        // activity stays in the back stack.
        if (AlviLorApplication.preferences.getString("phone", "").equals("")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone", AlviLorApplication.preferences.getString("phone", ""));

        try {
            // If encryption throws, params keeps the plain phone value, because the assignment
            // never takes place.
            params = RsaUtil.encryptSensitiveParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // LoginActivity keeps the password already encrypted
        params.put("password", AlviLorApplication.preferences.getString("pwd", ""));

        // Only the parameter names are logged, not their values.
        Logger.d(": " + params.keySet());
        RequestSender.post(params, CommUrl.USER_LOGIN, new BaseCallback(this) {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                Logger.d("======POST===onLoginSuccessResponse=" + response);

                Gson gson = new Gson();
                try {
                    ToastUtil.showShortToast(FirstActivity.this, response.getString("msg"));
                    // On success the returned user_id and phone replace the saved ones, and commit
                    // writes them synchronously before the next screen starts.
                    if (response.getInt("code") == 200) {
                        LoginInfo info = gson.fromJson(response.toString(), LoginInfo.class);
                        AlviLorApplication.editor.putString("user_id", info.getData().getUser_id());
                        AlviLorApplication.editor.putString("phone", info.getData().getPhone());
                        AlviLorApplication.editor.commit();
                        Intent intent = new Intent();
                        // An empty school_name means no school has been chosen yet, so the school
                        // picker opens with is_login true; otherwise the main screen opens. In
                        // both cases this activity finishes.
                        if (AlviLorApplication.preferences.getString("school_name", "").equals("")) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("is_login", true);
                            intent.putExtras(bundle);
                            intent.setClass(FirstActivity.this, ChooseSchoolActivity.class);
                        } else {
                            intent.setClass(FirstActivity.this, MainActivity.class);
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        // A rejected login, whose msg was shown above, opens the login screen
                        // without finishing this activity.
                        Intent intent = new Intent(FirstActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handed to AppExitHelper, rather than only finishing this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppExitHelper.exit(FirstActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
