/*
 * Supplies a TrailFragment with its TrailPresenter through a provider chain built from one
 * TrailFragmentHolder. After builder(), trailFragmentHolder and build, initialize has linked the
 * fragment provider, presenter provider and members injector. inject hands each fragment to that
 * injector.
 */
package com.selbelia.machinecat.component;

import com.selbelia.machinecat.fragment.TrailFragment;
import com.selbelia.machinecat.fragment.TrailFragment_MembersInjector;
import com.selbelia.machinecat.e.TrailFragmentFactory;
import com.selbelia.machinecat.e.TrailFragmentHolder;
import com.selbelia.machinecat.presenter.TrailPresenter;
import com.selbelia.machinecat.presenter.TrailPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerTrailFragmentComponent implements TrailFragmentComponent {
  private Provider<TrailFragment> trailFragmentProvider;

  private Provider<TrailPresenter> trailPresenterProvider;

  private MembersInjector<TrailFragment> trailMembersInjector;

  /**
   * Private, so construction happens only through build after its null check.
   */
  private DaggerTrailFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.trailFragmentProvider =
        TrailFragmentFactory.create(builder.trailModule);

    // Relies on trailFragmentProvider from the step above being set; the field is null until then.
    this.trailPresenterProvider =
        TrailPresenter_Factory.create(trailFragmentProvider);

    this.trailMembersInjector =
        TrailFragment_MembersInjector.create(trailPresenterProvider);
  }

  @Override
  public void inject(TrailFragment fragment) {
    trailMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private TrailFragmentHolder trailModule;

    private Builder() {}

    public Builder trailFragmentHolder(TrailFragmentHolder trailModule) {
      // A null holder throws NullPointerException here, and a later call replaces the earlier one.
      this.trailModule = Preconditions.checkNotNull(trailModule);
      return this;
    }

    public TrailFragmentComponent build() {
      // Fires when trailFragmentHolder was never called.
      if (trailModule == null) {
        throw new IllegalStateException(TrailFragmentHolder.class.getCanonicalName() + " must be set");
      }
      return new DaggerTrailFragmentComponent(this);
    }
  }
}
