/*
 * Hosts four fragments behind a bottom tab bar and routes system events to them. initTabs
 * registers the tabs in display order. Later handlers fetch a fragment from the bar by its
 * title-string tag and cache it in a field. Back presses go to the coupon tab's own history first
 * and otherwise to a two-press exit. Activity results either end the process or pass a renamed
 * device to the equipment tab. Resuming on the mine tab refreshes mine and home data. The activity
 * also registers with AppManager and reports pause and resume to StatService.
 */
package com.selbelia.machinecat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.selbelia.machinecat.fragment.CouponFragment;
import com.selbelia.machinecat.fragment.EquipmentFragment;
import com.selbelia.machinecat.fragment.HomeFragment;
import com.selbelia.machinecat.fragment.MineFragment;
import com.startsmake.mainnavigatetabbar.widget.MainNavigateTabBar;

public class MainActivity extends FragmentActivity {
    private MainNavigateTabBar.TabParam couponTab;
    private MainNavigateTabBar.TabParam mineTab;
    private CouponFragment couponFragment;
    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    private EquipmentFragment equipmentFragment;
    /**
     * ButterKnife.bind fills this field in onCreate, and initTabs then assigns it again with
     * findViewById using the same id.
     */
    @BindView(R.id.mainTabBar)
    MainNavigateTabBar mNavigateTabBar;
    /**
     * Starts at 0, so the first back press is always more than two seconds after it and only shows
     * the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Kept alongside the tab dot and the mine fragment's count by setBadgeCount.
     */
    public int badgeCount = 0;

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    // a second back press within two seconds exits the app
    private void exitOnDoubleBack() {
        // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 gives
        // 1500, which is not above 2000, so the app exits; a press at 13000 instead gives 3000 and
        // restarts the window.
        if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), getString(R.string.pass_again_exti), Toast.LENGTH_SHORT).show();
            this.lastBackPressTime = System.currentTimeMillis();
            return;
        }
        finish();
        System.exit(0);
    }

    public void setStatusBarColor(int color) {
        // Below KitKat nothing happens. On KitKat only a translucent status bar is requested and
        // the color is ignored. From Lollipop the window draws the bar background in the given
        // color, with the layout flags letting content extend beneath it.
        if (isKitKatOrLater() && !isLollipopOrLater()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (isLollipopOrLater()) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    protected void initTabs(Bundle bundle) {
        this.mNavigateTabBar = (MainNavigateTabBar) findViewById(R.id.mainTabBar);
        // Hands the bar the bundle it wrote in onSaveInstanceState, before any tabs are added.
        this.mNavigateTabBar.onRestoreInstanceState(bundle);
        // The coupon and mine descriptors are kept in fields because their title value is later used
        // to look up those fragments.
        this.couponTab = new MainNavigateTabBar.TabParam(R.mipmap.coupon_gray, R.mipmap.coupon_blue, R.string.coupon);
        this.mineTab = new MainNavigateTabBar.TabParam(R.mipmap.mine_gray, R.mipmap.mine_blue, R.string.mine);
        // The addTab order fixes the indices: home 0, equipment 1, coupon 2, mine 3. onKeyDown and
        // onResume compare against 2 and 3.
        this.mNavigateTabBar.addTab(HomeFragment.class, new MainNavigateTabBar.TabParam(R.mipmap.home_gray, R.mipmap.home_blue, R.string.home_page));
        this.mNavigateTabBar.addTab(EquipmentFragment.class, new MainNavigateTabBar.TabParam(R.mipmap.equipment_gray, R.mipmap.equipment_blue, R.string.equipment));
        this.mNavigateTabBar.addTab(CouponFragment.class, this.couponTab);
        this.mNavigateTabBar.addTab(MineFragment.class, this.mineTab);
    }

    public void setMineTabDot(boolean visible) {
        // The dot is found by the mine title string, the same text the mineTab descriptor was
        // built with.
        this.mNavigateTabBar.setTabDot(getString(R.string.mine), visible);
    }

    /**
     * Example: setBadgeCount(3) shows the mine dot and passes 3 to the fragment; setBadgeCount(0)
     * hides the dot. The fragment is updated only if an earlier lookup has already cached it.
     */
    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
        setMineTabDot(badgeCount > 0);
        if (this.mineFragment != null) {
            this.mineFragment.setMsgCount(badgeCount);
        }
    }

    public int getCurrentTab() {
        return this.mNavigateTabBar.getCurrentSelectedTab();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode, so RESULT_OK from any started activity closes this
        // one and ends the process.
        switch (resultCode) {
            case RESULT_OK:
                finish();
                System.exit(0);
                return;
            // Result code 22 passes the "type", "position" and "deviceName" extras to the
            // equipment fragment (both ints default to 0), looking the fragment up by its title
            // tag on first use.
            case 22:
                if (this.equipmentFragment == null) {
                    this.equipmentFragment = (EquipmentFragment) this.mNavigateTabBar.findFragmentByTag(getString(R.string.equipment));
                }
                this.equipmentFragment.updateChildNickName(data.getIntExtra("type", 0), data.getIntExtra("position", 0), data.getStringExtra("deviceName"));
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main_activity);
        // Binding happens before initTabs, which uses the bar straight away.
        ButterKnife.bind(this);
        initTabs(bundle);
        // Registered here and removed in onDestroy, so AppManager only holds activities that are
        // still alive.
        com.selbelia.machinecat.util.AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.selbelia.machinecat.util.AppManager.getInstance().removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Index 2 is the coupon tab; if its fragment has its own back history, the press steps
            // back inside it instead of counting towards exit.
            if (this.mNavigateTabBar.getCurrentSelectedTab() == 2) {
                if (this.couponFragment == null) {
                    this.couponFragment = (CouponFragment) this.mNavigateTabBar.findFragmentByTag(this.couponTab.title);
                }
                if (this.couponFragment == null || !this.couponFragment.canGoBack()) {
                    exitOnDoubleBack();
                } else {
                    this.couponFragment.goBack();
                }
            } else {
                exitOnDoubleBack();
            }
            // Returning true consumes every back press, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with StatService.onResume below so the analytics service sees each visible period.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        try {
            // Only on the mine tab (index 3) does resuming refresh mine data and reload home data;
            // any exception from the lookups or calls is caught, so onResume still returns
            // normally.
            if (this.mNavigateTabBar.getCurrentSelectedTab() == 3) {
                if (this.mineFragment == null) {
                    this.mineFragment = (MineFragment) this.mNavigateTabBar.findFragmentByTag(this.mineTab.title);
                }
                this.mineFragment.refreshData();
                if (this.homeFragment == null) {
                    this.homeFragment = (HomeFragment) this.mNavigateTabBar.findFragmentByTag(getString(R.string.home_page));
                }
                this.homeFragment.reloadData();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the bar's state in the same bundle that initTabs passes back on re-creation.
        this.mNavigateTabBar.onSaveInstanceState(outState);
    }
}
