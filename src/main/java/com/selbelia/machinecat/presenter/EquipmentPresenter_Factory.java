/*
 * Supplies EquipmentPresenter objects for dependency injection. Its only state is the fragment
 * provider, fixed at construction, so one factory can serve any number of requests.
 */
package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.fragment.EquipmentFragment;

/**
 * Each get() call builds a new EquipmentPresenter around whatever fragmentProvider.get() returns.
 */
public final class EquipmentPresenter_Factory implements dagger.internal.Factory<EquipmentPresenter> {
    private final javax.inject.Provider<EquipmentFragment> fragmentProvider;

    public EquipmentPresenter_Factory(javax.inject.Provider<EquipmentFragment> fragmentProvider) {
        assert fragmentProvider != null;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public EquipmentPresenter get() {
        // The fragment is looked up at this moment, not when the factory was made.
        return new EquipmentPresenter(fragmentProvider.get());
    }

    public static dagger.internal.Factory<EquipmentPresenter> create(javax.inject.Provider<EquipmentFragment> fragmentProvider) {
        return new EquipmentPresenter_Factory(fragmentProvider);
    }
}
