/*
 * Stand-in for Baidu map SDK's com.baidu.mapapi.map.MapView (a map renderer): a plain view with no map
 * tiles. It places each marker as a tappable icon at its point (a linear projection around the camera
 * target), draws the own position as a dot, pans on a drag and reports taps on the map as points.
 * It has no zoom or scale controls and no custom style.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map;
    private final Paint locationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        locationPaint.setColor(0xFF2D7FF9);
        setBackgroundColor(0xFFEEEBE3);
        setWillNotDraw(false);
    }

    public static void setMapCustomEnable(boolean enable) {
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    /**
     * Does nothing here, as does onPause, unlike the Baidu MapView, whose onResume and onPause
     * resume and pause its map rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }

    void addMarker(final Marker marker) {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(marker.icon.resId);
        icon.setTag(marker);
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.markerClickListener != null) {
                    map.markerClickListener.onMarkerClick(marker);
                }
            }
        });
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void cameraMoved() {
        requestLayout();
        invalidate();
    }

    /** Pixels per degree of longitude: about 1 m a pixel at zoom 18, twice as much each level out. */
    private double scale() {
        return 111320.0 * Math.pow(2, map.status.zoom - 18);
    }

    private double latitudeStretch() {
        return 1 / Math.cos(Math.toRadians(map.status.target.latitude));
    }

    private float centreX() {
        return map.paddingLeft + (getWidth() - map.paddingLeft - map.paddingRight) / 2f;
    }

    private float centreY() {
        return map.paddingTop + (getHeight() - map.paddingTop - map.paddingBottom) / 2f;
    }

    private float screenX(LatLng p) {
        return (float) (centreX() + (p.longitude - map.status.target.longitude) * scale());
    }

    private float screenY(LatLng p) {
        return (float) (centreY() - (p.latitude - map.status.target.latitude) * scale() * latitudeStretch());
    }

    private LatLng pointAt(float x, float y) {
        LatLng t = map.status.target;
        return new LatLng(t.latitude - (y - centreY()) / (scale() * latitudeStretch()), t.longitude + (x - centreX()) / scale());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() instanceof Marker) {
                // The icon's bottom centre sits on the marker's point.
                LatLng p = ((Marker) child.getTag()).position;
                int x = Math.round(screenX(p)) - child.getMeasuredWidth() / 2;
                int y = Math.round(screenY(p)) - child.getMeasuredHeight();
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map.myLocationEnabled && map.myLocationData != null) {
            LatLng p = new LatLng(map.myLocationData.latitude, map.myLocationData.longitude);
            canvas.drawCircle(screenX(p), screenY(p), 8 * getResources().getDisplayMetrics().density, locationPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only one-finger drags and taps are handled; the pinch and double-tap zoom of the Baidu
        // map do nothing here, so the zoom changes only through animateMapStatus.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                    if (map.mapStatusChangeListener != null) {
                        map.mapStatusChangeListener.onMapStatusChangeStart(map.status);
                    }
                }
                if (dragging) {
                    // The point under the finger stays under it.
                    LatLng t = map.status.target;
                    map.status = new MapStatus(new LatLng(t.latitude + (y - lastY) / (scale() * latitudeStretch()),
                            t.longitude - (x - lastX) / scale()), map.status.zoom);
                    lastX = x;
                    lastY = y;
                    cameraMoved();
                    if (map.mapStatusChangeListener != null) {
                        map.mapStatusChangeListener.onMapStatusChange(map.status);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (map.mapStatusChangeListener != null) {
                        map.mapStatusChangeListener.onMapStatusChangeFinish(map.status);
                    }
                } else {
                    performClick();
                    if (map.mapClickListener != null) {
                        map.mapClickListener.onMapClick(pointAt(x, y));
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
