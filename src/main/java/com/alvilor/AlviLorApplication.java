/*
 * Sets up app-wide services when the process starts: logging, one shared OkHttp client, the photo
 * picker's image loader, private preferences, and a Universal Image Loader with custom memory and
 * disk caches. It then registers a network watcher. On API levels above M, a network callback
 * calls RequestSender.retry whenever a network appears and the active one is available. On older
 * levels a connectivity broadcast receiver is registered instead and released in onTerminate. The
 * static fields are filled in onCreate, so putString, putBoolean and displayImage work only after
 * the Application has been created.
 */
package com.alvilor;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.widget.ImageView;

import app.ui.PhotoImageLoader;
import app.ui.RequestSender;

import disk.ImageDiskCache;
import memory.ImageMemoryCache;

import http.HttpManager;

import com.alvilor.broadcastReceiver.NetWorkStatusReceiver;
import com.alvilor.view.photopicker.PhotoPicker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class AlviLorApplication extends Application {
    /**
     * Set during onCreate, with the options built inside initSettings, and read together by
     * displayImage.
     */
    public static ImageLoader imageLoader;
    public static DisplayImageOptions displayOptions;

    /**
     * One editor is shared by every caller, and each put method commits right after writing its
     * key.
     */
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    private static AlviLorApplication instance;
    private static ProgressDialog progressDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.init("AlviLor");
        instance = this;
        imageLoader = ImageLoader.getInstance();
        // 5000 ms is five seconds for both connecting and reading, and OkHttp retries failed
        // connections.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .build();
        PhotoPicker.init(new PhotoImageLoader(), null);
        HttpManager.initClient(client);
        // Must run before anything calls the static preference or image helpers, since it assigns
        // the fields they use.
        initSettings();
        // The test is strictly greater, so API 23 itself takes the broadcast branch below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    // Checks the active network rather than the one passed in, so an available
                    // network that is not the active one triggers no retry.
                    NetworkInfo active = connectivityManager.getActiveNetworkInfo();
                    if (active != null && active.isAvailable()) {
                        RequestSender.retry();
                    }
                }
            });
        } else {

            //启动广播
            networkReceiver = new NetWorkStatusReceiver();
            // The receiver is kept in a field so onTerminate can unregister it.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkReceiver, intentFilter);
        }


    }

    private void initSettings() {
        preferences = getSharedPreferences("AlviLor", MODE_PRIVATE);
        editor = preferences.edit();
        initImageLoader(getApplicationContext());
        // The same error drawable covers loading, empty-URI and failed states, and caching at both
        // levels lets a repeat display skip the network; RGB_565 takes 2 bytes per pixel against 4
        // for ARGB_8888.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_error)
                .showImageForEmptyUri(R.drawable.default_error)
                .showImageOnFail(R.drawable.default_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)//使用RGB_565更省内存
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)//将图片缩放至合适大小
                .build();
    }


    public static void putString(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, and its success result is ignored.
        editor.commit();
    }


    public static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static AlviLorApplication getInstance() {
        return instance;
    }

    public static void displayImage(String uri, ImageView imageView) {
        imageLoader.displayImage(uri, imageView, displayOptions);
    }


    /**
     * Assigned only when the API level is M or lower and stays null otherwise, which is why
     * onTerminate checks it.
     */
    private NetWorkStatusReceiver networkReceiver;

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }

        // Ends the whole process once the receiver is released.
        System.exit(0);
    }

    public static String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process by matching its pid; null means no running entry carried that pid.
        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }


    public static void initImageLoader(Context context) {
        // Five loader threads run at priority 3, only one decoded size per image URI is kept in
        // memory, LIFO serves the most recently requested image first, and files go in an AlviLor
        // folder under the cache directory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .threadPoolSize(5)
                .memoryCacheSize(getMemoryCacheSize(context))//内存缓存大小
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new ImageMemoryCache())
                .diskCache(new ImageDiskCache(new File(context.getCacheDir(), "AlviLor")))
                .tasksProcessingOrder(QueueProcessingType.LIFO)//线程队列的排序算法
                .build();
        ImageLoader.getInstance().init(config);
    }

    // One eighth of the app's memory class, in bytes
    private static int getMemoryCacheSize(Context context) {
        final int memClass;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            // getMemoryClass is in megabytes and is divided before scaling, so 128 gives 16 MiB
            // (16777216 bytes) and 100 truncates to 12 MiB.
            memClass = am.getMemoryClass() / 8;
            return (1024 * 1024) * memClass;
        } else {
            // Fixed at 2 MiB (2097152 bytes) on levels below Eclair.
            return 2 * 1024 * 1024;
        }
    }
}
