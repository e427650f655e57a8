/*
 * Works in two steps with no layout: onCreate opens the picker once, and onActivityResult turns
 * the returned Uris into file paths and finishes. cameraFile links the steps: createCaptureIntent
 * sets it, onSaveInstanceState keeps it across recreation, and the result handler either returns
 * it or deletes it. Content Uris are copied into a cache subfolder, so callers always receive
 * plain file paths.
 */
package com.alvilor.view.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 无界面的中转页：打开系统的图片选择器（ACTION_GET_CONTENT image/*；允许拍照时用选择器附带
 * 拍照入口，照片经 FileProvider 写到 files/photopicker），把选中的图片复制成缓存目录下的本地文件，
 * 以 PhotoPicker.KEY_SELECTED_PHOTOS 返回路径列表。取消或读不到图片时返回 RESULT_CANCELED。
 * 由 PhotoPicker.Builder.start 启动，需在 AndroidManifest.xml 中声明。
 */
public class PhotoPickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;
    private static final String STATE_CAMERA_FILE = "camera_file";
    /** 存放所选图片副本（缓存目录下）和拍照结果（files 目录下）的子目录 */
    private static final String DIR_NAME = "photopicker";

    private int maxCount;
    private String authority;
    /** 拍照输出文件；未提供拍照时为 null */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clamped to at least 1, so a missing or zero extra still allows one image.
        maxCount = Math.max(1, getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 1));
        authority = getIntent().getStringExtra(PhotoPicker.EXTRA_FILE_PROVIDER_AUTHORITY);
        if (authority == null) {
            authority = getPackageName() + ".fileprovider";
        }
        if (savedInstanceState != null) {
            // 系统选择器已经打开过，等它的结果
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = path == null ? null : new File(path);
            // Returning here stops a second picker from opening when the activity is recreated
            // while the first is still showing; its result still arrives in onActivityResult.
            return;
        }
        openPicker();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            // Saved so that a recreated activity can still find the photo the camera wrote;
            // without this the capture would be lost and its file left behind.
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    private void openPicker() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (maxCount > 1) {
            // Requested only when more than one image is allowed; the limit is enforced again when
            // the results are read.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent launch = pick;
        Intent capture = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, false)
                ? createCaptureIntent() : null;
        if (capture != null) {
            // The capture intent is offered as an extra choice in a chooser that wraps the pick
            // intent, so the user picks either a gallery app or the camera.
            launch = Intent.createChooser(pick, "选择图片");
            launch.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        }
        try {
            startActivityForResult(launch, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            // 没有处理 GET_CONTENT 的应用时改用图库
            try {
                // This fallback intent carries neither the multiple-selection flag nor the camera
                // choice.
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(this, "没有可用的图片选择应用", Toast.LENGTH_SHORT).show();
                cancel();
            }
        }
    }

    /**
     * 拍照 intent，输出到 files/photopicker 下的新文件；不能拍照（相机权限已声明却未授予、FileProvider
     * 未配置该目录）时返回 null
     */
    private Intent createCaptureIntent() {
        if (!cameraAllowed()) {
            return null;
        }
        try {
            // files 目录已在 FileProvider 的 file_paths.xml 中（files-path "."）
            File file = new File(pickerDir(getFilesDir()), "camera_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(this, authority, file);
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // 经选择器转交时也要把写权限带给相机应用
            capture.setClipData(ClipData.newRawUri("", uri));
            // Grants both read and write on the output Uri to whichever app handles the capture.
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Set only after the Uri is built, so if getUriForFile fails, cameraFile stays null
            // and no camera result is expected.
            cameraFile = file;
            return capture;
        } catch (RuntimeException e) {
            // FileProvider.getUriForFile throws IllegalArgumentException when the provider does
            // not cover the path; the picker then opens without a camera choice.
            return null;
        }
    }

    /**
     * 应用声明了 CAMERA 权限时，系统要求它已被授予才能调起相机
     */
    private boolean cameraAllowed() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (Manifest.permission.CAMERA.equals(permission)) {
                        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED;
                    }
                }
            }
            // An app that does not declare CAMERA can launch the capture intent without holding
            // that permission.
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK) {
            // Cancelling removes any photo the camera may already have written, so no stray file
            // remains.
            deleteCameraFile();
            cancel();
            return;
        }

        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            }
            // Single selection comes through getData, which is read only when ClipData gave
            // nothing, so the same image is never added twice.
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
        }

        ArrayList<String> paths = new ArrayList<>();
        boolean cameraFileUsed = false;
        if (uris.isEmpty()) {
            // 拍照：相机应用只写输出文件，不一定带回 Uri
            if (cameraFile != null && cameraFile.length() > 0) {
                paths.add(cameraFile.getAbsolutePath());
                cameraFileUsed = true;
            }
        } else {
            // Stops once maxCount paths are collected: with maxCount 3 and five Uris where the
            // second cannot be read, the first, third and fourth are kept and the fifth is never
            // read.
            for (int i = 0; i < uris.size() && paths.size() < maxCount; i++) {
                Uri uri = uris.get(i);
                // A Uri from this app's own FileProvider is the camera output, so it is taken from
                // cameraFile directly instead of being copied.
                if (isCameraUri(uri)) {
                    if (cameraFile.length() > 0) {
                        paths.add(cameraFile.getAbsolutePath());
                        cameraFileUsed = true;
                    }
                    continue;
                }
                String path = toLocalPath(uri, i);
                if (path != null) {
                    paths.add(path);
                }
            }
        }
        if (!cameraFileUsed) {
            // Deleted when unused, for example when the user chose gallery images instead of
            // taking a photo.
            deleteCameraFile();
        }

        if (paths.isEmpty()) {
            Toast.makeText(this, "无法读取所选图片", Toast.LENGTH_SHORT).show();
            cancel();
            return;
        }
        Intent result = new Intent();
        // Every path is an absolute file: a copy under cache/photopicker, the camera file under
        // files/photopicker, or the raw path of a file Uri.
        result.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    private boolean isCameraUri(Uri uri) {
        return cameraFile != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && authority.equals(uri.getAuthority());
    }

    /**
     * file:// 直接取路径；content:// 复制到缓存目录后返回副本路径；失败返回 null
     */
    private String toLocalPath(Uri uri, int index) {
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Any other scheme cannot be opened here, so the item is skipped by returning null.
            return null;
        }
        String extension = null;
        try {
            String mimeType = getContentResolver().getType(uri);
            if (mimeType != null) {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            }
        } catch (RuntimeException e) {
            // 取不到类型时按 jpg 保存
        }
        if (TextUtils.isEmpty(extension)) {
            extension = "jpg";
        }
        // The millisecond time plus the item index keep names apart when several images are copied
        // in one call, such as pick_<time>_0.png and pick_<time>_1.jpg.
        File out = new File(pickerDir(getCacheDir()), "pick_" + System.currentTimeMillis() + "_" + index + "." + extension);
        InputStream in = null;
        OutputStream os = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                // openInputStream can return null; that image is then treated as unreadable.
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            os.flush();
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            // A partial copy is removed, so a failed item leaves no file behind.
            out.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(os);
        }
    }

    private static File pickerDir(File parent) {
        File dir = new File(parent, DIR_NAME);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if it fails, the copy's write throws and that
            // item is skipped.
            dir.mkdirs();
        }
        return dir;
    }

    private void deleteCameraFile() {
        if (cameraFile != null && cameraFile.exists()) {
            cameraFile.delete();
        }
        // Cleared even when the file was already gone, so a later call never acts on a stale path.
        cameraFile = null;
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
