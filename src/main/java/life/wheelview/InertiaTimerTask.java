/*
 * Timer task that performs one step of a fling on the wheel each time it runs. On the first run it
 * clamps the start velocity to ±2000. Each step moves totalScrollY by velocity × 10 / 1000, lowers
 * the speed by 20 and asks the wheel's handler to redraw. Once the speed falls to 20 or below, it
 * cancels its scheduling and requests a smooth scroll to snap the wheel into place.
 */
package life.wheelview;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {
    // Current scroll velocity; Integer.MAX_VALUE as a float marks "not yet initialised"
    float currentVelocity;
    final float velocityY;
    final WheelView wheelView;

    InertiaTimerTask(WheelView wheelview, float velocityY) {
        super();
        this.wheelView = wheelview;
        this.velocityY = velocityY;
        currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (currentVelocity == Integer.MAX_VALUE) {
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    currentVelocity = 2000F;
                } else {
                    currentVelocity = -2000F;
                }
            } else {
                currentVelocity = velocityY;
            }
        }
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(WheelView.WHAT_SMOOTH_SCROLL);
            return;
        }
        // At a velocity of 2000 the wheel moves 20 pixels this step; at -500 it moves 5 pixels the
        // other way.
        int dy = (int) ((10F * currentVelocity) / 1000F);
        wheelView.totalScrollY = wheelView.totalScrollY - dy;
        if (!wheelView.isLoop) {
            float itemHeight = wheelView.itemHeightOuter;
            // At either end of a non-looping wheel, the offset is pinned and the velocity is set
            // to ±40. After the decay below it becomes ±20, so the next run stops the fling.
            if (wheelView.totalScrollY <= (int) (-wheelView.initPosition * itemHeight)) {
                currentVelocity = 40F;
                wheelView.totalScrollY = (int) (-wheelView.initPosition * itemHeight);
            } else if (wheelView.totalScrollY >= (int) ((wheelView.items.size() - 1
                    - wheelView.initPosition) * itemHeight)) {
                wheelView.totalScrollY = (int) ((wheelView.items.size() - 1
                        - wheelView.initPosition) * itemHeight);
                currentVelocity = -40F;
            }
        }
        if (currentVelocity < 0.0F) {
            currentVelocity = currentVelocity + 20F;
        } else {
            currentVelocity = currentVelocity - 20F;
        }
        wheelView.handler.sendEmptyMessage(WheelView.WHAT_INVALIDATE);
    }
}
