/*
 * Supplies the AccountActivity kept by an AccountActivityHolder: get() forwards to
 * provideActivity(), which reads the holder and refuses null, so each call returns the same
 * instance.
 */
package com.selbelia.machinecat.e;

import com.selbelia.machinecat.activity.AccountActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountActivityFactory implements Factory<AccountActivity> {
  private final AccountActivityHolder holder;

  public AccountActivityFactory(AccountActivityHolder holder) {  
    // Only checked when assertions are enabled.
    assert holder != null;
    this.holder = holder;
  }

  public static Factory<AccountActivity> create(AccountActivityHolder holder) {    
    return new AccountActivityFactory(holder);
  }

  public AccountActivity provideActivity() {
    // Throws NullPointerException with this message when the holder's activity is null.
    return Preconditions.checkNotNull(
        holder.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public AccountActivity get() {  
    return provideActivity();
  }
}
