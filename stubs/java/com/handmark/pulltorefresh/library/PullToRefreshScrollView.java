/*
 * Stand-in for Handmark's Android-PullToRefresh com.handmark.pulltorefresh.library.PullToRefreshScrollView:
 * PullToRefreshBase around a ScrollView (which, as in the library, holds one child).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }
}
