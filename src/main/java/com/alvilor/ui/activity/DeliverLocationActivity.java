/*
 * Shows a courier's position on an AMap 2D map and refreshes it by polling the server. Each poll
 * posts the courier id taken from the intent. A successful reply redraws the marker, moves the
 * camera and starts a one-second Timer whose ticks count down a shared counter and pass it to
 * refreshHandler on the main thread; when the counter reaches zero, the handler starts the next
 * poll and stops the timer. The activity is also the map's LocationSource: activate starts an
 * AMapLocationClient whose fixes go through onLocationChanged, and deactivate on pause tears that
 * client down.
 */
package com.alvilor.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.ui.BaseCallback;
import app.ui.ClickUtil;
import app.ui.RequestSender;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.alvilor.R;
import com.alvilor.model.DeliverLocationInfo;
import com.alvilor.model.commdata.CommUrl;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliverLocationActivity extends BaseActivity implements AMapLocationListener, LocationSource {
    @Bind(R.id.tvTitle_base_toolbar)
    TextView tvTitleBaseToolbar;
    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar tbBaseTitleBaseToolbar;

    //控制器
    private AMap aMap;
    /**
     * A new timer is created after each successful poll. It is cancelled when its countdown
     * reaches zero or when the activity is destroyed.
     */
    private Timer countdownTimer;

    //数据
    private LatLng deliverLatLng;
    /**
     * Shared by the timer thread, which posts and then decrements it each second, and by
     * refreshHandler, which resets it to 10 before each new poll.
     */
    private int countdown = 10;
    /**
     * Stays empty when the launching intent has no deliver_id extra, and that empty value is still
     * sent with every poll.
     */
    private String deliverId = "";

    //地图控件
    @Bind(R.id.map_activity_deliver_location)
    MapView mapActivityDeliverLocation;
    //定位回调监听器
    private LocationSource.OnLocationChangedListener locationChangedListener;
    //声明AMapLocationClient类对象，定位发起端
    private AMapLocationClient locationClient;
    //声明AMapLocationClientOption对象，定位参数
    private AMapLocationClientOption locationOption;

    /**
     * Created on the main thread while the activity is constructed, so the timer's messages are
     * handled there. Only the message whose what is 0 does anything; the others only drain the
     * countdown.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Logger.e("jdfhnjujkndfj" + msg.what);
                countdown = 10;
                loadDeliverPosition();

                // Cancelling stops further ticks from this round; the next successful reply
                // schedules a fresh timer.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_location);
        ButterKnife.bind(this);
        if (getIntent() != null && getIntent().hasExtra("deliver_id")) {
            deliverId = getIntent().getStringExtra("deliver_id");
        }
        initViews();
        // Passes the creation step on to the MapView, in the same way the lifecycle methods below
        // forward resume, pause, save and destroy.
        mapActivityDeliverLocation.onCreate(savedInstanceState);
        setNavigationClickListener();
    }

    private void initViews() {
        initToolBar("快递员位置");
        // The fields that ButterKnife bound are replaced here by the toolbar views that
        // initToolBar set up in the base class.
        tvTitleBaseToolbar = getTitleTextView();
        tbBaseTitleBaseToolbar = getToolBar();
        tbBaseTitleBaseToolbar.setNavigationIcon(R.drawable.back);

        // getMap and the location style setup run only while no map controller is held yet.
        if (aMap == null) {
            aMap = mapActivityDeliverLocation.getMap();
            setupMyLocationStyle();
        }
        // This fixed starting coordinate is replaced by the server's position on each successful
        // poll, before any marker is drawn.
        deliverLatLng = new LatLng(29.533885, 106.492166);
        loadDeliverPosition();

    }

    /**
     * 获取快递员位置
     */
    private void loadDeliverPosition() {
        // The request carries only the courier id. The response must have code 200, and the
        // activity must still be alive, before anything is drawn or scheduled.
        Map<String, String> map = new HashMap<>();
        map.put("deliver_user_id", deliverId);
        RequestSender.post(map, CommUrl.DELIVER_USER_POSITION, new BaseCallback(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Logger.e(e.toString());
            }

            @Override
            public void onSuccess(JSONObject object, int id) {
                Logger.d(object.toString());
                Gson gson = new Gson();
                try {
                    // The isDestroyed check keeps a late reply from drawing on the map or starting
                    // a timer after onDestroy has cancelled the previous one.
                    if (object.getInt("code") == 200 && !isDestroyed()) {
                        DeliverLocationInfo deliverLocationInfo = gson.fromJson(object.toString(), DeliverLocationInfo.class);
                        // Without data or either coordinate (or with one that is not a number), no
                        // marker is drawn and no timer starts, so polling ends here. A non-200 code
                        // or a failed request also ends it.
                        if(deliverLocationInfo.getData() != null && deliverLocationInfo.getData().getLatitude() != null && deliverLocationInfo.getData().getLongitude() != null) {
                            deliverLatLng = new LatLng(
                                    Double.parseDouble(deliverLocationInfo.getData().getLatitude()),
                                    Double.parseDouble(deliverLocationInfo.getData().getLongitude()));
                            drawDeliverMarker();
                            countdownTimer = new Timer();
                            // With delay 0 and period 1000 ms, the first tick fires at once and
                            // sends 10, then 9, 8 and so on. The tick that sends 0 comes ten
                            // seconds later, so the next poll follows each reply by about ten
                            // seconds.
                            countdownTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    refreshHandler.sendEmptyMessage(countdown--);
                                }
                            }, 0, 1000);
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置导航 Toolbar 的监听
     */
    private void setNavigationClickListener() {
        tbBaseTitleBaseToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within ClickUtil's fast-click window are ignored.
                if (!ClickUtil.isFastClick()) {
                    finish();
                }
            }
        });
    }

    /**
     * 绘制快递员位置
     */
    private void drawDeliverMarker() {

        if (deliverLatLng != null) {
            // Clearing removes every overlay, including the previous courier marker. The location
            // style and source are then set up again before the new marker is added.
            aMap.clear();//清除所有Marker等覆盖物
            setupMyLocationStyle();
            // draggable(true) lets the user move the marker, but the clear and redraw after the
            // next poll put it back at the server's position.
            MarkerOptions markerOptions = new MarkerOptions().
                    icon(BitmapDescriptorFactory.fromResource(R.drawable.deliver_icon)).position(deliverLatLng).
                    draggable(true);
            aMap.addMarker(markerOptions);

            //将地图中心移动到快递员的位置并设置缩放级别
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(deliverLatLng));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapActivityDeliverLocation.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops location and releases the client. Because deactivate nulls locationClient, a later
        // activate builds a new client.
        deactivate();
        mapActivityDeliverLocation.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapActivityDeliverLocation.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapActivityDeliverLocation.onDestroy();
        // The client exists here only if activate created one that onPause has not already
        // released. Cancelling the timer stops any further ticks.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Nothing is forwarded after deactivate has cleared the listener.
        if (locationChangedListener == null || aMapLocation == null) {
            return;
        }

        // Error code 0 marks a usable fix, which the map draws as the location dot. Any other code
        // is only logged, together with its error info.
        if (aMapLocation != null
                && aMapLocation.getErrorCode() == 0) {
            locationChangedListener.onLocationChanged(aMapLocation);// 显示系统蓝点
        } else {
            String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
            Log.e("AmapErr", errText);
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The listener is replaced on every call, but a client is built and started only when none
        // exists, so repeated activation does not start a second client.
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();//启动定位
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener first makes any late fix fall into the early return in
        // onLocationChanged.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    //地图样式修改
    private void setupMyLocationStyle() {
        // Called on the first map setup and again after each clear. Each call reapplies the custom
        // location icon and an accuracy circle with a thin black border and a translucent blue
        // fill.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.BLACK);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(1);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));

        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as the source and enabling the location layer is what leads
        // the map to call activate and start location updates.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位
    }
}
