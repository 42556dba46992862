/*
 * Supplies an EquipmentFragment with its EquipmentPresenter by way of three linked providers. The
 * builder takes an EquipmentFragmentHolder and build checks that it was set. initialize turns the
 * holder into a fragment provider, passes that to the presenter factory, and passes the presenter
 * provider to the members injector. inject afterwards only hands each fragment to that injector.
 */
package com.selbelia.machinecat.component;

import com.selbelia.machinecat.fragment.EquipmentFragment;
import com.selbelia.machinecat.fragment.EquipmentFragment_MembersInjector;
import com.selbelia.machinecat.e.EquipmentFragmentFactory;
import com.selbelia.machinecat.e.EquipmentFragmentHolder;
import com.selbelia.machinecat.presenter.EquipmentPresenter;
import com.selbelia.machinecat.presenter.EquipmentPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerEquipmentFragmentComponent implements EquipmentFragmentComponent {
  private Provider<EquipmentFragment> equipmentFragmentProvider;

  private Provider<EquipmentPresenter> equipmentPresenterProvider;

  private MembersInjector<EquipmentFragment> equipmentMembersInjector;

  private DaggerEquipmentFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.equipmentFragmentProvider =
        EquipmentFragmentFactory.create(builder.equipmentModule);

    this.equipmentPresenterProvider =
        EquipmentPresenter_Factory.create(equipmentFragmentProvider);

    this.equipmentMembersInjector =
        EquipmentFragment_MembersInjector.create(equipmentPresenterProvider);
  }

  @Override
  public void inject(EquipmentFragment fragment) {
    // Fills the fragment's injected members from the presenter provider created in initialize.
    equipmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private EquipmentFragmentHolder equipmentModule;

    private Builder() {}

    /**
     * Rejects null with NullPointerException and returns the builder so build can be chained.
     */
    public Builder equipmentFragmentHolder(EquipmentFragmentHolder equipmentModule) {
      this.equipmentModule = Preconditions.checkNotNull(equipmentModule);
      return this;
    }

    public EquipmentFragmentComponent build() {
      // Reached when equipmentFragmentHolder was never called, because the setter cannot store
      // null.
      if (equipmentModule == null) {
        throw new IllegalStateException(EquipmentFragmentHolder.class.getCanonicalName() + " must be set");
      }
      return new DaggerEquipmentFragmentComponent(this);
    }
  }
}
