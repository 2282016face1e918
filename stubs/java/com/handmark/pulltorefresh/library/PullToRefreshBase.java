/*
 * Stand-in for Handmark's Android-PullToRefresh com.handmark.pulltorefresh.library.PullToRefreshBase:
 * a vertical layout around a scrolling view that holds the layout's children. A drag down past the top
 * calls onPullDownToRefresh, a drag up past the bottom onPullUpToRefresh (Mode.BOTH, the one mode the app
 * sets); a line of text above or below says so until onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final float pullDistance;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downX, downY;
    private TextView pulling;

    public enum Mode {
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 64 * getResources().getDisplayMetrics().density;
        header = label(context);
        footer = label(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView label(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        label.setTextColor(0xFF666666);
        label.setVisibility(GONE);
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The layout's children go into the scrolling view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public void setMode(Mode mode) {
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** No over-scroll effect is drawn. */
    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
    }

    public void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            header.setVisibility(GONE);
            footer.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                pulling = null;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (refreshing || listener == null) {
                    return false;
                }
                float dy = event.getY() - downY;
                if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(event.getX() - downX)) {
                    return false;
                }
                if (dy > 0 && !refreshableView.canScrollVertically(-1)) {
                    pulling = header;
                } else if (dy < 0 && !refreshableView.canScrollVertically(1)) {
                    pulling = footer;
                }
                return pulling != null;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pulling == null) {
            return false;
        }
        boolean far = Math.abs(event.getY() - downY) > pullDistance;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pulling.setText(far ? "放开以刷新…" : pulling == header ? "下拉刷新…" : "上拉加载…");
                pulling.setVisibility(VISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
                if (far) {
                    refreshing = true;
                    pulling.setText("正在载入…");
                    if (pulling == header) {
                        listener.onPullDownToRefresh(this);
                    } else {
                        listener.onPullUpToRefresh(this);
                    }
                } else {
                    pulling.setVisibility(GONE);
                }
                pulling = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling.setVisibility(GONE);
                pulling = null;
                return true;
            default:
                return true;
        }
    }
}
