// Stand-in for the AndroidX class androidx.multidex.MultiDex: the runtimes this app runs on load every
// class themselves, so install has nothing to set up.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    /**
     * Does nothing on any API level; AndroidX patches the class loader below API 21.
     */
    public static void install(Context context) {
    }
}
