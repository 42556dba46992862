/*
 * Injects a SettingActivity with its SettingPresenter. The builder holds one
 * SettingActivityHolder, and build refuses to proceed without it. initialize turns the holder into
 * an activity provider, builds a presenter provider from that, and builds a members injector from
 * the presenter provider. inject only delegates to that injector.
 */
package com.selbelia.machinecat.component;

import com.selbelia.machinecat.activity.SettingActivity;
import com.selbelia.machinecat.activity.SettingActivity_MembersInjector;
import com.selbelia.machinecat.e.SettingActivityFactory;
import com.selbelia.machinecat.e.SettingActivityHolder;
import com.selbelia.machinecat.presenter.SettingPresenter;
import com.selbelia.machinecat.presenter.SettingPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerSettingActivityComponent implements SettingActivityComponent {
  private Provider<SettingActivity> settingActivityProvider;

  private Provider<SettingPresenter> settingPresenterProvider;

  private MembersInjector<SettingActivity> settingMembersInjector;

  private DaggerSettingActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The three steps depend on each other in order; any reordering passes a still-null field into a
   * factory.
   */
  private void initialize(final Builder builder) {

    this.settingActivityProvider =
        SettingActivityFactory.create(builder.settingModule);

    this.settingPresenterProvider =
        SettingPresenter_Factory.create(settingActivityProvider);

    this.settingMembersInjector =
        SettingActivity_MembersInjector.create(
            settingPresenterProvider);
  }

  @Override
  public void inject(SettingActivity activity) {
    settingMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SettingActivityHolder settingModule;

    private Builder() {}

    /**
     * Null fails with NullPointerException; the builder is returned for chaining.
     */
    public Builder settingActivityHolder(SettingActivityHolder settingModule) {
      this.settingModule = Preconditions.checkNotNull(settingModule);
      return this;
    }

    public SettingActivityComponent build() {
      // Reached when settingActivityHolder was not called before build.
      if (settingModule == null) {
        throw new IllegalStateException(SettingActivityHolder.class.getCanonicalName() + " must be set");
      }
      // The new component reads the holder only during construction and keeps no link to the
      // builder.
      return new DaggerSettingActivityComponent(this);
    }
  }
}
