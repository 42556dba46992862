/*
 * Declares a single inject method that fills a MineActivity's injected members.
 */
package com.selbelia.machinecat.component;

import com.selbelia.machinecat.activity.MineActivity;

public interface MineActivityComponent {

    void inject(MineActivity activity);
}
