/*
 * Creates vertical slide animations that last 500 ms and are sized by the view's own height: one
 * hides a view by sliding it down, the other shows it by sliding it up from below. Each call
 * returns a new object, so separate views can run them at the same time.
 */
package life.com.czc_jjq.util;

import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    private final static String TAG = AnimationUtil.class.getSimpleName();

    /*** 下弹动画*/
    public static TranslateAnimation moveToViewBottom() {
        // Only Y moves, from 0 to 1.0 of the view's height, so a 200 px tall view ends 200 px
        // lower.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /*** 上弹动画*/
    public static TranslateAnimation moveToViewLocation() {
        // This is the reverse of the hide motion: a 200 px view starts 200 px down and ends at its
        // laid-out spot.
        TranslateAnimation mShowAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        return mShowAction;
    }

}
