package com.selbelia.machinecat.adapter;

import android.support.v4.b.o;
import android.support.v4.b.t;
import android.support.v4.b.w;

import java.util.List;

/**
 * Pages map straight to indexes of the caller's list. The list is held, not copied, so later
 * changes to it change the pages.
 */
public class FragmentsPagerAdapter extends w {
    private List<o> fragments;

    public FragmentsPagerAdapter(t fm, List<o> fragments) {
        super(fm);
        this.fragments = fragments;
        fm.a().c();
    }

    @Override
    public o a(int i) {
        return fragments.get(i);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public long b(int i) {
        return i;
    }

}
