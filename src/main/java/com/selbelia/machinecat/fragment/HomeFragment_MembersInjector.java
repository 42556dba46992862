/*
 * Supplies HomeFragment with a HomePresenter from a provider held since construction, writing it
 * on each injectMembers call after rejecting a null fragment.
 */
package com.selbelia.machinecat.fragment;

import com.selbelia.machinecat.presenter.HomePresenter;

public final class HomeFragment_MembersInjector implements dagger.MembersInjector<HomeFragment> {
    private final javax.inject.Provider<HomePresenter> provider;

    public HomeFragment_MembersInjector(javax.inject.Provider<HomePresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static dagger.MembersInjector<HomeFragment> create(javax.inject.Provider<HomePresenter> provider) {
        return new HomeFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(HomeFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Unlike the other injectors, the target field here is dataLoader, not presenter; it
        // receives the HomePresenter.
        instance.dataLoader = provider.get();
    }
}
