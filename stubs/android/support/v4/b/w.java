package android.support.v4.b;

import android.app.FragmentTransaction;

/** Stand-in for the support library's FragmentTransaction (shrunk name w), over the platform one. */
public class w {
    private final FragmentTransaction transaction;

    w(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Adds a fragment to a container. */
    public w a(int containerId, m fragment, String tag) {
        transaction.add(containerId, fragment, tag);
        return this;
    }

    /** Removes a fragment. */
    public w a(m fragment) {
        transaction.remove(fragment);
        return this;
    }

    /** Adds the transaction to the back stack. */
    public w a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** Commits. */
    public int a() {
        return transaction.commit();
    }
}
