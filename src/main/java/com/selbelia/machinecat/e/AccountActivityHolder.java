/*
 * Stores one AccountActivity from its constructor; the package-private getter keeps reads inside
 * this package.
 */
package com.selbelia.machinecat.e;

import com.selbelia.machinecat.activity.AccountActivity;

public class AccountActivityHolder {
  private AccountActivity activity;

public AccountActivityHolder(AccountActivity activity) {
    this.activity = activity;
}

AccountActivity getActivity() {
    return activity;
}
}
