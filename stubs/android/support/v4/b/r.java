package android.support.v4.b;

import android.app.FragmentManager;

/** Stand-in for the support library's FragmentManager (shrunk name r), over the platform one. */
public class r {
    private final FragmentManager manager;

    public r(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public w a() {
        return new w(manager.beginTransaction());
    }

    /** Pops the back stack. */
    public void b() {
        manager.popBackStack();
    }

    /** The fragment in that container. */
    public m a(int containerId) {
        return (m) manager.findFragmentById(containerId);
    }
}
