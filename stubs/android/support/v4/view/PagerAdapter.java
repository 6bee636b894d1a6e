package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the support library's PagerAdapter. */
public abstract class PagerAdapter {

    /** The number of pages. */
    public abstract int getCount();

    /** Puts the page of that position into the container and returns its key. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Takes the page of that position out of the container. */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /** Whether the view is the page of that key. */
    public abstract boolean isViewFromObject(View view, Object object);
}
