/*
 * Connects an AccountActivity to its presenter through a chain of three providers built from one
 * AccountActivityHolder. Callers go builder(), accountActivityHolder, build, then inject.
 * initialize creates the chain once per component, and inject reuses it for every activity passed
 * in.
 */
package com.selbelia.machinecat.component;

import com.selbelia.machinecat.activity.AccountActivity;
import com.selbelia.machinecat.activity.AccountActivity_MembersInjector;
import com.selbelia.machinecat.e.AccountActivityFactory;
import com.selbelia.machinecat.e.AccountActivityHolder;
import com.selbelia.machinecat.presenter.AccountPresenter;
import com.selbelia.machinecat.presenter.AccountPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerAccountActivityComponent implements AccountActivityComponent {
  private Provider<AccountActivity> accountActivityProvider;

  private Provider<AccountPresenter> accountPresenterProvider;

  private MembersInjector<AccountActivity> accountMembersInjector;

  /**
   * Private, so it is reached only from build after the holder check has passed.
   */
  private DaggerAccountActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Order matters here: each later step passes the field set just before it, and that field
    // would still be null if these statements were swapped.
    this.accountActivityProvider =
        AccountActivityFactory.create(builder.accountModule);

    this.accountPresenterProvider =
        AccountPresenter_Factory.create(accountActivityProvider);

    this.accountMembersInjector =
        AccountActivity_MembersInjector.create(accountPresenterProvider);
  }

  @Override
  public void inject(AccountActivity activity) {
    // The injector fills the activity's injected members using the presenter provider.
    accountMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AccountActivityHolder accountModule;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the holder class when accountActivityHolder was never called.
     * Every call returns a new component.
     */
    public AccountActivityComponent build() {
      if (accountModule == null) {
        throw new IllegalStateException(AccountActivityHolder.class.getCanonicalName() + " must be set");
      }
      // The component keeps no reference to the builder, so later setter calls affect only
      // components built after them.
      return new DaggerAccountActivityComponent(this);
    }

    public Builder accountActivityHolder(AccountActivityHolder accountModule) {
      this.accountModule = Preconditions.checkNotNull(accountModule);
      return this;
    }
  }
}
