/*
 * Stand-in for jfeinstein10's SlidingMenu (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu): attached to an
 * activity it holds the activity's content above and the menu layout behind it (so the activity's
 * findViewById finds the menu's views). A swipe to the right from anywhere opens the menu on the left
 * (LEFT, TOUCHMODE_FULLSCREEN and SLIDING_CONTENT, the settings the app makes), leaving the behind offset
 * of the content visible; a tap on that strip or a swipe to the left closes it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout behind;
    private final FrameLayout above;
    private final int touchSlop;
    private int behindOffset;
    private boolean menuShowing;
    private boolean dragging;
    private float downX, downY;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        behind = new FrameLayout(context);
        behind.setVisibility(INVISIBLE);
        above = new FrameLayout(context);
        // the content takes every touch it covers, so none reaches the menu behind it
        above.setClickable(true);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int touchMode) {
    }

    public void setBehindOffset(int offset) {
        behindOffset = offset;
        requestLayout();
    }

    /** Slides the activity's content view. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = parent.getChildAt(0);
        parent.removeView(content);
        // the content gets the window's background so that the menu does not show through it
        if (content.getBackground() == null) {
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            content.setBackgroundResource(a.getResourceId(0, 0));
            a.recycle();
        }
        above.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        behind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - behindOffset), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        behind.layout(0, 0, behind.getMeasuredWidth(), behind.getMeasuredHeight());
        above.setTranslationX(menuShowing ? menuWidth() : 0);
    }

    private void slideTo(boolean open) {
        menuShowing = open;
        behind.setVisibility(VISIBLE);
        above.animate().translationX(open ? menuWidth() : 0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                behind.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = event.getY();
                dragging = false;
                // with the menu open, a touch on the content strip is ours
                return menuShowing && x >= above.getTranslationX();
            case MotionEvent.ACTION_MOVE:
                float dx = x - downX;
                boolean horizontal = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY);
                boolean mayOpen = !menuShowing && dx > 0;
                boolean mayClose = menuShowing && dx < 0;
                dragging = horizontal && (mayOpen || mayClose);
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    behind.setVisibility(VISIBLE);
                    float start = menuShowing ? menuWidth() : 0;
                    above.setTranslationX(Math.max(0, Math.min(menuWidth(), start + dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    slideTo(above.getTranslationX() > menuWidth() / 2f);
                } else if (menuShowing) {
                    slideTo(false);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                slideTo(menuShowing);
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
