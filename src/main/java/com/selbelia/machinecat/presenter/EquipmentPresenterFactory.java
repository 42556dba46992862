package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.fragment.EquipmentFragment;

/**
 * Each b() call builds a new EquipmentPresenter around whatever fragmentProvider.b() returns.
 */
public final class EquipmentPresenterFactory implements a.a.a_2<EquipmentPresenter> {
    private final b.a.a_2<EquipmentFragment> fragmentProvider;

    public EquipmentPresenterFactory(b.a.a_2<EquipmentFragment> fragmentProvider) {
        assert fragmentProvider != null;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public EquipmentPresenter b() {
        return new EquipmentPresenter(fragmentProvider.b());
    }

    public static a.a.a_2<EquipmentPresenter> create(b.a.a_2<EquipmentFragment> fragmentProvider) {
        return new EquipmentPresenterFactory(fragmentProvider);
    }
}
