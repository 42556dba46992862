/*
 * Shows the message center as three tabs, each a MessageChildFragment in a pager under a tab
 * indicator: all messages, fault alarms and maintenance reminders. Tab position, the fragments
 * list, the titles list and the message type share one numbering, so positions 0, 1 and 2 hold
 * types "0", "1" and "2". Only the first tab is fetched at start. Any other tab asks for its first
 * page when it is selected while its list is empty and the network is up. Loading, deleting and
 * status updates go through presenter, and dispatchMessages hands a loaded page to the fragment of
 * its type.
 */
package com.selbelia.machinecat.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.adapter.FragmentsPagerAdapter;
import com.selbelia.machinecat.base.BaseActivity;
import com.selbelia.machinecat.component.DaggerMessageActivityComponent;
import com.selbelia.machinecat.entity.Message;
import com.selbelia.machinecat.fragment.MessageChildFragment;
import com.selbelia.machinecat.magicindicator.MagicIndicator;
import com.selbelia.machinecat.magicindicator.PageIndicatorHelper;
import com.selbelia.machinecat.magicindicator.buildins.UIUtil;
import com.selbelia.machinecat.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.selbelia.machinecat.magicindicator.navigator.NavigatorAdapter;
import com.selbelia.machinecat.magicindicator.navigator.NavigatorListener;
import com.selbelia.machinecat.magicindicator.navigator.PositionChangeListener;
import com.selbelia.machinecat.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.selbelia.machinecat.magicindicator.title.BaseTitleTextView;
import com.selbelia.machinecat.magicindicator.title.ColorTransitionTextView;
import com.selbelia.machinecat.e.MessageActivityHolder;
import com.selbelia.machinecat.presenter.MessagePresenter;
import com.selbelia.machinecat.util.NetworkUtils;
import com.selbelia.machinecat.view.ViewpagerNoHorizontal;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewpagerNoHorizontal viewPager;

    private MessageChildFragment allFragment, faultFragment, maintenanceFragment, otherFragment;
    /**
     * Filled in initParams. The navigator reads its size as the tab count and its entries as
     * labels, so it must hold one title per fragment in pager order.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Pager order: the adapter builds pages from this list, so each index must match the title at
     * the same index.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Injected in initData, so loadData and the forwarding methods below need initData to have run
     * first.
     */
    @Inject
    MessagePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity_layout;
    }

    @Override
    protected void initViews() {

    }

    /**
     * type uses the tab numbering: 0, 1 or 2 picks the fragment and any other value is ignored.
     * currentPage and data go to that fragment as given.
     */
    public void dispatchMessages(int type, int currentPage, ArrayList<Message.DataBean> data) {
        switch (type) {
            case 0:
                allFragment.showMessages(currentPage, data);
                break;
            case 1:
                faultFragment.showMessages(currentPage, data);
                break;
            case 2:
                maintenanceFragment.showMessages(currentPage, data);
                break;
        }


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(R.string.msg_center);
        DaggerMessageActivityComponent.builder().messageActivityHolder(new MessageActivityHolder(this)).build().inject(this);

        if (savedInstanceState != null) {
            // Recreated: the pager shows the tabs the fragment manager brought back, so the fields
            // take those.
            allFragment = (MessageChildFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
            faultFragment = (MessageChildFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
            maintenanceFragment = (MessageChildFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":2");
        }
        // Any tab that was not restored, including all three on a fresh start, gets a new fragment
        // built with its type string.
        if (allFragment == null)
            allFragment = new MessageChildFragment("0");
        if (faultFragment == null)
            faultFragment = new MessageChildFragment("1");
        if (maintenanceFragment == null)
            maintenanceFragment = new MessageChildFragment("2");

        // Adding in this order makes list index, pager position and type number agree.
        fragments.add(allFragment);
        fragments.add(faultFragment);
        fragments.add(maintenanceFragment);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        // getCount and createTitleView read titles when the navigator builds its views, not at
        // this point.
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

            // index is final so the click listener can move the pager to this tab.
            @Override
            public PositionChangeListener createTitleView(Context context, final int index) {
                BaseTitleTextView colorTransitionTitleView = new ColorTransitionTextView(context);

                colorTransitionTitleView.setNormalColor(Color.parseColor("#999999"));
                colorTransitionTitleView.setSelectedColor(Color.parseColor("#222222"));

                colorTransitionTitleView.setText(titles.get(index));
                colorTransitionTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable given no color is transparent. Its 15dp intrinsic width becomes blank
        // space between titles, since SHOW_DIVIDER_MIDDLE draws dividers only between children.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(MessageActivity.this, 15);
            }
        });

        // Final so the page listener below can move the indicator, with a 300 ms duration, on each
        // selection.
        final PageIndicatorHelper indicatorHelper = new PageIndicatorHelper(magicIndicator);
        indicatorHelper.setDuration(300);

        FragmentsPagerAdapter adapter = new FragmentsPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 4 exceeds the three pages, so no tab is torn down off screen. Each fragment's
        // messages list therefore survives tab switches, which the empty-list test below relies
        // on.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setScanScroll(false);


        // An empty messages list marks a tab not yet loaded. With no network nothing is requested,
        // and the tab tries again the next time it is selected.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorHelper.handlePageSelected(position);
                switch (position) {
                    case 0:
                        if (allFragment.messages.size() == 0 && NetworkUtils.isNetworkAvailable(MessageActivity.this))
                            loadPage("0", 1);
                        break;
                    case 1:
                        if (faultFragment.messages.size() == 0 && NetworkUtils.isNetworkAvailable(MessageActivity.this))
                            loadPage("1", 1);
                        break;
                    case 2:
                        if (maintenanceFragment.messages.size() == 0 && NetworkUtils.isNetworkAvailable(MessageActivity.this))
                            loadPage("2", 1);
                        break;
                    case 3:
                        if (otherFragment.messages.size() == 0 && NetworkUtils.isNetworkAvailable(MessageActivity.this))
                            loadPage("3", 1);
                        break;
                }
            }
        });
    }

    /**
     * Pages are numbered from 1; loadData and the tab listener both request 1 for the first page.
     */
    public void loadPage(String type, int currentPage) {
        presenter.loadMessages(type, currentPage);
    }

    /**
     * Forwards to presenter without the network check that the loading paths make.
     */
    public void deleteMessage(String msgId, String msgType) {
        presenter.deleteMessage(msgId, msgType);
    }

    public void insertMessageStatus(String msgId, String content, String msgType) {
        presenter.insertMessageStatus(msgId, content, msgType);
    }


    @Override
    protected void initParams() {
        // Order must match fragments: all, fault alarm, maintenance reminder.
        titles.add(getString(R.string.all));
        titles.add(getString(R.string.fault_alarm));
        titles.add(getString(R.string.maintenance_reminder));
    }

    @Override
    protected void loadData() {
        // Only the "all" tab is fetched at start. Without a network nothing loads, and this tab is
        // retried only when it is selected again.
        if (NetworkUtils.isNetworkAvailable(this))
            loadPage("0", 1);
    }

    @Override
    protected void initListeners() {

    }
}
