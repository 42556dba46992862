package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.fragment.MineFragment;

/**
 * Every newPresenter or b() call returns a new MineFragmentPresenter, bound to whatever fragment
 * fragmentProvider.b() currently supplies.
 */
public final class MineFragmentPresenterFactory implements a.a.a_2 {
  private final b.a.a_2<MineFragment> fragmentProvider;

  public MineFragmentPresenterFactory(b.a.a_2<MineFragment> fragmentProvider) {
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
  }

  public MineFragmentPresenter newPresenter() {
    return new MineFragmentPresenter(fragmentProvider.b());
  }

  @Override
  public Object b() {
    return newPresenter();
  }

  public static a.a.a_2<MineFragmentPresenter> create(b.a.a_2<MineFragment> fragmentProvider) {
    return new MineFragmentPresenterFactory(fragmentProvider);
  }

}
