/*
 * Dagger factory that builds a new TrailPresenter on each get(), using the fragment the provider
 * supplies at that moment; create() wraps a provider in a factory.
 */
package com.selbelia.machinecat.presenter;

import com.selbelia.machinecat.fragment.TrailFragment;

public final class TrailPresenter_Factory implements dagger.internal.Factory<TrailPresenter> {
  private final javax.inject.Provider<TrailFragment> fragmentProvider;

  public TrailPresenter_Factory(javax.inject.Provider<TrailFragment> fragmentProvider) {
    // This check only runs when Java assertions are enabled.
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
  }

  public TrailPresenter get() {
    return new TrailPresenter(fragmentProvider.get());
  }

  public static dagger.internal.Factory<TrailPresenter> create(javax.inject.Provider<TrailFragment> fragmentProvider) {
    return new TrailPresenter_Factory(fragmentProvider);
  }
}
