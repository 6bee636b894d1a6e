package android.support.v7.app;

import android.app.Activity;
import android.support.v4.b.r;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's AppCompatActivity (shrunk name c), over the platform
 * Activity: the toolbar, action bar and fragment manager are the platform's own.
 */
public class c extends Activity {

    /** Sets the toolbar as the action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar. */
    public a f() {
        return new a(getActionBar());
    }

    /** The fragment manager. */
    public r e() {
        return new r(getFragmentManager());
    }
}
