// Stand-in for the AndroidX class androidx.fragment.app.Fragment: a part of a screen with its own view,
// moved through its lifecycle by the FragmentManager that holds it.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    /**
     * Only four states. Unlike AndroidX there is no started state, and no onStart or onStop
     * callback.
     */
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int RESUMED = 3;

    int state = INITIALIZING;
    FragmentActivity host;
    /** The manager holding this fragment; null while it is in none. */
    FragmentManager fragmentManager;
    final FragmentManager childFragmentManager = new FragmentManager(null, this);
    int containerId;
    String tag;
    boolean added;
    boolean hidden;
    boolean detached;
    View view;
    private Bundle arguments;
    private boolean userVisibleHint = true;

    public Fragment() {
    }

    /**
     * Stores the bundle at any time, whereas AndroidX throws once the fragment is added and its
     * state saved.
     */
    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public Context getContext() {
        return host;
    }

    public View getView() {
        return view;
    }

    public final Fragment getParentFragment() {
        return fragmentManager == null ? null : fragmentManager.parent;
    }

    public final FragmentManager getChildFragmentManager() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
        }
        return childFragmentManager;
    }

    public final boolean isAdded() {
        return host != null && added;
    }

    public final boolean isHidden() {
        return hidden;
    }

    /**
     * Only stored. In AndroidX a false hint also defers the start of a fragment that has not
     * started yet.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return userVisibleHint;
    }

    public void startActivity(Intent intent) {
        requireHost().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireHost().startActivityFromFragment(this, intent, requestCode);
    }

    private FragmentActivity requireHost() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        return host;
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
