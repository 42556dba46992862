/*
 * Supplies DistributionPresenter objects to the dependency graph. The factory keeps only the
 * activity provider and caches nothing, so two get() calls give two presenters.
 */
package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.activity.DistributionActivity;

/**
 * Each get() call builds a new DistributionPresenter around whatever activityProvider.get() returns.
 */
public final class DistributionPresenter_Factory implements dagger.internal.Factory<DistributionPresenter> {
    private final javax.inject.Provider<DistributionActivity> activityProvider;

    public DistributionPresenter_Factory(javax.inject.Provider<DistributionActivity> activityProvider) {
        // With assertions off, a null provider is stored anyway and only fails, as a
        // NullPointerException, at the first get().
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public DistributionPresenter get() {
        return new DistributionPresenter(activityProvider.get());
    }

    public static dagger.internal.Factory<DistributionPresenter> create(javax.inject.Provider<DistributionActivity> activityProvider) {
        return new DistributionPresenter_Factory(activityProvider);
    }
}
