// Stand-in for the fast multidex installer (com.bytedance.boost_multidex.BoostMultiDex): it hands the install to
// androidx MultiDex, which loads the secondary dex files where the VM lacks native multidex support (below API 21).
package com.bytedance.boost_multidex;

import android.content.Context;

import androidx.multidex.MultiDex;

public final class BoostMultiDex {
    private BoostMultiDex() {
    }

    public static void install(Context context) {
        MultiDex.install(context);
    }
}
