// Stand-in for the AndroidX class androidx.fragment.app.FragmentActivity: an Activity that moves its
// fragments along its own lifecycle and hands activity results back to the fragment that asked.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class FragmentActivity extends Activity {

    private final FragmentManager fragments = new FragmentManager(this, null);
    /** Fragments waiting for a result, by the slot kept in the upper bits of the request code. */
    private final Map<Integer, Fragment> resultFragments = new HashMap<>();
    private int nextSlot = 1;

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike AndroidX, fragments are never restored from savedInstanceState.
        fragments.dispatch(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatch(Fragment.VIEW_CREATED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatch(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing drops fragments straight to the view-created state. AndroidX pauses them to
        // started and leaves the rest to onStop, which this stub does not handle.
        fragments.dispatch(Fragment.VIEW_CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.dispatch(Fragment.INITIALIZING);
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode < 0) {
            startActivity(intent);
            return;
        }
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        int slot = nextSlot;
        nextSlot = nextSlot % 0x7fff + 1;
        resultFragments.put(slot, fragment);
        startActivityForResult(intent, (slot << 16) | requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = resultFragments.remove(requestCode >>> 16);
        if (fragment != null) {
            fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
