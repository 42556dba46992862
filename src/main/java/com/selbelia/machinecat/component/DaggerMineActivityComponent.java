/*
 * Gives a MineActivity its MinePresenter. In initialize, the MineActivityHolder set on the builder
 * becomes an activity provider, which the presenter factory wraps. The resulting presenter
 * provider is handed to the members injector that inject calls.
 */
package com.selbelia.machinecat.component;

import com.selbelia.machinecat.activity.MineActivity;
import com.selbelia.machinecat.activity.MineActivity_MembersInjector;
import com.selbelia.machinecat.e.MineActivityFactory;
import com.selbelia.machinecat.e.MineActivityHolder;
import com.selbelia.machinecat.presenter.MinePresenter;
import com.selbelia.machinecat.presenter.MinePresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerMineActivityComponent implements MineActivityComponent {
  private Provider<MineActivity> mineActivityProvider;

  private Provider<MinePresenter> minePresenterProvider;

  private MembersInjector<MineActivity> mineMembersInjector;

  private DaggerMineActivityComponent(Builder builder) {
    // Only build reaches this constructor, and it passes itself, so the assert does not fail.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.mineActivityProvider =
        MineActivityFactory.create(builder.mineModule);

    // Uses mineActivityProvider, so this line has to follow its assignment.
    this.minePresenterProvider =
        MinePresenter_Factory.create(mineActivityProvider);

    this.mineMembersInjector =
        MineActivity_MembersInjector.create(minePresenterProvider);
  }

  @Override
  public void inject(MineActivity activity) {
    // Fills the activity's injected members from the presenter provider.
    mineMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MineActivityHolder mineModule;

    private Builder() {}

    public Builder mineActivityHolder(MineActivityHolder mineModule) {
      // Null is refused here with NullPointerException; repeated calls overwrite the holder.
      this.mineModule = Preconditions.checkNotNull(mineModule);
      return this;
    }

    public MineActivityComponent build() {
      // True only when mineActivityHolder was never called.
      if (mineModule == null) {
        throw new IllegalStateException(MineActivityHolder.class.getCanonicalName() + " must be set");
      }
      return new DaggerMineActivityComponent(this);
    }
  }
}
