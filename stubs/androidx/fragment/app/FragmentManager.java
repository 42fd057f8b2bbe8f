// Stand-in for the AndroidX class androidx.fragment.app.FragmentManager: holds the fragments of an
// activity (or of a parent fragment) and runs their transactions at once on commit.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    private final FragmentActivity activity;
    /** The fragment whose child manager this is, or null for an activity's manager. */
    final Fragment parent;
    /** Added and not detached, in the order they were added. */
    private final List<Fragment> added = new ArrayList<>();
    /** Added, detached included. */
    private final List<Fragment> active = new ArrayList<>();
    private final List<FragmentTransaction> pending = new ArrayList<>();
    private boolean executing;
    private int state = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(added);
    }

    public Fragment findFragmentByTag(String tag) {
        // Returns the first match in adding order, detached fragments included. AndroidX searches
        // added fragments newest first, then the rest.
        for (Fragment f : active) {
            if (tag != null && tag.equals(f.tag)) {
                return f;
            }
        }
        return null;
    }

    private FragmentActivity host() {
        return parent != null ? parent.host : activity;
    }

    /** Runs the transaction now, or after the one that is running if this is called from within it. */
    void enqueue(FragmentTransaction transaction) {
        pending.add(transaction);
        // A commit made while another transaction runs is queued behind it, whereas AndroidX
        // throws for commitNow during execution.
        if (executing) {
            return;
        }
        executing = true;
        try {
            while (!pending.isEmpty()) {
                execute(pending.remove(0));
            }
        } finally {
            executing = false;
        }
    }

    private void execute(FragmentTransaction transaction) {
        List<Fragment> touched = new ArrayList<>();
        List<Fragment> hiddenChanged = new ArrayList<>();
        for (FragmentTransaction.Op op : transaction.ops) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case FragmentTransaction.ADD:
                    // Adding a fragment that is already added passes silently, whereas AndroidX
                    // throws IllegalStateException.
                    f.fragmentManager = this;
                    f.containerId = op.containerId;
                    if (op.tag != null) {
                        f.tag = op.tag;
                    }
                    f.detached = false;
                    markAdded(f);
                    break;
                case FragmentTransaction.ATTACH:
                    f.detached = false;
                    markAdded(f);
                    break;
                case FragmentTransaction.DETACH:
                    f.detached = true;
                    f.added = false;
                    added.remove(f);
                    break;
                default:
                    boolean hide = op.cmd == FragmentTransaction.HIDE;
                    if (f.hidden != hide) {
                        f.hidden = hide;
                        if (!hiddenChanged.remove(f)) {
                            hiddenChanged.add(f);
                        }
                    }
                    break;
            }
            if (!touched.contains(f)) {
                touched.add(f);
            }
        }
        for (Fragment f : touched) {
            moveToState(f);
        }
        for (Fragment f : hiddenChanged) {
            if (f.view != null) {
                f.view.setVisibility(f.hidden ? View.GONE : View.VISIBLE);
            }
            f.onHiddenChanged(f.hidden);
        }
    }

    private void markAdded(Fragment f) {
        if (!active.contains(f)) {
            active.add(f);
        }
        if (!added.contains(f)) {
            added.add(f);
        }
        f.added = true;
    }

    /** Moves every fragment here to the state of the host (an activity, or the parent fragment). */
    void dispatch(int newState) {
        state = newState;
        for (Fragment f : new ArrayList<>(active)) {
            moveToState(f);
        }
    }

    private void moveToState(Fragment f) {
        int target = f.detached ? Math.min(state, Fragment.CREATED) : state;
        while (f.state < target) {
            if (f.state == Fragment.INITIALIZING) {
                f.host = host();
                f.onAttach(f.host);
                f.onCreate(null);
                f.state = Fragment.CREATED;
            } else if (f.state == Fragment.CREATED) {
                createView(f);
                f.onActivityCreated(null);
                f.state = Fragment.VIEW_CREATED;
            } else {
                // There is no started step: the fragment goes from view-created to resumed, unlike
                // AndroidX, which calls onStart in between.
                f.onResume();
                f.state = Fragment.RESUMED;
            }
            f.childFragmentManager.dispatch(f.state);
        }
        while (f.state > target) {
            f.childFragmentManager.dispatch(f.state - 1);
            if (f.state == Fragment.RESUMED) {
                f.onPause();
            } else if (f.state == Fragment.VIEW_CREATED) {
                f.onDestroyView();
                if (f.view != null && f.view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) f.view.getParent()).removeView(f.view);
                }
                f.view = null;
            } else {
                f.onDestroy();
                f.onDetach();
                f.host = null;
            }
            f.state--;
        }
    }

    private void createView(Fragment f) {
        ViewGroup container = null;
        if (f.containerId != 0) {
            View found = parent == null ? activity.findViewById(f.containerId)
                    : parent.view == null ? null : parent.view.findViewById(f.containerId);
            if (!(found instanceof ViewGroup)) {
                throw new IllegalArgumentException("No view found for id 0x"
                        + Integer.toHexString(f.containerId) + " for fragment " + f);
            }
            container = (ViewGroup) found;
        }
        View view = f.onCreateView(LayoutInflater.from(f.host), container, null);
        f.view = view;
        if (view != null) {
            if (f.hidden) {
                view.setVisibility(View.GONE);
            }
            if (container != null) {
                container.addView(view);
            }
            f.onViewCreated(view, null);
        }
    }
}
