/*
 * Builds the object chain that supplies a DistributionActivity with its DistributionPresenter. A
 * DistributionActivityHolder set on the builder feeds DistributionActivityFactory, whose provider
 * feeds the presenter factory, whose provider feeds the members injector. The chain is assembled
 * once in initialize. inject then only delegates to the injector, so one component can serve
 * several activities.
 */
package com.selbelia.machinecat.component;

import com.selbelia.machinecat.activity.DistributionActivity;
import com.selbelia.machinecat.activity.DistributionActivity_MembersInjector;
import com.selbelia.machinecat.e.DistributionActivityFactory;
import com.selbelia.machinecat.e.DistributionActivityHolder;
import com.selbelia.machinecat.presenter.DistributionPresenter;
import com.selbelia.machinecat.presenter.DistributionPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerDistributionActivityComponent implements DistributionActivityComponent {
  private Provider<DistributionActivity> distributionActivityProvider;

  private Provider<DistributionPresenter> distributionPresenterProvider;

  private MembersInjector<DistributionActivity> distributionMembersInjector;

  /**
   * The assert runs only when assertions are enabled, and build passes itself as the argument, so
   * it does not trip.
   */
  private DaggerDistributionActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.distributionActivityProvider =
        DistributionActivityFactory.create(builder.distributionModule);

    // Reads distributionActivityProvider, so it must stay after the assignment above or the
    // presenter factory receives null.
    this.distributionPresenterProvider =
        DistributionPresenter_Factory.create(distributionActivityProvider);

    // Last link of the chain; inject below depends on this field being set before any call.
    this.distributionMembersInjector =
        DistributionActivity_MembersInjector.create(
            distributionPresenterProvider);
  }

  @Override
  public void inject(DistributionActivity activity) {
    distributionMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private DistributionActivityHolder distributionModule;

    private Builder() {}

    /**
     * checkNotNull rejects null here, and a second call overwrites the first holder.
     */
    public Builder distributionActivityHolder(DistributionActivityHolder distributionModule) {
      this.distributionModule = Preconditions.checkNotNull(distributionModule);
      return this;
    }

    /**
     * Without distributionActivityHolder this throws IllegalStateException. The builder keeps its
     * module, so each call yields a fresh component.
     */
    public DistributionActivityComponent build() {
      if (distributionModule == null) {
        throw new IllegalStateException(DistributionActivityHolder.class.getCanonicalName() + " must be set");
      }
      return new DaggerDistributionActivityComponent(this);
    }
  }
}
