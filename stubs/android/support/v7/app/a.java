package android.support.v7.app;

import android.app.ActionBar;

/** Stand-in for the support library's ActionBar (shrunk name a), over the platform ActionBar. */
public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(int title) {
        actionBar.setTitle(title);
    }

    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }

    /** Shows the up arrow. */
    public void a(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void b(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }
}
