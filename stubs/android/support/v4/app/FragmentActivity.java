package android.support.v4.app;

/** Empty type stand-in: Glide 3.8.0's signatures name the support library's FragmentActivity. */
public class FragmentActivity extends android.app.Activity {
}
