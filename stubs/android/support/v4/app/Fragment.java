package android.support.v4.app;

/** Empty type stand-in: Glide 3.8.0's signatures name the support library's Fragment. */
public class Fragment {
}
