/*
 * Prepares a LaunchActivity for use by injecting its LaunchPresenter. initialize turns the
 * builder's LaunchActivityHolder into a provider chain that runs from activity provider to
 * presenter provider to members injector. inject delegates each call to the last link.
 */
package com.selbelia.machinecat.component;

import com.selbelia.machinecat.activity.LaunchActivity;
import com.selbelia.machinecat.activity.LaunchActivity_MembersInjector;
import com.selbelia.machinecat.e.LaunchActivityFactory;
import com.selbelia.machinecat.e.LaunchActivityHolder;
import com.selbelia.machinecat.presenter.LaunchPresenter;
import com.selbelia.machinecat.presenter.LaunchPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerLaunchActivityComponent implements LaunchActivityComponent {
  private Provider<LaunchActivity> launchActivityProvider;

  private Provider<LaunchPresenter> launchPresenterProvider;

  private MembersInjector<LaunchActivity> launchMembersInjector;

  /**
   * Private constructor; build is the only caller and runs the holder check first.
   */
  private DaggerLaunchActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.launchActivityProvider =
        LaunchActivityFactory.create(builder.launchModule);

    // Depends on launchActivityProvider being assigned already, which is why this step sits
    // second.
    this.launchPresenterProvider =
        LaunchPresenter_Factory.create(launchActivityProvider);

    this.launchMembersInjector =
        LaunchActivity_MembersInjector.create(launchPresenterProvider);
  }

  @Override
  public void inject(LaunchActivity activity) {
    launchMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LaunchActivityHolder launchModule;

    private Builder() {}

    public Builder launchActivityHolder(LaunchActivityHolder launchModule) {
      this.launchModule = Preconditions.checkNotNull(launchModule);
      return this;
    }

    public LaunchActivityComponent build() {
      // Fires when launchActivityHolder was skipped, since the setter never stores null.
      if (launchModule == null) {
        throw new IllegalStateException(LaunchActivityHolder.class.getCanonicalName() + " must be set");
      }
      // No builder reference is kept, so changing the holder later leaves this component as it is.
      return new DaggerLaunchActivityComponent(this);
    }
  }
}
