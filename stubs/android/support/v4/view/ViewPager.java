// Stand-in for the support library's ViewPager: shows one of its adapter's pages at a time and reports page changes.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    private PagerAdapter adapter;
    private Object[] pages = new Object[0];
    private int currentItem;
    private OnPageChangeListener listener;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter newAdapter) {
        adapter = newAdapter;
        currentItem = 0;
        pages = new Object[adapter == null ? 0 : adapter.getCount()];
        // Every page is made at once, unlike the support ViewPager, which makes only the current
        // page and its offscreen neighbours.
        for (int position = 0; position < pages.length; position++) {
            pages[position] = adapter.instantiateItem(this, position);
        }
        showCurrent();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Out-of-range items are clamped to the first or last page. */
    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, pages.length - 1));
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        showCurrent();
        // Switches without scrolling, so each callback fires once, where the library animates the
        // scroll.
        if (listener != null) {
            listener.onPageSelected(item);
            listener.onPageScrolled(item, 0f, 0);
            listener.onPageScrollStateChanged(0);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void showCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean current = pages.length > 0 && adapter.isViewFromObject(child, pages[currentItem]);
            child.setVisibility(current ? VISIBLE : GONE);
        }
    }

    public interface OnPageChangeListener {

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
