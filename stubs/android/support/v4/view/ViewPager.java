package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's ViewPager: shows one page of its adapter at a time; a
 * horizontal swipe of over a quarter of its width moves to the next or previous page.
 */
public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /** The page of that position is now shown. */
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int position;
    private Object page;
    private float downX;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        position = 0;
        page = adapter.instantiateItem(this, 0);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Takes every touch, unlike the real pager, so no child view of a page ever gets one.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && adapter != null) {
            float dx = event.getX() - downX;
            int next = dx < 0 ? position + 1 : position - 1;
            if (Math.abs(dx) > getWidth() / 4f && next >= 0 && next < adapter.getCount()) {
                adapter.destroyItem(this, position, page);
                position = next;
                page = adapter.instantiateItem(this, next);
                if (listener != null) {
                    listener.onPageSelected(next);
                }
            }
        }
        return true;
    }
}
