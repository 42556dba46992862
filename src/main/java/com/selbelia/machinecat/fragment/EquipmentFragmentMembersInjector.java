package com.selbelia.machinecat.fragment;

import com.selbelia.machinecat.presenter.EquipmentPresenter;

/**
 * @fileName EquipmentFragmentMembersInjector.java
 * @description EquipmentFragment 成员注入器
 */
public final class EquipmentFragmentMembersInjector implements a.a_2 <EquipmentFragment> {
  private final b.a.a_2 <EquipmentPresenter> provider;

  public EquipmentFragmentMembersInjector(b.a.a_2 <EquipmentPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static a.a_2 <EquipmentFragment> create(b.a.a_2 <EquipmentPresenter> provider) {
    return new EquipmentFragmentMembersInjector(provider);
  }

  @Override
  public void a(EquipmentFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.b();
  }
}
