/*
 * Links a HomeFragment to its HomePresenter. One HomeFragmentHolder from the builder becomes a
 * fragment provider, that provider feeds the presenter factory, and the resulting presenter
 * provider feeds the members injector. The chain is fixed at construction, and inject just passes
 * each fragment through it.
 */
package com.selbelia.machinecat.component;

import com.selbelia.machinecat.fragment.HomeFragment;
import com.selbelia.machinecat.fragment.HomeFragment_MembersInjector;
import com.selbelia.machinecat.e.HomeFragmentFactory;
import com.selbelia.machinecat.e.HomeFragmentHolder;
import com.selbelia.machinecat.presenter.HomePresenter;
import com.selbelia.machinecat.presenter.HomePresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerHomeFragmentComponent implements HomeFragmentComponent {
  private Provider<HomeFragment> homeFragmentProvider;

  private Provider<HomePresenter> homePresenterProvider;

  private MembersInjector<HomeFragment> homeMembersInjector;

  /**
   * Only build calls this, so the holder is already known to be set.
   */
  private DaggerHomeFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.homeFragmentProvider =
        HomeFragmentFactory.create(builder.homeModule);

    // Needs homeFragmentProvider from the step above; swapping the two would hand the factory
    // null.
    this.homePresenterProvider =
        HomePresenter_Factory.create(homeFragmentProvider);

    this.homeMembersInjector =
        HomeFragment_MembersInjector.create(homePresenterProvider);
  }

  @Override
  public void inject(HomeFragment fragment) {
    // Delegates wholly to the injector; the component adds no checks of its own.
    homeMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private HomeFragmentHolder homeModule;

    private Builder() {}

    /**
     * checkNotNull turns a null argument into an immediate NullPointerException, and a repeat call
     * replaces the holder.
     */
    public Builder homeFragmentHolder(HomeFragmentHolder homeModule) {
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }

    /**
     * Missing homeFragmentHolder leads to IllegalStateException naming HomeFragmentHolder. Each call
     * builds a new component.
     */
    public HomeFragmentComponent build() {
      if (homeModule == null) {
        throw new IllegalStateException(HomeFragmentHolder.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeFragmentComponent(this);
    }
  }
}
