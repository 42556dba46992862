/*
 * Shows device positions in one container, as a map fragment and a paged list fragment. actionType
 * from the intent picks the mode: 2 shows a switch button, asks for location permission and loads
 * map markers, while other values start on the list with the button hidden. listMode tracks which
 * view is up; it is read from shared preferences in initParams and written back in onDestroy.
 * initData relies on initParams having set actionType and listMode. Data from the injected
 * DistributionPresenter reaches the fragments through the public methods such as showDevices,
 * showMarker and onLocationReceived.
 */
package com.selbelia.machinecat.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;

import com.amap.api.maps.model.LatLng;
import com.baidu.mobstat.StatService;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.base.BaseActivity;
import com.selbelia.machinecat.component.DaggerDistributionActivityComponent;
import com.selbelia.machinecat.entity.DevicePosition;
import com.selbelia.machinecat.fragment.DistributionListFragment;
import com.selbelia.machinecat.fragment.DistributionMapFragment;
import com.selbelia.machinecat.e.DistributionActivityHolder;
import com.selbelia.machinecat.presenter.DistributionPresenter;
import com.selbelia.machinecat.util.ActivityUtils;
import com.selbelia.machinecat.util.NetworkUtils;
import com.selbelia.machinecat.util.SpUtils;

import java.util.ArrayList;

public class DistributionActivity extends BaseActivity {
    private TextView titleView;
    private Button switchButton;
    @BindView(R.id.box)
    LinearLayout box;
    @Inject
    DistributionPresenter presenter;
    DistributionMapFragment mapFragment;
    DistributionListFragment listFragment;
    /**
     * Last page shown by the list; loadNextPage asks for page + 1 and showDevices stores the page
     * number once it arrives.
     */
    public int page = 1;
    /**
     * true while the list is the visible view.
     */
    public Boolean listMode = false;
    public int actionType = 1;
    public String title = "";
    /**
     * Set from the first location fix only; later fixes leave it as it is.
     */
    public LatLng myLocation;
    private boolean firstLoad = true;

    /**
     * Requested together under request code 1 when either location permission is missing.
     */
    protected String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * The button shows the icon of the view it would switch to: the list icon while the map is up,
     * and the map icon while the list is up. listMode is flipped by the click listener, not here.
     */
    private void showMapView() {
        StatService.onEvent(this, "distributionClickMap", "pass", 1);
        switchButton.setBackground(getResources().getDrawable(R.mipmap.list));
        getSupportFragmentManager().beginTransaction().hide(listFragment).show(mapFragment).commit();
    }

    private void showListView() {
        StatService.onEvent(this, "distributionClickList", "pass", 1);
        switchButton.setBackground(getResources().getDrawable(R.mipmap.map));
        getSupportFragmentManager().beginTransaction().show(listFragment).hide(mapFragment).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.distribution_activity_layout;
    }

    /**
     * Only the first fix is kept, and the list recomputes its distances once at that moment.
     */
    public void onLocationReceived(double lat, double lng) {
        if (myLocation== null){
            myLocation = new LatLng(lat, lng);
            listFragment.refreshDistances();
        }
    }

    /**
     * Pages are always requested 20 devices at a time.
     */
    public void loadPage(int pageNo) {
        presenter.loadDevicePage(pageNo, 20);
    }

    public void showDevices(int pageNo, ArrayList<DevicePosition.DataBean> devices) {
        page = pageNo;
        listFragment.showData(pageNo, devices);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView = getTitleView();
        switchButton = getRightButton();

        // Only mode 2 offers switching; the starting icon follows the same rule as showMapView and
        // showListView.
        if(actionType==2){
            switchButton.setVisibility(View.VISIBLE);
            if(!listMode){
                switchButton.setBackground(getResources().getDrawable(R.mipmap.list));
            }else{
                switchButton.setBackground(getResources().getDrawable(R.mipmap.map));
            }
        }else{
            switchButton.setVisibility(View.GONE);
        }

        title = getIntent().getStringExtra("title");
        titleView.setText(title);

        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the view, then flips listMode so it names the view now showing.
                if (!listMode) {
                    showListView();
                }else{
                    showMapView();
                }
                listMode = !listMode;
            }
        });


        DaggerDistributionActivityComponent.builder().distributionActivityHolder(new DistributionActivityHolder(this)).build().inject(this);

        if (savedInstanceState != null) {
            // Recreated: the fragment manager has brought both fragments back, shown or hidden as
            // they were, so the fields take those and nothing is added again.
            mapFragment = (DistributionMapFragment) getSupportFragmentManager().findFragmentByTag("distributionMapFragment");
            listFragment = (DistributionListFragment) getSupportFragmentManager().findFragmentByTag("distributionListFragment");
            return;
        }
        // On a fresh start both fields are null, so new fragments are made.
        if (mapFragment == null) {
            mapFragment = new DistributionMapFragment();
        }
        if (listFragment == null) {
            listFragment = new DistributionListFragment();
        }

        // Runtime permissions exist only from Android 6.0 on, so the check is skipped below that.
        // A grant restarts location in the map fragment through onRequestPermissionsResult.
        if(actionType==2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    android.support.v4.app.ActivityCompat.requestPermissions(this, permissions, 1);
                }
            }

            // Both fragments are added under the tags the recreation branch uses, and the one not
            // in use is hidden.
            if(!listMode) {
                StatService.onEvent(this, "distributionShowMap", "pass", 1);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.box, mapFragment, "distributionMapFragment")
                        .add(R.id.box, listFragment, "distributionListFragment")
                        .hide(listFragment)
                        .commit();
            }else{
                StatService.onEvent(this, "distributionShowList", "pass", 1);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.box, mapFragment, "distributionMapFragment")
                        .add(R.id.box, listFragment, "distributionListFragment")
                        .hide(mapFragment)
                        .commit();
            }
        }else{
            // In modes other than 2, the map is added but kept hidden and the switch button is
            // gone, so the list is what shows.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.box, mapFragment, "distributionMapFragment")
                    .add(R.id.box, listFragment, "distributionListFragment")
                    .hide(mapFragment)
                    .commit();
        }
    }

    public void showMarker(LatLng position, String title, String snippet, String iconName,String ecomUrl, String eqNo) {
        mapFragment.addMarker(position, title, snippet, iconName,ecomUrl, eqNo);
    }

    @Override
    protected void initParams() {
        // Defaults to 1 when the intent has no actionType.
        actionType = getIntent().getIntExtra("actionType", 1);
        // Any exception from configuring is caught so that the screen still opens.
        try {
            ActivityUtils.configure(this);
        } catch (Exception e) {
        }

        // Default false means a first visit in mode 2 starts on the map.
        listMode  = SpUtils.getBoolean("DistributionShowList",false);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        // Nothing is requested without a network. Markers load only in mode 2, as up to 100 from
        // page 1.
        if (NetworkUtils.isNetworkAvailable(this)) {
            presenter.loadDevicePage(page, 20);
            if(actionType==2) {
                presenter.loadMarkers(1, 100);
            }
        }
    }

    public void loadAllPages() {
        presenter.loadMarkers(1,100);
    }

    public void loadNextPage() {
       presenter.loadDevicePage(page+1,20);
    }

    public void refreshMap(){
        mapFragment.moveCameraToBounds();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode: 22 carries a list position and a new device name, which are
        // applied to that list row; other results do nothing.
        switch (resultCode){
            case 22:
                if(listFragment!=null) {
                    listFragment.updateNickName(data.getIntExtra("position", 0),data.getStringExtra("deviceName"));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stored when the activity is destroyed, so the next visit opens on the same view.
        SpUtils.put("DistributionShowList",listMode);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 1 is the location request from initData. Only the first permission's result
        // decides whether location restarts or a toast is shown.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mapFragment.restartLocation();
                } else {
                    showToastById(R.string.request_rejected_no_distance);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
