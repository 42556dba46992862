// Stand-in for a modified MainNavigateTabBar (not served by Maven Central): working replacement hosting one
// support Fragment per tab, tagged with its title, in the container named by the layout's app:containerId.
package com.startsmake.mainnavigatetabbar.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MainNavigateTabBar extends LinearLayout {
    private static final String KEY_CURRENT_TAB = "MainNavigateTabBar.currentTab";
    private final int containerId;
    private final List<TabParam> tabs = new ArrayList<>();
    private final List<Class<?>> fragmentClasses = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final List<View> dots = new ArrayList<>();
    private int currentTab;

    public MainNavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int id = 0;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("containerId".equals(attrs.getAttributeName(i))) {
                id = attrs.getAttributeResourceValue(i, 0);
            }
        }
        containerId = id;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt(KEY_CURRENT_TAB, 0);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_CURRENT_TAB, currentTab);
    }

    public void addTab(Class<?> fragmentClass, TabParam tabParam) {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        tabParam.title = context.getString(tabParam.titleStringRes);
        final int index = tabs.size();
        tabs.add(tabParam);
        fragmentClasses.add(fragmentClass);

        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        FrameLayout iconBox = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        iconBox.addView(icon, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        View dot = new View(context);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.RED);
        dot.setBackground(round);
        dot.setVisibility(GONE);
        iconBox.addView(dot, new FrameLayout.LayoutParams((int) (8 * density), (int) (8 * density), Gravity.TOP | Gravity.END));
        TextView title = new TextView(context);
        title.setText(tabParam.title);
        title.setTextSize(12);
        tab.addView(iconBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(index);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        icons.add(icon);
        titles.add(title);
        dots.add(dot);
        updateTabViews();
    }

    /** Shows or hides the badge dot of the tab titled tag. */
    public void setTabDot(String tag, boolean show) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).title.equals(tag)) {
                dots.get(i).setVisibility(show ? VISIBLE : GONE);
            }
        }
    }

    /** The fragment added under the tab titled tag, or null. */
    public Fragment findFragmentByTag(String tag) {
        return fragmentManager().findFragmentByTag(tag);
    }

    public int getCurrentSelectedTab() {
        return currentTab;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showTab(currentTab);
    }

    private FragmentManager fragmentManager() {
        return ((FragmentActivity) getContext()).getSupportFragmentManager();
    }

    private void showTab(int index) {
        FragmentManager fm = fragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            Fragment fragment = fm.findFragmentByTag(tabs.get(i).title);
            if (i == index) {
                if (fragment == null) {
                    try {
                        transaction.add(containerId, (Fragment) fragmentClasses.get(i).newInstance(), tabs.get(i).title);
                    } catch (InstantiationException | IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNow();
        currentTab = index;
        updateTabViews();
    }

    private void updateTabViews() {
        for (int i = 0; i < tabs.size(); i++) {
            TabParam tab = tabs.get(i);
            icons.get(i).setImageResource(i == currentTab ? tab.iconSelectedResId : tab.iconResId);
            titles.get(i).setTextColor(i == currentTab ? 0xFF1E88E5 : 0xFF999999);
        }
    }

    public static class TabParam {
        private final int iconResId;
        private final int iconSelectedResId;
        private final int titleStringRes;
        /** Filled in by addTab. */
        public String title;

        public TabParam(int iconResId, int iconSelectedResId, int titleStringRes) {
            this.iconResId = iconResId;
            this.iconSelectedResId = iconSelectedResId;
            this.titleStringRes = titleStringRes;
        }
    }
}
