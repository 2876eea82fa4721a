/*
 * Shows a map with a sliding list of companies near a point, where the point is the device's first
 * location fix or a spot picked in the search screen. initView sets up the panel, the list
 * adapter, the map and the location client in that order. The first successful fix centres the
 * map, places the centre marker and calls requestNearCompanies. requestNearCompanies refills the
 * shared companies list and rebuilds one marker per company. Each marker's title holds that
 * company's JSON, which getInfoWindow parses back to choose and fill a layout by type.
 */
package com.net.network.ui.activity.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.net.network.R;
import com.net.network.bean.NearLocData;
import com.net.network.http.Api;
import com.net.network.http.OkHttpManager;
import com.net.network.http.callback.CommCallback;
import com.net.network.ui.adapter.CompanyHotDelegate;
import com.net.network.ui.adapter.NearCompanyDelegate;
import com.net.network.ui.adapter.generic.CommonViewHolder;
import com.net.network.ui.adapter.generic.MultiTypeAdapter;
import com.net.network.ui.adapter.generic.SingleLayoutAdapter;
import com.net.network.ui.base.BaseSwipeBackActivity;
import com.net.network.ui.dialog.ConfirmDialog;
import com.net.network.utils.CommonUtils;
import com.net.network.utils.GsonUtils;
import com.net.network.utils.StatusBarUtils;
import com.net.network.utils.ToastUtils;
import com.net.network.utils.UserUtils;
import com.net.network.widget.LocationMarkerOverlay;
import com.net.network.widget.scrollerlayout.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered in initMap as the map's info window adapter and as its marker-click and map-click
 * listener.
 */
public class NearCompanyActivity extends BaseSwipeBackActivity implements AMap.InfoWindowAdapter,
        AMap.OnMapClickListener, AMap.OnMarkerClickListener {

    @BindView(R.id.map)
    TextureMapView mapView;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.dragView)
    LinearLayout dragView;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingLayout;
    @BindView(R.id.tv_foot)
    TextView tvFoot;
    @BindView(R.id.view_top)
    View viewTop;

    /**
     * Backed by the same companies list instance, which is changed in place so
     * notifyDataSetChanged sees the new rows.
     */
    private MultiTypeAdapter nearAdapter;
    /**
     * Point sent to the server; set by the first fix or by the search result. Unlike
     * locationLatLng, a search result changes it.
     */
    private LatLng currentLatLng;

    private AMap aMap;
    private LocationMarkerOverlay mapOverlay;
    /**
     * Last tapped marker, whose info window a tap on the map hides.
     */
    private Marker clickedMarker;
    /**
     * Once true, the permission dialog is not shown again by this activity instance, however often
     * permission is refused.
     */
    private boolean permissionDialogShown;
    //定位
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    // 当前定位坐标
    private LatLng locationLatLng;
    // 地图中心标记
    private Marker centerMarker;
    /**
     * Rebuilt in the same order as companies each time a response arrives, so markers and list
     * rows stay in step.
     */
    private List<Marker> companyMarkers = new ArrayList<>();   // the markers of the companies listed
    // 是否第一次定位
    private boolean firstLocation = true;

    /**
     * Stays empty until the first successful fix and is passed to the search screen as
     * "city_code".
     */
    private String cityCode = "";

    /**
     * Filled only by requestNearCompanies; cleared and refilled as a whole on each successful
     * response.
     */
    private List<NearLocData.DataBeanX.ListsBean> companies = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_near_company;
    }

    /**
     * mapView.onCreate must run before initMap calls getMap, and initMap must run before
     * initLocation because the location callback uses aMap and mapOverlay.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBar(this);
        mapView.onCreate(savedInstanceState);
        //滑动监听
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Logger.d("onPanelSlide, offset " + slideOffset);
                // Arrow flips at half way, e.g. offset 0.3 shows the up arrow, 0.7 the down arrow.
                if (slideOffset <= 0.5) {
                    CommonUtils.setTextDrawable(NearCompanyActivity.this, tvFoot, R.drawable.icon__arrow_up, false);
                } else {
                    CommonUtils.setTextDrawable(NearCompanyActivity.this, tvFoot, R.drawable.icon__arrow_down, false);
                }

                // viewTop shows only at an offset of exactly 1.0, the fully expanded panel, and
                // hides at any other offset.
                if (slideOffset == 1.0) {
                    viewTop.setVisibility(View.VISIBLE);
                } else {
                    viewTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Logger.d("onPanelStateChanged " + newState);
                // COLLAPSED shows the up arrow; any other state shows the down arrow.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    CommonUtils.setTextDrawable(NearCompanyActivity.this, tvFoot, R.drawable.icon__arrow_up, false);
                } else {
                    CommonUtils.setTextDrawable(NearCompanyActivity.this, tvFoot, R.drawable.icon__arrow_down, false);
                }
            }
        });
        // A tap on the faded area above the panel collapses it.
        slidingLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        // Each item is drawn by whichever of the two delegates accepts it.
        nearAdapter = new MultiTypeAdapter<>(this, companies);
        nearAdapter.addItemDelegate(new NearCompanyDelegate());
        nearAdapter.addItemDelegate(new CompanyHotDelegate(this));
        list.setAdapter(nearAdapter);

        initMap();
        initLocation();
    }

    /**
     * Requires currentLatLng to be set, since both coordinates are read from it. Called after the
     * first fix and after a search result.
     */
    private void requestNearCompanies() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Coordinates go as decimal strings, e.g. 116.397 becomes "116.397".
        params.put("longitude", currentLatLng.longitude + "");
        params.put("latitude", currentLatLng.latitude + "");

        // Tagged with this activity so the cancelTag call in onDestroy drops it if still pending.
        OkHttpManager.post(Api.ACTION_NEAR_MAP, params, this, UserUtils.getToken(this)
                , new CommCallback<NearLocData>(this) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<NearLocData> response) {
                super.onSuccess(response);
                NearLocData locData = response.body();
                if (response == null || locData == null) {
                    ToastUtils.show(NearCompanyActivity.this, getString(R.string.data_error));
                    return;
                }

                // A code of 0 is treated as success; any other code shows the data error toast.
                if (locData.getCode() == 0) {
                    // The old centre marker is removed first because addCenterMarker does nothing
                    // while one exists.
                    if (currentLatLng != null) {
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16));
                        if (centerMarker != null) {
                            centerMarker.remove();
                            centerMarker = null;
                        }
                        addCenterMarker(currentLatLng);
                        mapOverlay.setMarker(centerMarker);
                    }
                    List<NearLocData.DataBeanX.ListsBean> companies = locData.getData().getLists();
                    // A null or empty list clears the previous items and their markers.
                    NearCompanyActivity.this.companies.clear();
                    if (companies != null) NearCompanyActivity.this.companies.addAll(companies);
                    nearAdapter.notifyDataSetChanged();
                    // Old markers go before the new ones are added, so only the latest result is
                    // drawn.
                    for (Marker marker : companyMarkers) marker.remove();
                    companyMarkers.clear();
                    if (companies != null && companies.size() > 0) {
                        for (int i = 0 ; i < companies.size() ; i ++) {
                            // Latitude and longitude come as strings and are parsed. The whole
                            // company is stored as JSON in the title for getInfoWindow.
                            LatLng latLng = new LatLng(Double.parseDouble(companies.get(i).getLatitude()), Double.parseDouble(companies.get(i).getLongitude()));
                            addCompanyMarker(latLng, GsonUtils.toJson(companies.get(i)), companies.get(i).getType());
                        }
                    }
                } else {
                    ToastUtils.show(NearCompanyActivity.this, getString(R.string.data_error));
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<NearLocData> response) {
                ToastUtils.show(NearCompanyActivity.this, getString(R.string.net_error));
            }
        });
    }

    /**
     * Type "1", "2" or "10" picks the icon. Any other type keeps the map's default marker icon.
     * The icon is centred on the point.
     */
    private void addCompanyMarker(LatLng latLng, String title, String type) {
        MarkerOptions markerOptions = new MarkerOptions();
        switch (type) {
            case "1":
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_map_company_large)));
                break;
            case "2":
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_branch_company_large)));
                break;
            case "10":
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_heat_station_large)));
                break;
        }
        // The title carries the company's JSON, not display text.
        markerOptions.anchor(0.5f, 0.5f).title(title);
        markerOptions.position(latLng).draggable(false);
        companyMarkers.add(aMap.addMarker(markerOptions));
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Rebuilds the company from the marker title. Types "1" and "2" share one layout, "10" uses
     * the heat station layout, and bindInfoWindow fills it.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        NearLocData.DataBeanX.ListsBean locsBean = GsonUtils.fromJson(marker.getTitle(), NearLocData.DataBeanX.ListsBean.class);
        View infoWindowLayout = null;
        switch (locsBean.getType()) {
            case "1":
            case "2":
                infoWindowLayout = getLayoutInflater().inflate(R.layout.info_window_company, null);
                break;
            case "10":
                infoWindowLayout = getLayoutInflater().inflate(R.layout.info_window_heat_station, null);
                break;
        }
        bindInfoWindow(marker, infoWindowLayout, locsBean);
        return infoWindowLayout;
    }

    /**
     * Types "1" and "2" set only the name with a different text colour. Type "10" also lists each
     * data entry as name:value.
     */
    public void bindInfoWindow(Marker marker, View view, NearLocData.DataBeanX.ListsBean locsBean) {
        switch (locsBean.getType()) {
            case "1":
                TextView tvNameCompany = view.findViewById(R.id.tv_name);
                // Type "1" uses a literal colour and type "2" a colour resource.
                tvNameCompany.setTextColor(Color.parseColor("#2682FF"));
                tvNameCompany.setText(locsBean.getName());
                break;
            case "2":
                TextView tvNameBranch = view.findViewById(R.id.tv_name);
                tvNameBranch.setTextColor(getResources().getColor(R.color.color_FFB018));
                tvNameBranch.setText(locsBean.getName());
                break;
            case "10":
                TextView tvNameHeat = view.findViewById(R.id.tv_name);
                ListView heatList = view.findViewById(R.id.list);
                tvNameHeat.setText(locsBean.getName());

                // One row per entry, e.g. field_name "Pressure" and field_value "0.5" show as
                // "Pressure:0.5".
                SingleLayoutAdapter companyHotAdapter = new SingleLayoutAdapter<NearLocData.DataBeanX.ListsBean.DataBean>(NearCompanyActivity.this, locsBean.getData(), R.layout.item_hot_map) {

                    @Override
                    protected void convert(CommonViewHolder holder, NearLocData.DataBeanX.ListsBean.DataBean dataBean, int position) {
                        holder.setText(R.id.tv, dataBean.getField_name() + ":" + dataBean.getField_value());
                    }
                };
                heatList.setAdapter(companyHotAdapter);
                break;
        }
    }

    /**
     * Builds a one-shot, high-accuracy client that also asks for an address, then attaches
     * locationListener before any start.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        //设置定位模式为精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位
        locationOption.setOnceLocation(true);
        // 设置定位结果包含地址信息
        locationOption.setNeedAddress(true);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // Starts at once if permission is already held, otherwise asks for it first.
        startLocationWithPermission();
    }

    /**
     * The null checks make repeat calls reuse the same map and overlay. The overlay is started
     * only once.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoPosition(0);
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(this);
        // Created without a marker; the centre marker is attached later through setMarker.
        if (mapOverlay == null) {
            mapOverlay = new LocationMarkerOverlay(this);
            mapOverlay.start();
        }
    }

    @OnClick({R.id.img_back, R.id.tv_search, R.id.img_cur_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_search:
                Intent intent = new Intent(NearCompanyActivity.this, SearchActivity.class);
                // Sends the current city code and query point; request code 100 is matched in
                // onActivityResult.
                intent.putExtra("city_code", cityCode);
                intent.putExtra("latlng", currentLatLng);
                startActivityForResult(intent, 100);
                break;
            case R.id.img_cur_location:
                // 回到定位点
                if (locationLatLng != null) {
                    // Moves back to the device fix and its centre marker but leaves currentLatLng
                    // and the company list unchanged.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locationLatLng, 16));
                    if (centerMarker != null) {
                        centerMarker.remove();
                        centerMarker = null;
                    }
                    addCenterMarker(locationLatLng);
                    mapOverlay.setMarker(centerMarker);
                }
                break;
        }
    }

    /**
     * Only request code 100 is handled; other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result but RESULT_CANCELED must carry a "latlng" extra in a non-null Intent.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case 100:
                // Replaces the query point and fetches again. locationLatLng is untouched, so the
                // locate button still returns to the device fix.
                currentLatLng = data.getParcelableExtra("latlng");
                requestNearCompanies();
                break;
        }
    }

    /**
     * Does nothing while a centre marker exists, so callers that move it remove the old one first.
     */
    private void addCenterMarker(LatLng latlng) {
        if (centerMarker != null) {
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.icon_map_center)));
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(latlng).draggable(false);
        centerMarker = aMap.addMarker(markerOptions);
    }

    /**
     * Starts location on every resume. A one-shot fix is used only while firstLocation is true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationClient.startLocation();
            } else {
                // Resetting firstLocation makes the next fix after permission is granted recentre
                // the map and fetch again.
                firstLocation = true;
                locationClient.stopLocation();
                showPermissionDialog();
            }
        } else {
            locationClient.startLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops location while paused; onResume starts it again.
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * The overlay is stopped and detached before the centre marker is destroyed. The map view is
     * destroyed after its listeners are cleared. Pending requests tagged with this activity are
     * cancelled last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapOverlay != null) {
            mapOverlay.stop();
            mapOverlay.setMarker(null);
            mapOverlay = null;
        }
        if (centerMarker != null) {
            centerMarker.destroy();
        }
        if (null != locationClient) {
            locationClient.onDestroy();
        }
        if (aMap != null) {
            aMap.setOnMyLocationChangeListener(null);
            aMap = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        centerMarker = null;
        clickedMarker = null;
        com.lzy.okgo.OkGo.getInstance().cancelTag(this);
    }

    /**
     * 发起定位前检查ACCESS_FINE_LOCATION权限，未授权时先申请
     */
    private void startLocationWithPermission() {
        // Below Android M the permission is granted at install, so location starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Request code 0; onRequestPermissionsResult does not check the code.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        0);
            } else {
                locationClient.startLocation();
            }
        } else {
            locationClient.startLocation();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as from an interrupted request, counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 如果获取权限被赋予了则直接启动定位
            locationClient.startLocation();
        } else {
            locationClient.stopLocation();
            showPermissionDialog();
        }
    }

    // 定位结果回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Failed fixes are ignored and leave firstLocation true, so a later success still counts
        // as the first.
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (loc != null && loc.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                if (firstLocation) {
                    locationLatLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                    currentLatLng = locationLatLng;
                    cityCode = loc.getCityCode();
                    // 移动地图到当前定位点位置
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16));
                    addCenterMarker(currentLatLng);
                    mapOverlay.setMarker(centerMarker);
                    requestNearCompanies();
                }
                // After one successful fix, later fixes change nothing until onResume resets the
                // flag.
                firstLocation = false;
            }

        }
    };

    /**
     * Records the marker and returns false so the map's default marker handling, including its
     * info window, still runs.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        clickedMarker = marker;
        return false;
    }

    /**
     * Hides the info window of the last tapped marker.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (clickedMarker != null) {
            clickedMarker.hideInfoWindow();
        }
    }

    /**
     * Cancel only closes the dialog; Settings also opens this app's settings page.
     */
    private void showPermissionDialog() {
        if (!permissionDialogShown) {
            new ConfirmDialog.Builder(this).setTitle("打开\"定位服务\"来允许App获取您的位置")
                    .setMessage("若不允许，将无法使用地图相关功能")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            CommonUtils.openAppSettings(NearCompanyActivity.this);
                        }
                    }).setGravity(Gravity.CENTER)
                    .setCanceledOnTouchOutside(true)
                    .create().show();

            permissionDialogShown = true;
        }
    }
}
