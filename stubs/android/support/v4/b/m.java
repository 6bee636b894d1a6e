package android.support.v4.b;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.c;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment (shrunk name m), over the platform Fragment: its
 * callbacks run under the shrunk names that the app overrides.
 */
public class m extends Fragment {

    /** Creates the view. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Runs on attach. */
    public void a(Context context) {
    }

    /** Runs when the view is taken down. */
    public void b() {
    }

    /** Runs on detach. */
    public void o() {
    }

    /** The activity. */
    public c g() {
        return (c) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        a(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        b();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        o();
    }
}
