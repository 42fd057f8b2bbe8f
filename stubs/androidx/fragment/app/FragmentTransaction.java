// Stand-in for the AndroidX class androidx.fragment.app.FragmentTransaction: a list of fragment
// operations that its FragmentManager runs on commit.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    static final int ADD = 1;
    static final int SHOW = 2;
    static final int HIDE = 3;
    static final int ATTACH = 4;
    static final int DETACH = 5;

    static final class Op {
        final int cmd;
        final Fragment fragment;
        int containerId;
        String tag;

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    final List<Op> ops = new ArrayList<>();
    private final FragmentManager manager;
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        Op op = new Op(ADD, fragment);
        op.containerId = containerViewId;
        op.tag = tag;
        ops.add(op);
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        ops.add(new Op(SHOW, fragment));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        ops.add(new Op(HIDE, fragment));
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        ops.add(new Op(ATTACH, fragment));
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        ops.add(new Op(DETACH, fragment));
        return this;
    }

    /** Runs the operations at once; returns -1, as nothing goes on a back stack. */
    public int commit() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        manager.enqueue(this);
        return -1;
    }

    public void commitNowAllowingStateLoss() {
        // Just calls commit, so it shares commit's once-only check and whatever enqueue does; in
        // AndroidX this is its own synchronous path, which also refuses a back stack.
        commit();
    }
}
