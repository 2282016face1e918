package life.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A wheel of text items drawn in a column. The item in the middle, between the two lines, is the
 * selected one. A drag moves the items with the finger; a fling keeps them moving with inertia
 * (InertiaTimerTask); when they stop, the wheel settles on the nearest item and reports it through
 * OnItemSelectedListener (OnItemSelectedRunnable), only when the position has changed.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index, String item);
    }

    /** Handler message: redraw after a fling or settling step. */
    static final int WHAT_INVALIDATE = 1000;
    /** Handler message: the fling has ended; settle on the nearest item. */
    static final int WHAT_SMOOTH_SCROLL = 2000;
    /** Handler message: the wheel has settled; report the selected item. */
    static final int WHAT_ITEM_SELECTED = 3000;

    /** Number of rows shown; the middle one is selected. */
    private static final int VISIBLE_ITEMS = 5;
    /** Period of a fling step: InertiaTimerTask moves velocity/100 px per step, i.e. 10 ms. */
    private static final long FLING_PERIOD_MS = 10;
    private static final long SETTLE_PERIOD_MS = 10;

    private static final ScheduledExecutorService EXECUTOR =
            Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "WheelView-fling");
                    t.setDaemon(true);
                    return t;
                }
            });

    final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_INVALIDATE:
                    invalidate();
                    return true;
                case WHAT_SMOOTH_SCROLL:
                    smoothScroll();
                    return true;
                case WHAT_ITEM_SELECTED:
                    itemSelected();
                    return true;
            }
            return false;
        }
    });

    List<String> items = new ArrayList<>();
    /** Index of the item that is in the middle when totalScrollY is 0. */
    int initPosition;
    /** How far the items have moved up, in px, since setItems. Written by the fling thread too. */
    volatile int totalScrollY;
    float itemHeightOuter;
    boolean isLoop = false;
    OnItemSelectedListener onItemSelectedListener;

    private final OnItemSelectedRunnable selectedRunnable = new OnItemSelectedRunnable(this);
    private volatile ScheduledFuture<?> mFuture;
    private final GestureDetector gestureDetector;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;

    /**
     * Moves totalScrollY a step toward target every SETTLE_PERIOD_MS (on the fling thread, like
     * InertiaTimerTask) and, once there, has the handler report the selected item.
     */
    private final class SmoothScrollTask implements Runnable {
        private final int target;

        SmoothScrollTask(int target) {
            this.target = target;
        }

        @Override
        public void run() {
            int remaining = target - totalScrollY;
            if (remaining == 0) {
                cancelFuture();
                handler.sendEmptyMessage(WHAT_ITEM_SELECTED);
                return;
            }
            int step = (int) (remaining * 0.3f);
            if (step == 0) {
                step = remaining > 0 ? 1 : -1;
            }
            totalScrollY += step;
            handler.sendEmptyMessage(WHAT_INVALIDATE);
        }
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        // Fixed here (not in onMeasure) so that positions are right before the first layout.
        itemHeightOuter = textSize * 2.4f;
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.parseColor("#333333"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize * 0.9f);
        outerPaint.setColor(Color.parseColor("#AAAAAA"));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollBy(velocityY);
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * Shows the given items with the item at index in the middle (the first item when index is
     * out of range, e.g. -1 from indexOf). The listener is not called.
     */
    public void setItems(List<String> list, int index) {
        cancelFuture();
        items = list != null ? list : new ArrayList<String>();
        initPosition = (index >= 0 && index < items.size()) ? index : 0;
        totalScrollY = 0;
        selectedRunnable.oldIndex = items.isEmpty() ? -1 : initPosition;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** Position of the item in the middle, or -1 when there are no items. */
    public int getSelectedPosition() {
        int size = items.size();
        if (size == 0) {
            return -1;
        }
        int position = initPosition + Math.round(totalScrollY / itemHeightOuter);
        if (isLoop) {
            position = ((position % size) + size) % size;
        } else if (position < 0) {
            position = 0;
        } else if (position > size - 1) {
            position = size - 1;
        }
        return position;
    }

    /** Text of the item in the middle, or null when there are no items. */
    public String getSelectedItem() {
        int position = getSelectedPosition();
        return position < 0 ? null : items.get(position);
    }

    /**
     * Stops a running fling or settling. The tasks start one period after being scheduled, so
     * mFuture is already set when a task cancels itself through this method.
     */
    void cancelFuture() {
        ScheduledFuture<?> future = mFuture;
        if (future != null) {
            future.cancel(false);
            mFuture = null;
        }
        handler.removeMessages(WHAT_SMOOTH_SCROLL);
        handler.removeMessages(WHAT_ITEM_SELECTED);
    }

    private void scrollBy(float velocityY) {
        cancelFuture();
        mFuture = EXECUTOR.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY),
                FLING_PERIOD_MS, FLING_PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    /** Moves, a step at a time, to the scroll value that puts the nearest item in the middle. */
    private void smoothScroll() {
        cancelFuture();
        mFuture = EXECUTOR.scheduleWithFixedDelay(new SmoothScrollTask(nearestScrollY()),
                SETTLE_PERIOD_MS, SETTLE_PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    private int nearestScrollY() {
        int steps = Math.round(totalScrollY / itemHeightOuter);
        if (!isLoop) {
            steps = Math.max(-initPosition, Math.min(items.size() - 1 - initPosition, steps));
        }
        return Math.round(steps * itemHeightOuter);
    }

    /** Runs on the main thread; the runnable reports only a position that has changed. */
    private void itemSelected() {
        if (onItemSelectedListener != null) {
            selectedRunnable.run();
        }
    }

    /** Keeps a drag within the first and last item when the wheel does not loop. */
    private void clampScroll() {
        if (isLoop || items.isEmpty()) {
            return;
        }
        int min = (int) (-initPosition * itemHeightOuter);
        int max = (int) ((items.size() - 1 - initPosition) * itemHeightOuter);
        if (totalScrollY < min) {
            totalScrollY = min;
        } else if (totalScrollY > max) {
            totalScrollY = max;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only whole pixels are moved; the rest is kept in lastY for the next move.
                int dy = (int) (lastY - event.getY());
                lastY -= dy;
                totalScrollY += dy;
                clampScroll();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    smoothScroll();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (String item : items) {
            maxWidth = Math.max(maxWidth, centerPaint.measureText(item));
        }
        int wantedWidth = (int) maxWidth + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) (itemHeightOuter * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeightOuter;
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        int size = items.size();
        if (size == 0) {
            return;
        }
        int scroll = totalScrollY;
        int steps = (int) Math.floor(scroll / h);
        float offset = scroll - steps * h;
        int half = VISIBLE_ITEMS / 2 + 1;
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = -half; i <= half + 1; i++) {
            int index = initPosition + steps + i;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            String text = items.get(index);
            float itemCenter = centerY + i * h - offset;
            Paint paint = Math.abs(itemCenter - centerY) < h / 2 ? centerPaint : outerPaint;
            float baseline = itemCenter - (paint.descent() + paint.ascent()) / 2;
            float textWidth = paint.measureText(text);
            int save = canvas.save();
            if (available > 0 && textWidth > available) {
                // A text wider than the column is narrowed to fit.
                canvas.scale(available / textWidth, 1, centerX, itemCenter);
            }
            canvas.drawText(text, centerX, baseline, paint);
            canvas.restoreToCount(save);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        super.onDetachedFromWindow();
    }
}
