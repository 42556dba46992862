package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.fragment.TrailFragment;

/**
 * Each call to get() builds a new presenter from the fragment the provider returns; nothing is
 * cached.
 */
public final class TrailPresenter_Factory implements a.a.a_2 {
  private final b.a.a_2<TrailFragment> fragmentProvider;

  public TrailPresenter_Factory(b.a.a_2<TrailFragment> fragmentProvider) {
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
  }

  public TrailPresenter get() {
    return new TrailPresenter(fragmentProvider.b());
  }

  @Override
  public Object b() {
    // Delegates to get().
    return get();
  }

  public static a.a.a_2<TrailPresenter> create(b.a.a_2<TrailFragment> fragmentProvider) {
    return new TrailPresenter_Factory(fragmentProvider);
  }
}
