/*
 * Feeds a ViewPager one inflated page per SliderItem, filling the page's image, title and
 * description from the item at that position. The pager asks getCount for the number of pages,
 * calls instantiateItem to build and attach each page, and uses isViewFromObject to match the
 * returned key back to its view.
 */
package com.Garvetec.android.slider;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Garvetec.android.R;

import java.util.List;

/**
 * Pages of the slider, one per item.
 */
public class SliderAdapter extends PagerAdapter {

    private final List<SliderItem> items;
    private final Context context;

    public SliderAdapter(List<SliderItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the container below; with true,
        // inflate would return the container instead of the page.
        View page = LayoutInflater.from(context).inflate(R.layout.slider_item, container, false);
        SliderItem item = items.get(position);
        ((ImageView) page.findViewById(R.id.sliderImage)).setImageResource(item.getImage());
        ((TextView) page.findViewById(R.id.sliderTitle)).setText(item.getTitle());
        ((TextView) page.findViewById(R.id.sliderDescription)).setText(item.getDescription());
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }
}
