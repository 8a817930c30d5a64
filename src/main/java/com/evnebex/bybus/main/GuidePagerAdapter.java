/*
 * Feeds the guide's ViewPager from a list of page views that are already built. Each position maps
 * straight to the view at that index. The view is added to the pager when the page is instantiated
 * and removed when it is destroyed. The view itself is the key object, and no pager state is saved
 * or restored.
 */
package com.evnebex.bybus.main;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 应用指南分页适配器
 *
 */
class GuidePagerAdapter extends PagerAdapter {
    private List pages;

    public GuidePagerAdapter(final List pages) {
        super();
        this.pages = pages;
    }

    @Override
    public void destroyItem(View parent, int position, Object object) {
        ((ViewPager) parent).removeView((View)(pages.get(position)));
    }

    @Override
    public void finishUpdate(View view) { }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(View parent, int position) {
        ((ViewPager) parent).addView((View) pages.get(position), 0);
        // Returning the same view that was just added lets isViewFromObject match page and key by
        // identity.
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) { }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View view) { }
}
