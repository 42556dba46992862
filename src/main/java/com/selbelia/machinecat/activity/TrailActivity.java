/*
 * Hosts a trail fragment and a date-picker fragment stacked in the box layout and switches between
 * them, with the picker hidden at start. showDatePicker and showTrailFragment swap which one is
 * visible, and the trailShown flag and the Clear button's visibility follow each swap. Back, from
 * both the title-bar button and the hardware key, closes the activity while the trail is showing
 * and otherwise returns to it. The public methods showDate and showDateRange write the date label
 * on the trail fragment and ask it to load the trail for eqNo over that span.
 * requestLocationPermission starts location on the trail fragment at once when both location
 * permissions are held, and otherwise after the permission result arrives.
 */
package com.selbelia.machinecat.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.selbelia.machinecat.ProApplication;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.base.BaseActivity;
import com.selbelia.machinecat.fragment.DatePickerFragment;
import com.selbelia.machinecat.fragment.TrailFragment;

import java.util.Date;
import java.util.List;

/**
 * 设备轨迹页
 */
public class TrailActivity extends BaseActivity {

    /**
     * Container that both fragments are added into; after initData only the trail fragment is
     * visible in it.
     */
    @BindView(R.id.box)
    LinearLayout box;

    private TrailFragment trailFragment;
    private DatePickerFragment datePickerFragment;
    private Button clearBtn;

    /**
     * Device number from the "eqNo" intent extra, passed to every trail request; getStringExtra
     * returns null when the extra is absent, which replaces the empty default.
     */
    public String eqNo = "";
    /**
     * True while the trail fragment is visible; decides whether back finishes the activity or
     * returns from the picker.
     */
    private boolean trailShown = true;

    /**
     * Passed to requestPermissions with request code 1; the grant results come back in this order,
     * so index 0 is coarse location.
     */
    protected String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected int getLayoutId() {
        return R.layout.trail_activity_layout;
    }

    @Override
    protected void initParams() {
        eqNo = getIntent().getStringExtra("eqNo");
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(R.string.device_trajectory);
        // The right title-bar button is reused as a text-only Clear button that stays hidden until
        // the picker is shown and then clears the picker's selection.
        clearBtn = getRightButton();
        clearBtn.setBackground(null);
        clearBtn.setVisibility(View.GONE);
        clearBtn.setText(getString(R.string.clear));
        ProApplication.getInstance().getAppHelper().setMargin(clearBtn, 0, 0, 30, 0);
        clearBtn.setBackgroundResource(0);
        // The layout params are changed in place after setMargin, so the button takes its size
        // from its text.
        clearBtn.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        clearBtn.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerFragment.clearSelection();
            }
        });
        // Same finish-or-return rule as the back key in onKeyDown.
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(trailShown){
                    finish();
                }else{
                    showTrailFragment();
                }
            }
        });
        if (savedInstanceState != null) {
            // Recreated: the fragment manager has brought both fragments back, shown or hidden as
            // they were, so the fields take those and nothing is added again.
            trailFragment = (TrailFragment) getSupportFragmentManager().findFragmentByTag("trailFragment");
            datePickerFragment = (DatePickerFragment) getSupportFragmentManager().findFragmentByTag("datePickerFragment");
            return;
        }
        // On a first start both fields are still null here, so fresh fragments are created.
        if (datePickerFragment == null) {
            datePickerFragment = new DatePickerFragment();
        }
        if (trailFragment == null) {
            trailFragment = new TrailFragment();
        }
        // One transaction adds both fragments under the tags that the restore branch looks up,
        // then hides the picker so the trail shows first; the tag strings must match the
        // findFragmentByTag calls.
        getSupportFragmentManager().beginTransaction().add(R.id.box,trailFragment,"trailFragment").add(R.id.box,datePickerFragment,"datePickerFragment").hide(datePickerFragment).commit();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Single-day view: the label shows the date, the yesterday control is made visible, and the
     * trail is requested with the same date as both start and end.
     */
    public void showDate(String date) {
        trailFragment.dateTv.setText(date);
        trailFragment.yesterdayLay.setVisibility(View.VISIBLE);
        trailFragment.requestTrail(date, date,eqNo);
    }

    /**
     * Starts location only when both coarse and fine location are already granted; otherwise it
     * asks for all four permissions and continues in onRequestPermissionsResult.
     */
    public void requestLocationPermission() {
        int hasCoarseLocationPermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int hasFineLocationPermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasCoarseLocationPermission == PackageManager.PERMISSION_GRANTED && hasFineLocationPermission == PackageManager.PERMISSION_GRANTED) {
            trailFragment.startLocation();
        } else {
            // 申请权限
            android.support.v4.app.ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    /**
     * Range view: the label is built from the date_range format string with start and end, both
     * day-step controls are hidden, and the trail is loaded for the whole span.
     */
    public void showDateRange(String start, String end) {
        trailFragment.dateTv.setText(String.format(getString(R.string.date_range), start, end));
        trailFragment.yesterdayLay.setVisibility(View.GONE);
        trailFragment.tomorrowLay.setVisibility(View.GONE);
        trailFragment.requestTrail(start, end,eqNo);
    }

    /**
     * The flag and the Clear button change before the swap so that back and clear follow the
     * picker state; the current selection is then handed to the picker.
     */
    public void showDatePicker(List<Date> selectedDates) {
        clearBtn.setVisibility(View.VISIBLE);
        trailShown = false;
        getSupportFragmentManager().beginTransaction().hide(trailFragment).show(datePickerFragment).commit();
        datePickerFragment.setSelectedDates(selectedDates);
    }

    /**
     * Reverses showDatePicker: Clear is hidden, the flag is set, and the trail fragment becomes
     * visible again.
     */
    public void showTrailFragment() {
        clearBtn.setVisibility(View.GONE);
        trailShown = true;
        getSupportFragmentManager().beginTransaction().hide(datePickerFragment).show(trailFragment).commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 1 is the request code used in requestLocationPermission.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only the first result, coarse location, decides whether location starts.
                    trailFragment.startLocation();
                } else {
                    // 请求权限被拒绝
                    showToastById(R.string.request_rejected_no_distance);
                }
                break;
            }
        }
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // Back is consumed here and never reaches the default handling; it finishes the activity
        // only while the trail is showing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if(trailShown){
                finish();
            }else{
                showTrailFragment();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
