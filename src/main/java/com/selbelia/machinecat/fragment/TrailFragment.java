/*
 * Shows one machine's location trail for a chosen day on an AMap map, plus a button that centres
 * the map on the user's own position. Day navigation clears the map, shifts the date shown in
 * dateTv and asks the presenter to load that day. drawTrail receives the loaded points and adds
 * markers, a polyline and a camera fit. The location client delivers one fix, hands it to the
 * map's location layer and stops. cameraState is shared by the position button, the location
 * callback and the camera listener, and it drives the button's pressed look; every lifecycle
 * callback is forwarded to the map view.
 */
package com.selbelia.machinecat.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.selbelia.machinecat.ProApplication;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.activity.TrailActivity;
import com.selbelia.machinecat.base.BaseFragment;
import com.selbelia.machinecat.component.DaggerTrailFragmentComponent;
import com.selbelia.machinecat.e.TrailFragmentHolder;
import com.selbelia.machinecat.presenter.TrailPresenter;
import com.selbelia.machinecat.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrailFragment extends BaseFragment implements LocationSource {
    /**
     * Formatted once when the class loads, so it keeps that value for the life of the process; the
     * watcher compares it with the dateTv text to decide whether the forward-day row is shown.
     */
    private static String today = DateUtils.formatDate(new Date());

    private int myLocationType = 1;
    @BindView(R.id.map) MapView mapView;
    private AMap map;
    @BindView(R.id.yesterdayBtn) public Button yesterdayBtn;
    @BindView(R.id.dateTv) public TextView dateTv;
    @BindView(R.id.datePickBtn) Button datePickBtn;
    @BindView(R.id.tomorrowBtm) public Button tomorrowBtm;
    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Latest successful fix; while it is null, the position button requests location instead of
     * moving the camera.
     */
    private LatLng lastLatLng;
    /**
     * Host activity, cast in initData; it supplies eqNo, the permission request and the date
     * picker.
     */
    private TrailActivity activity;
    @BindView(R.id.yesterdayLay) public RelativeLayout yesterdayLay;
    @BindView(R.id.tomorrowLay) public RelativeLayout tomorrowLay;
    /**
     * Collects every point drawn since the last clearMap, so zoomToBounds fits all of them.
     */
    private LatLngBounds.Builder boundsBuilder;
    private Polyline trailLine;
    /**
     * Every marker added by addMarker, kept so clearMap can remove them from the map.
     */
    private ArrayList<Marker> markers = new ArrayList<Marker>();
    @BindView(R.id.getPositionBtn) Button getPositionBtn;

    // 0: idle, 1: moving to the user's position, 2: showing the user's position
    private int cameraState = 0;
    /**
     * Set by the Dagger injection in initData and used by every loadTrail call.
     */
    TrailPresenter presenter;

    @Override protected int getLayoutId() {
        return R.layout.trail_fragment_layout;
    }

    @Override protected void initParams() {
    }

    @Override protected void initViews() {
        // Hides the forward-day row whenever the shown date equals today, so no step past today is
        // offered.
        dateTv.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override public void afterTextChanged(Editable editable) {
                if (editable.toString().equals(today)) {
                    tomorrowLay.setVisibility(View.GONE);
                } else {
                    tomorrowLay.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Loads one day: the same text is passed as both start and end date, with the activity's
        // eqNo in the slot that requestTrail names machineNum.
        presenter.loadTrail(dateTv.getText().toString(), dateTv.getText().toString(), activity.eqNo);
    }

    @Override protected void initData(Bundle savedInstanceState) {
        // Injection comes first so presenter is set before any loadTrail call; the cast activity
        // is needed by loadData and the click handlers.
        DaggerTrailFragmentComponent.builder().trailFragmentHolder(new TrailFragmentHolder(this)).build().inject(this);
        activity = (TrailActivity) getActivity();
        // Starts on today, which is why the forward-day row also starts hidden.
        dateTv.setText(TrailFragment.today);
        tomorrowLay.setVisibility(View.GONE);
        // The map view must get onCreate with the saved state before init calls getMap on it.
        mapView.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
    }

    /**
     * Configures the map UI, installs this fragment as the location source and builds a location
     * client that stops after one fix, then wires the position button and the camera listener that
     * update cameraState.
     */
    private void init(Bundle savedInstanceState) {
        map = mapView.getMap();
        map.setLocationSource(this);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setScaleControlsEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setCompassEnabled(true);
        map.getUiSettings().setLogoPosition(2);
        // Enabling my-location makes the map call activate with its listener, and locationCallback
        // forwards fixes to that listener.
        map.setMyLocationEnabled(true);
        map.setMyLocationStyle(createLocationStyle());
        myLocationType = 1;
        map.setMyLocationType(myLocationType);
        map.getUiSettings().setRotateGesturesEnabled(false);

        locationClient = new AMapLocationClient(getActivity());
        locationClient.setLocationListener(locationCallback);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // The client would repeat every 10 s, but locationCallback stops it after the first
        // successful fix, so the interval only matters while fixes keep failing.
        locationOption.setInterval(10 * 1000);
        locationClient.setLocationOption(locationOption);

        getPositionBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // With a known fix, the camera animates to it at zoom 16 over 200 ms and
                // cameraState becomes 1; onCameraChangeFinish then moves it to 2 and shows the
                // pressed background.
                if (lastLatLng != null) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, 16f), 200, null);
                    cameraState = 1;
                } else {
                    // Without a fix, Android 6.0 and later go through the activity's permission
                    // request, while earlier versions start the client directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        activity.requestLocationPermission();
                    } else {
                        startLocation();
                    }
                }
            }
        });

        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override public void onCameraChange(CameraPosition cameraPosition) {
                // Any camera movement while the button looks pressed, such as the user panning,
                // resets it to idle with the normal background.
                if (cameraState == 2) {
                    cameraState = 0;
                    getPositionBtn.setBackgroundResource(R.drawable.get_position_normal);
                }
            }

            @Override public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Only the button or a new fix sets state 1, so other animations such as
                // zoomToBounds leave the button's look unchanged.
                if (cameraState == 1) {
                    cameraState = 2;
                    getPositionBtn.setBackgroundResource(R.drawable.get_position_pressd);
                }
            }
        });
    }

    /**
     * On error code 0, it marks the camera as moving to the user, passes the fix to the map's
     * location layer, keeps it as lastLatLng and stops the client; failed fixes are ignored, so
     * the client keeps trying.
     */
    private AMapLocationListener locationCallback = new AMapLocationListener() {
        @Override public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                cameraState = 1;
                locationListener.onLocationChanged(aMapLocation);
                lastLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                locationClient.stopLocation();
            }
        }
    };

    /**
     * Called by the map once its location layer is enabled; locationCallback sends each successful
     * fix to the listener stored here.
     */
    @Override public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
    }

    /**
     * Does nothing once deactivate has released the client, since deactivate sets locationClient
     * to null.
     */
    public void startLocation() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    /**
     * Scales the user-location icon by screen width: for a 1080 px screen, 1080 / 750 * 63 * 2 / 3
     * gives 60.48, which is truncated to a 60 px square. A result of zero or less falls back to 10
     * px. The anchor is given as fractions of the icon's width and height.
     */
    public MyLocationStyle createLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.anchor(20f / 42f, 38f / 68f);
        Bitmap imgBit = BitmapFactory.decodeResource(getResources(), R.mipmap.map_user_location);
        Matrix matrix = new Matrix();
        int iconSize = (int) (ProApplication.getInstance().getAppHelper().getScreenWidth() / 750d * 63 * 2 / 3);
        if (iconSize <= 0) {
            iconSize = 10;
        }
        imgBit = Bitmap.createScaledBitmap(imgBit, iconSize, iconSize, true);
        matrix.postRotate(0, 20f / 42f, 38f / 68f);
        BitmapDescriptor descriptor = BitmapDescriptorFactory
                .fromBitmap(Bitmap.createBitmap(imgBit, 0, 0, imgBit.getWidth(), imgBit.getHeight(), matrix, true));
        myLocationStyle.myLocationIcon(descriptor);
        myLocationStyle.radiusFillColor(0x88C0DF);
        myLocationStyle.strokeColor(0x88C0DF);
        myLocationStyle.strokeWidth(1f);
        return myLocationStyle;
    }

    /**
     * Called by the map and by onDestroy; it stops and destroys the client, and nulling it makes
     * later startLocation calls do nothing and lets a second call skip the release.
     */
    @Override public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * The marker returned by the map is stored so clearMap can remove it later; the anchor is a
     * fraction of the icon's width and height.
     */
    public void addMarker(LatLng position, int resid, float anchorU, float anchorV) {
        MarkerOptions options = new MarkerOptions();
        options.position(position);
        options.draggable(false);
        options.icon(BitmapDescriptorFactory.fromResource(resid));
        options.anchor(anchorU, anchorV);
        markers.add(map.addMarker(options));
    }

    /**
     * Must run before another day is drawn, otherwise the old line and markers stay on the map and
     * the new bounds would also take in the old points.
     */
    public void clearMap() {
        if (trailLine != null) {
            trailLine.remove();
        }
        for (Marker marker : markers) {
            if (marker != null) {
                marker.remove();
            }
        }
        // Resetting the builder makes the next drawTrail start with fresh bounds.
        boundsBuilder = null;
    }

    @OnClick({ R.id.datePickBtn, R.id.yesterdayBtn, R.id.tomorrowBtm, R.id.yesterdayLay, R.id.tomorrowLay, R.id.dateTv })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.datePickBtn:
            case R.id.dateTv:
                String text = dateTv.getText().toString();
                // A range is shown as two dates joined by '~', and spaces are stripped first, so
                // 'A ~ B' splits into 'A' and 'B'.
                if (text.contains("~")) {
                    String[] dates = text.replace(" ", "").split("~");
                    activity.showDatePicker(DateUtils.parseDates(new String[]{dates[0], dates[1]}));
                } else {
                    activity.showDatePicker(DateUtils.parseDates(new String[]{text}));
                }
                break;
            case R.id.yesterdayBtn:
            case R.id.yesterdayLay:
                clearMap();
                // The text is set before loading because loadTrail reads the new date back from
                // dateTv; setting it also runs the watcher that shows or hides the forward row.
                dateTv.setText(DateUtils.previousDay(dateTv.getText().toString()));
                presenter.loadTrail(dateTv.getText().toString(), dateTv.getText().toString(), activity.eqNo);
                break;
            case R.id.tomorrowBtm:
            case R.id.tomorrowLay:
                clearMap();
                dateTv.setText(DateUtils.nextDay(dateTv.getText().toString()));
                presenter.loadTrail(dateTv.getText().toString(), dateTv.getText().toString(), activity.eqNo);
                break;
            default:
                break;
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Releases the location client before the map view is destroyed.
        deactivate();
        mapView.onDestroy();
    }

    @Override public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    public void zoomToBounds() {
        // Null at first and after clearMap until drawTrail includes a point, so an empty trail
        // does not move the camera. The padding is 200 px and the animation lasts 400 ms.
        if(boundsBuilder!=null) {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 200), 400, null);
        }
    }

    /**
     * Lets callers load any date range; unlike the day buttons, it does not change dateTv or clear
     * the map.
     */
    public void requestTrail(String startDate, String endDate, String machineNum) {
        presenter.loadTrail(startDate, endDate, machineNum);
    }

    /**
     * Adds a marker for each point and grows the bounds, then draws one line through all points.
     * With three points you get a start icon, one plain dot and an end icon. A single point gets
     * only the start icon, and the camera zooms to it at 16; two or more points fit the bounds. An
     * empty list adds no markers, so the camera moves only if bounds from earlier points remain.
     */
    public void drawTrail(List<LatLng> data) {
        for (int i = 0; i < data.size(); i++) {
            LatLng latLng = data.get(i);
            if (boundsBuilder == null) {
                boundsBuilder = LatLngBounds.builder();
            }
            boundsBuilder.include(latLng);
            if (i == 0) {
                // The start and end icons are anchored at 0.5, 0.9, which is centred horizontally
                // and near the bottom, while middle dots are centred at 0.5, 0.5.
                addMarker(latLng, R.mipmap.trail_start_dot, 0.5f, 0.9f);
            } else if (i == data.size() - 1) {
                addMarker(latLng, R.mipmap.trail_end_dot, 0.5f, 0.9f);
            } else {
                addMarker(latLng, R.mipmap.trail_dot, 0.5f, 0.5f);
            }
        }
        trailLine = map.addPolyline(new PolylineOptions().addAll(data).width(8).color(Color.parseColor("#1F78F0")));
        if(data.size()==1) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(data.get(0), 16), 200, null);
        } else {
            zoomToBounds();
        }
    }

}
