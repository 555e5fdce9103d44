// Stand-in for the carousel layout manager library (no registry serves it): a horizontal list
// that reports its centred item and lets an item transformer scale/fade each child by its
// distance from the centre; only the members the app calls.
package com.pgssoft.carousel;

import android.content.Context;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends LinearLayoutManager {

    /** Changes a child for its distance from the centre, in item widths (0 = centred). */
    public interface ItemTransformer {
        void transformItem(View child, float itemPositionToCenterDiff);
    }

    private ItemTransformer itemTransformer;
    private int maxVisibleItems = 3;

    public CarouselLayoutManager() {
        super((Context) null, HORIZONTAL, false);
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public int getMaxVisibleItems() {
        return maxVisibleItems;
    }

    public void setMaxVisibleItems(int maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
    }

    /** The adapter position of the child nearest to the centre, or NO_POSITION when empty. */
    public int findCenterPosition() {
        View nearest = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(centreOffset(child));
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest == null ? RecyclerView.NO_POSITION : getPosition(nearest);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    private float centreOffset(View child) {
        float childCentre = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
        return childCentre - getWidth() / 2f;
    }

    private void transformChildren() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = Math.max(1, getDecoratedMeasuredWidth(child));
            itemTransformer.transformItem(child, centreOffset(child) / width);
        }
    }
}
