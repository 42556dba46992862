/*
 * Wires a MineFragment to a MineFragmentPresenter through providers built from one
 * MineFragmentHolder. build checks that the holder was set. initialize chains the fragment
 * provider into the presenter factory and that into the members injector, and inject sends each
 * fragment through the injector.
 */
package com.selbelia.machinecat.component;

import com.selbelia.machinecat.fragment.MineFragment;
import com.selbelia.machinecat.fragment.MineFragment_MembersInjector;
import com.selbelia.machinecat.e.MineFragmentFactory;
import com.selbelia.machinecat.e.MineFragmentHolder;
import com.selbelia.machinecat.presenter.MineFragmentPresenter;
import com.selbelia.machinecat.presenter.MineFragmentPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerMineFragmentComponent implements MineFragmentComponent {
  private Provider<MineFragment> mineFragmentProvider;

  private Provider<MineFragmentPresenter> mineFragmentPresenterProvider;

  private MembersInjector<MineFragment> mineFragmentMembersInjector;

  private DaggerMineFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.mineFragmentProvider =
        MineFragmentFactory.create(builder.mineFragmentModule);

    // Must run after mineFragmentProvider is assigned; before that the field is null.
    this.mineFragmentPresenterProvider =
        MineFragmentPresenter_Factory.create(mineFragmentProvider);

    this.mineFragmentMembersInjector =
        MineFragment_MembersInjector.create(mineFragmentPresenterProvider);
  }

  @Override
  public void inject(MineFragment fragment) {
    // The component keeps no per-fragment state, so one instance can inject several fragments.
    mineFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private MineFragmentHolder mineFragmentModule;

    private Builder() {}

    public Builder mineFragmentHolder(MineFragmentHolder mineFragmentModule) {
      // checkNotNull makes a null holder fail at once rather than at build.
      this.mineFragmentModule = Preconditions.checkNotNull(mineFragmentModule);
      return this;
    }

    public MineFragmentComponent build() {
      if (mineFragmentModule == null) {
        throw new IllegalStateException(MineFragmentHolder.class.getCanonicalName() + " must be set");
      }
      // Returns a new component on each call, and the builder stays usable.
      return new DaggerMineFragmentComponent(this);
    }
  }
}
