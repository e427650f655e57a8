/*
 * Keeps the image loader and FileProvider authority in static fields set by init, and turns
 * Builder settings into intent extras for PhotoPickerActivity. A Builder starts at nine photos,
 * with the camera on and three columns; single() lowers the limit to one, and the activity then
 * asks the system picker for a single image only.
 */
package com.alvilor.view.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

/**
 * 选图入口。init 在 Application 中调用一次；load() 得到 Builder，start(activity) 打开
 * PhotoPickerActivity，它交给系统的图片选择器（可附带拍照），把选中图片的本地文件路径
 * 以 ArrayList&lt;String&gt; 放在 extra KEY_SELECTED_PHOTOS（"select_result"）中，
 * 经 onActivityResult(REQUEST_CODE = 201, RESULT_OK, data) 返回给调用的 Activity。
 */
public final class PhotoPicker {

    /** 返回给调用方 onActivityResult 的 requestCode */
    public static final int REQUEST_CODE = 201;
    /** 结果中选中图片路径列表（ArrayList&lt;String&gt;）的 extra 名 */
    public static final String KEY_SELECTED_PHOTOS = "select_result";

    /**
     * Extra keys that PhotoPickerActivity reads back under the same names; they are
     * package-private, so only this package uses them.
     */
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    static final String EXTRA_GRID_COLUMNS = "GRID_COLUMNS";
    static final String EXTRA_FILE_PROVIDER_AUTHORITY = "FILE_PROVIDER_AUTHORITY";

    private static ImageLoader imageLoader;
    /**
     * Read when start runs, not when the Builder is made, so init only has to happen before start.
     */
    private static String fileProviderAuthority;

    private PhotoPicker() {
    }

    /**
     * @param loader            显示图片的适配器，可为 null
     * @param providerAuthority 拍照输出用的 FileProvider authority；null 表示"包名.fileprovider"
     */
    public static void init(ImageLoader loader, String providerAuthority) {
        imageLoader = loader;
        fileProviderAuthority = providerAuthority;
    }

    /** init 时给出的图片加载器，未初始化时为 null */
    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static Builder load() {
        return new Builder();
    }

    /**
     * 图片加载适配器，由应用用自己的图片库实现
     */
    public interface ImageLoader {
        /**
         * 把本地图片 path 显示到 imageView 上
         */
        void displayImage(Context context, String path, ImageView imageView);
    }

    public static class Builder {
        /**
         * Default limit; the activity keeps at most this many of the returned images.
         */
        private int maxCount = 9;
        private boolean showCamera = true;
        private int gridColumns = 3;

        private Builder() {
        }

        /** 网格列数（使用系统选择器时仅作提示） */
        public Builder gridColumns(int columns) {
            this.gridColumns = columns;
            return this;
        }

        /** 是否允许拍照 */
        public Builder showCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        /** 只选一张 */
        public Builder single() {
            this.maxCount = 1;
            return this;
        }

        /**
         * 打开选图界面，结果以 REQUEST_CODE 回到 activity.onActivityResult
         */
        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, maxCount);
            intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            intent.putExtra(EXTRA_GRID_COLUMNS, gridColumns);
            // Falls back to the package name plus ".fileprovider", the same default the activity
            // uses, so both agree on the provider for camera output.
            intent.putExtra(EXTRA_FILE_PROVIDER_AUTHORITY, fileProviderAuthority != null
                    ? fileProviderAuthority : activity.getPackageName() + ".fileprovider");
            // Results reach the calling activity with REQUEST_CODE, which the caller must match to
            // tell picker results from its own.
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
