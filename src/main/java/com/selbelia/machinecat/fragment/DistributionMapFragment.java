/*
 * Shows devices on an AMap map with a blue-dot user location and fits the camera to all device
 * markers. DistributionActivity supplies markers through addMarker. Each call widens a shared
 * bounds builder and stores the marker's detail URL and eqNo under its position string, which the
 * info-window click reads back to open a detail page. One successful location fix goes to the map
 * and to the activity, and then the camera fits the markers. cameraState links the locate button,
 * the location callback and the camera callbacks to swap the button's image.
 */
package com.selbelia.machinecat.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.selbelia.machinecat.ProApplication;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.adapter.MarkerInfoWindowAdapter;
import com.selbelia.machinecat.activity.DistributionActivity;
import com.selbelia.machinecat.activity.WebAcitivity;
import com.selbelia.machinecat.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DistributionMapFragment extends BaseFragment implements LocationSource {
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.getPositionBtn)
    Button getPositionBtn;

    private DistributionActivity distributionActivity;
    private int locationType=1;          //当前地图的定位模式
    private HashMap<String, String> markerInfo = new HashMap<>();
    /**
     * Null until the first addMarker; moveCameraToBounds does nothing while it is null.
     */
    private LatLngBounds.Builder boundsBuilder;
    /**
     * Set only from a successful fix; until then the locate button does nothing.
     */
    private LatLng currentLatLng;
    private RelativeLayout layout;

    @Override
    protected int getLayoutId() {
        return R.layout.map_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        layout= this.getTitleBar();
        layout.setVisibility(View.GONE);
        // MapView needs onCreate with the saved state before getMap(); onResume, onPause and
        // onDestroy below forward the rest of the lifecycle.
        mapView.onCreate(savedInstanceState);
        aMap=mapView.getMap();
        // Registering this fragment as LocationSource makes the map call activate() with the
        // listener that the location callback feeds.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.getUiSettings().setLogoPosition(2);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(createLocationStyle());
        locationType=1;
        aMap.setMyLocationType(locationType);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.setOnInfoWindowClickListener(infoWindowClickListener);

        // Built with the distributionActivity set in initParams. Fixes are requested every 10 s in
        // battery-saving mode, but the listener stops the client after the first fix with error
        // code 0, so failures keep polling while a success ends it.
        locationClient = new AMapLocationClient(distributionActivity);
        locationClient.setLocationListener(locationListener);
        locationOption=new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setInterval(10000);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        infoWindowAdapter = new MarkerInfoWindowAdapter();
        aMap.setInfoWindowAdapter(infoWindowAdapter);    //设置定制的标记样式

        getPositionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zoom 16 with a 200 ms animation, once a good fix has come in.
                if (currentLatLng == null) {
                    return;
                }
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16),200,null);
                // State 1 makes onCameraChangeFinish show the pressed image once this animation
                // stops.
                cameraState=1;
            }
        });

        //监控地图移动变化
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // State 2 means the camera sits on the user's fix; any move away resets it to 0
                // and restores the normal image.
                if(cameraState==2){
                    cameraState=0;
                    getPositionBtn.setBackgroundResource(R.drawable.get_position_normal);
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {  //移动停止后的回调
                // Only a move started by the locate button or a location fix (state 1) ends in
                // state 2.
                if (cameraState==1){
                    cameraState=2;
                    getPositionBtn.setBackgroundResource(R.drawable.get_position_pressd);
                }
            }
        });
    }

    private MarkerInfoWindowAdapter infoWindowAdapter;

    AMap.OnInfoWindowClickListener infoWindowClickListener= new AMap.OnInfoWindowClickListener() {
        @Override
        public void onInfoWindowClick(Marker marker) {
            // The URL and eqNo are looked up by the marker's position string, so two markers at
            // the same coordinates share the last values stored.
            if(marker.isInfoWindowShown()){
                Intent intent=new Intent(activity,WebAcitivity.class);
                intent.putExtra("url",markerExtras.get(marker.getPosition().toString()));
                intent.putExtra("eqNo",markerExtras.get(marker.getPosition().toString()+"eqNo"));
                intent.putExtra("title",getString(R.string.equipment_detail));
                startActivity(intent);
            }
        }
    };

    /**
     * Needs aMap, so initData must have run. The icon is loaded from the assets path
     * 1014/<iconName>.png.
     */
    public void addMarker(LatLng position, String title, String snippet, String iconName,
                          String ecomUrl,String eqNo) {
        if (boundsBuilder==null){
            boundsBuilder = LatLngBounds.builder();
        }
        boundsBuilder.include(position);
        // Keyed by title, so a repeated title keeps only the latest snippet.
        markerInfo.put(title, snippet);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(position);
        markerOption.title(title).snippet(snippet);
        markerOption.draggable(false);
        markerOption.icon(BitmapDescriptorFactory.fromAsset("1014/" + iconName + ".png"));
        markers.add(aMap.addMarker(markerOption));
        markerExtras.put(position.toString(),ecomUrl);
        markerExtras.put(position.toString()+"eqNo",eqNo);
    }

    private Map<String,String> markerExtras=new HashMap<>();
    private ArrayList<Marker> markers=new ArrayList<>();

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    @Override
    protected void initParams() {
        distributionActivity= (DistributionActivity) getActivity();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void loadData() {
    }

    private AMap aMap;                                   //地图实在类

    private OnLocationChangedListener locationChangedListener;
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener=onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        locationChangedListener=null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient=null;
    }

    /*定位发生改变时调用*/
    private AMapLocationListener locationListener=new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Non-zero error codes are ignored and the client keeps running on its interval.
            if (aMapLocation.getErrorCode()==0){
                cameraState = 1;
                // Hands the fix to the map's my-location layer through the listener from
                // activate().
                locationChangedListener.onLocationChanged(aMapLocation);
                currentLatLng=new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                distributionActivity.onLocationReceived(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                // Because the client stops after one fix, later fixes come only through
                // restartLocation.
                locationClient.stopLocation();
                // Fits all markers added so far; with none, the camera is not moved here.
                moveCameraToBounds();
            }
        }
    };

    /**
     * Does nothing after deactivate() has nulled the client. Otherwise it shows a toast and
     * requests fixes again until the next successful one stops them.
     */
    public void restartLocation(){
        if (locationClient!=null){
            showToastById(R.string.start_location);
            locationClient.startLocation();
        }
    }

    public MyLocationStyle createLocationStyle(){
        MyLocationStyle locationStyle=new MyLocationStyle();
        locationStyle.anchor(0.47619047619047616f, 0.5588235f);
        // Scales with screen width against a 750-wide reference: on a 1080-pixel screen
        // 1080/750*63*2/3 = 60.48, cast to 60 pixels. A result of 0 or less falls back to 10.
        int iconSize = (int) (ProApplication.getInstance().getAppHelper().getScreenWidth() / 750.0 * 63 * 2 / 3);
        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.map_user_location);
        if(iconSize<=0){
            iconSize = 10;
        }
        Bitmap bitmap = Bitmap.createScaledBitmap(iconBitmap, iconSize, iconSize, true);
        Matrix matrix = new Matrix();
        matrix.postRotate(0, 0.47619047619047616f, 0.5588235f);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        locationStyle.radiusFillColor(0x88C0DF);
        locationStyle.strokeColor(0x88C0DF);
        locationStyle.strokeWidth(1);
        return locationStyle;
    }

    public void moveCameraToBounds(){
        if(boundsBuilder != null){
            // Padding of 100 on each side; with one marker the bounds are a single point.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and destroys the location client before the MapView is destroyed.
        deactivate();
        mapView.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible with no markers asks the activity to load all pages, then refits
        // whatever bounds exist.
        if(!hidden){
            if(markers.size() == 0){
                distributionActivity.loadAllPages();
            }
            moveCameraToBounds();
        }
    }

    /**
     * 0 idle, 1 moving to the fix, 2 on the fix; see the camera listener in initData.
     */
    private int cameraState=0;         //当前移动到定位地点的状态
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }
}
