/*
 * Hosts four equipment lists, one per tab, in a ViewPager under a tab indicator, and briefly shows
 * a banner with the device total. Each tab's page index is also the type code sent to the
 * presenter. Results come back through showChildData and updateChildNickName, which route by that
 * same code to the matching child fragment. Loading is lazy: loadData fetches page 1 of tab 0, and
 * each other tab fetches page 1 the first time it is selected while its list is empty. Page 1 of
 * tab 0 also asks the presenter for the count, and showDeviceCount shows a total for five seconds.
 */
package com.selbelia.machinecat.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.selbelia.machinecat.MainActivity;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.adapter.FragmentsPagerAdapter;
import com.selbelia.machinecat.base.BaseFragment;
import com.selbelia.machinecat.component.DaggerEquipmentFragmentComponent;
import com.selbelia.machinecat.entity.Equipment;
import com.selbelia.machinecat.magicindicator.MagicIndicator;
import com.selbelia.machinecat.magicindicator.PageIndicatorHelper;
import com.selbelia.machinecat.magicindicator.buildins.UIUtil;
import com.selbelia.machinecat.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.selbelia.machinecat.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.selbelia.machinecat.magicindicator.navigator.NavigatorAdapter;
import com.selbelia.machinecat.magicindicator.navigator.NavigatorListener;
import com.selbelia.machinecat.magicindicator.navigator.PositionChangeListener;
import com.selbelia.machinecat.magicindicator.title.ColorTransitionTextView;
import com.selbelia.machinecat.e.EquipmentFragmentHolder;
import com.selbelia.machinecat.presenter.EquipmentPresenter;
import com.selbelia.machinecat.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class EquipmentFragment extends BaseFragment {
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.deviceCountTv)
    TextView deviceCountTv;

    /**
     * Tab labels, filled in initParams; index i must describe fragments.get(i), since the
     * navigator and the pager are driven by the same position.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * The four child lists, created in initData with type codes 0 to 3; the null checks there keep
     * existing instances if initData runs again.
     */
    private EquipmentChildFragment allChildFragment;
    private EquipmentChildFragment breakChildFragment;
    private EquipmentChildFragment maintainChildFragment;
    private EquipmentChildFragment lossChildFragment;

    /**
     * Pager pages in tab order; this list goes to the pager adapter, so its order fixes which
     * child each position shows.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Not assigned by this class's own statements; it must be set before loadEquipment,
     * showChildData or loadData run, or those calls throw a NullPointerException.
     */
    EquipmentPresenter presenter;

    /**
     * Cast from getActivity in initData; it supplies the status bar color, statistics events and
     * network checks.
     */
    public MainActivity mainActivity;

    /**
     * Forwards a page and a type code to the presenter; for example, loadEquipment(1, 2) asks for
     * the first page of the maintain tab's list.
     */
    public void loadEquipment(int pageNo, int type) {
        presenter.loadEquipmentList(pageNo, type);
    }

    /**
     * type picks the child list by tab order; values outside 0 to 3 are ignored.
     */
    public void updateChildNickName(int type, int position, String nickName) {
        switch (type) {
            case 0:
                allChildFragment.updateNickName(position, nickName);
                break;
            case 1:
                breakChildFragment.updateNickName(position, nickName);
                break;
            case 2:
                maintainChildFragment.updateNickName(position, nickName);
                break;
            case 3:
                lossChildFragment.updateNickName(position, nickName);
                break;
        }
    }

    /**
     * Hands a loaded page to the child for its type code; as in updateChildNickName, a code
     * outside 0 to 3 drops the data.
     */
    public void showChildData(int type, int page, ArrayList<Equipment.DataBean> beans) {
        switch (type) {
            case 0:
                // Only the all tab with page 1 also asks the presenter to reload the count.
                if (page == 1) {
                    presenter.loadCount();
                }
                allChildFragment.showData(page, beans);
                break;
            case 1:
                breakChildFragment.showData(page, beans);
                break;
            case 2:
                maintainChildFragment.showData(page, beans);
                break;
            case 3:
                lossChildFragment.showData(page, beans);
                break;
        }
    }

    // Message 0 hides the device count banner again
    public Handler countHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.top_push_bottom_out);
                    deviceCountTv.setVisibility(View.GONE);
                    deviceCountTv.startAnimation(animation);
                    break;
            }
        }
    };

    public void showDeviceCount(String count, String flagCount) {
        // Cancelling the pending hide restarts the five-second window: a call at 0 s and another
        // at 3 s keep the banner up until 8 s.
        countHandler.removeMessages(0);
        deviceCountTv.setText(String.format(getString(R.string.total_count), count));
        // The in animation plays only when the banner is not already showing, so repeated counts
        // just update the text.
        if (deviceCountTv.getVisibility() != View.VISIBLE) {
            deviceCountTv.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.top_push_bottom_in);
            deviceCountTv.startAnimation(animation);
        }
        countHandler.sendEmptyMessageDelayed(0, 5000L);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.equipment_layout;
    }

    @Override
    protected void initParams() {
        titles.add(getString(R.string.all));
        titles.add(getString(R.string.breakdown));
        titles.add(getString(R.string.maintain));
        titles.add(getString(R.string.loss_contact));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The host must be MainActivity; any other host fails this cast.
        mainActivity = (MainActivity) getActivity();
        mainActivity.setStatusBarColor(Color.parseColor("#000000"));

        // The component is built with a holder that wraps this fragment, and then injects into
        // this fragment.
        DaggerEquipmentFragmentComponent.builder()
                .equipmentFragmentHolder(new EquipmentFragmentHolder(this))
                .build()
                .inject(this);

        setTitleText(R.string.equipment);
        getBackButton().setVisibility(View.GONE);

        if (allChildFragment == null) {
            allChildFragment = new EquipmentChildFragment(0);
        }
        if (breakChildFragment == null) {
            breakChildFragment = new EquipmentChildFragment(1);
        }
        if (maintainChildFragment == null) {
            maintainChildFragment = new EquipmentChildFragment(2);
        }
        if (lossChildFragment == null) {
            lossChildFragment = new EquipmentChildFragment(3);
        }

        // Page order here defines the type codes 0 to 3 used in updateChildNickName, showChildData
        // and the page switch below.
        fragments.add(allChildFragment);
        fragments.add(breakChildFragment);
        fragments.add(maintainChildFragment);
        fragments.add(lossChildFragment);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public NavigatorListener createIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#222222"));
                return indicator;
            }

            @Override
            public PositionChangeListener createTitleView(Context context, final int index) {
                ColorTransitionTextView titleTextView = new ColorTransitionTextView(context);
                titleTextView.setNormalColor(Color.parseColor("#999999"));
                titleTextView.setSelectedColor(Color.parseColor("#222222"));
                // titles.get(index) stays in range because getCount returns titles.size().
                titleTextView.setText(titles.get(index));
                titleTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting the pager page fires onPageSelected below, which moves the
                        // indicator and may start a load.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleTextView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color draws transparent, and only its width is overridden, so
        // the middle dividers become 15 dp gaps between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getContext(), 15.0);
            }
        });

        // Pager selections are forwarded to this helper so the indicator follows the current page;
        // 300 is the value passed to setDuration.
        final PageIndicatorHelper indicatorHelper = new PageIndicatorHelper(magicIndicator);
        indicatorHelper.setDuration(300);

        FragmentsPagerAdapter adapter = new FragmentsPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 4 is more than the three neighbours any page can have, so all four children
        // stay alive and keep their lists. The empty-list checks below depend on this to avoid
        // reloading on every switch.
        viewPager.setOffscreenPageLimit(4);

        // ViewPager does not call onPageSelected for the page shown first, so loadData loads tab 0
        // itself.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorHelper.handlePageSelected(position);

                // Load a tab's list the first time it is shown
                switch (position) {
                    case 0:
                        // Each selection also records a statistics event named after its tab.
                        StatService.onEvent(mainActivity, "allEquipment", "pass", 1);
                        // A tab loads only when its list is still empty and the network is up;
                        // offline, nothing is requested. Every tab asks for page 1 with its page index
                        // as the type.
                        if (allChildFragment.equipments.size() == 0 && NetworkUtils.isNetworkAvailable(mainActivity)) {
                            loadEquipment(1, 0);
                        }
                        break;
                    case 1:
                        StatService.onEvent(mainActivity, "breakEquipment", "pass", 1);
                        if (breakChildFragment.equipments.size() == 0 && NetworkUtils.isNetworkAvailable(mainActivity)) {
                            loadEquipment(1, 1);
                        }
                        break;
                    case 2:
                        StatService.onEvent(mainActivity, "maintainEquipment", "pass", 1);
                        if (maintainChildFragment.equipments.size() == 0 && NetworkUtils.isNetworkAvailable(mainActivity)) {
                            loadEquipment(1, 2);
                        }
                        break;
                    case 3:
                        StatService.onEvent(mainActivity, "lossEquipment", "pass", 1);
                        if (lossChildFragment.equipments.size() == 0 && NetworkUtils.isNetworkAvailable(mainActivity)) {
                            loadEquipment(1, 3);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void loadData() {
        // Offline, nothing is requested here; tab 0 then loads only when it is selected again with
        // its list still empty.
        if (NetworkUtils.isNetworkAvailable(mainActivity)) {
            loadEquipment(1, 0);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Restores the status bar color every time the fragment is shown again after being hidden.
        if (!hidden) {
            mainActivity.setStatusBarColor(Color.parseColor("#000000"));
        }
    }
}
