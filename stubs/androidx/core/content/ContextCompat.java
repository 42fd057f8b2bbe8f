// Stand-in for the AndroidX class androidx.core.content.ContextCompat: the two helpers the app calls.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        // Calls Context.getColor directly, whereas AndroidX falls back to Resources below API 23.
        return context.getColor(id);
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
