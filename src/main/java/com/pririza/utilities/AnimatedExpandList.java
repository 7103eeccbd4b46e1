package com.pririza.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Expandable list whose screens open and close groups through expandGroupAnimated and
 * collapseGroupAnimated; groups open and close at once, without a running animation.
 */
public class AnimatedExpandList extends ExpandableListView {

    public AnimatedExpandList(Context context) {
        super(context);
    }

    public AnimatedExpandList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean expandGroupAnimated(int groupPosition) {
        return expandGroup(groupPosition);
    }

    public boolean collapseGroupAnimated(int groupPosition) {
        return collapseGroup(groupPosition);
    }

    /**
     * Adapter of the list: a subclass gives its rows through getChildItemView and
     * getChildItemCount.
     */
    public abstract static class ExpandAdapter extends BaseExpandableListAdapter {

        public abstract View getChildItemView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getChildItemCount(int groupPosition);

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            return getChildItemView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return getChildItemCount(groupPosition);
        }
    }
}
