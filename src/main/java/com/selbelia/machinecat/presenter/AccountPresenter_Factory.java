/*
 * Builds AccountPresenter objects from an AccountActivity provider. The static create method wraps
 * the constructor and returns the instance as the Factory interface type.
 */
package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.activity.AccountActivity;

/**
 * Each get() call builds a new AccountPresenter around whatever activityProvider.get() returns.
 */
public final class AccountPresenter_Factory implements dagger.internal.Factory<AccountPresenter> {
    private final javax.inject.Provider<AccountActivity> activityProvider;

    public AccountPresenter_Factory(javax.inject.Provider<AccountActivity> activityProvider) {
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public AccountPresenter get() {
        // The activity is fetched from the provider on each call rather than cached, so two calls
        // may wrap different activities.
        return new AccountPresenter(activityProvider.get());
    }

    public static dagger.internal.Factory<AccountPresenter> create(javax.inject.Provider<AccountActivity> activityProvider) {
        return new AccountPresenter_Factory(activityProvider);
    }
}
