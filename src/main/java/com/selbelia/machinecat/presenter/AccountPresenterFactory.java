package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.activity.AccountActivity;

/**
 * Each b() call builds a new AccountPresenter around whatever activityProvider.b() returns.
 */
public final class AccountPresenterFactory implements a.a.a_2<AccountPresenter> {
    private final b.a.a_2<AccountActivity> activityProvider;

    public AccountPresenterFactory(b.a.a_2<AccountActivity> activityProvider) {
        // This null check runs only when Java assertions are enabled.
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public AccountPresenter b() {
        return new AccountPresenter(activityProvider.b());
    }

    public static a.a.a_2<AccountPresenter> create(b.a.a_2<AccountActivity> activityProvider) {
        return new AccountPresenterFactory(activityProvider);
    }
}
