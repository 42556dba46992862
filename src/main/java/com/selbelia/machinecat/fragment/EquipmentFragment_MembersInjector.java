/*
 * Injects an EquipmentPresenter into EquipmentFragment's presenter field from a provider held
 * since construction. The static create factory returns the same object typed as the interface.
 * Each injectMembers call fetches from the provider again, and a null fragment throws before the
 * provider is asked.
 */
package com.selbelia.machinecat.fragment;

import com.selbelia.machinecat.presenter.EquipmentPresenter;

/**
 * @fileName EquipmentFragment_MembersInjector.java
 * @description EquipmentFragment 成员注入器
 */
public final class EquipmentFragment_MembersInjector implements dagger.MembersInjector <EquipmentFragment> {
  private final javax.inject.Provider <EquipmentPresenter> provider;

  public EquipmentFragment_MembersInjector(javax.inject.Provider <EquipmentPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector <EquipmentFragment> create(javax.inject.Provider <EquipmentPresenter> provider) {
    return new EquipmentFragment_MembersInjector(provider);
  }

  @Override
  public void injectMembers(EquipmentFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
