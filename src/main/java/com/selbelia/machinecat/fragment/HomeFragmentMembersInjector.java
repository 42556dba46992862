package com.selbelia.machinecat.fragment;

import com.selbelia.machinecat.presenter.HomePresenter;

public final class HomeFragmentMembersInjector implements a.a_2<HomeFragment> {
    private final b.a.a_2<HomePresenter> provider;

    public HomeFragmentMembersInjector(b.a.a_2<HomePresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static a.a_2<HomeFragment> create(b.a.a_2<HomePresenter> provider) {
        return new HomeFragmentMembersInjector(provider);
    }

    @Override
    public void a(HomeFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataLoader = provider.b();
    }
}
