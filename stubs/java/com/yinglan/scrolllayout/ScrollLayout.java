/*
 * Stand-in for the ScrollLayout library's com.yinglan.scrolllayout.ScrollLayout (a pull-up panel):
 * the app only names the type (a field never set); here a plain FrameLayout.
 */
package com.yinglan.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrollLayout extends FrameLayout {
    public ScrollLayout(Context context) {
        super(context);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
