package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.activity.DistributionActivity;

/**
 * Each b() call builds a new DistributionPresenter around whatever activityProvider.b() returns.
 */
public final class DistributionPresenterFactory implements a.a.a_2<DistributionPresenter> {
    private final b.a.a_2<DistributionActivity> activityProvider;

    public DistributionPresenterFactory(b.a.a_2<DistributionActivity> activityProvider) {
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public DistributionPresenter b() {
        return new DistributionPresenter(activityProvider.b());
    }

    public static a.a.a_2<DistributionPresenter> create(b.a.a_2<DistributionActivity> activityProvider) {
        return new DistributionPresenterFactory(activityProvider);
    }
}
