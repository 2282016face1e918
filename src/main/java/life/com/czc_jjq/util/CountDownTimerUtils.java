/*
 * Runs a countdown on a TextView: each tick disables it and shows the seconds left, and onFinish
 * restores the text saved when the timer was built and enables it again; CountDownTimer.start()
 * begins the run.
 */
package life.com.czc_jjq.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时：在给定的 TextView 上显示剩余秒数，计时中不可点击；结束后恢复原来的文字并可再次点击。
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;
    private CharSequence mText;

    /**
     * @param textView          显示倒计时的 TextView
     * @param millisInFuture    总时长（毫秒）
     * @param countDownInterval 间隔（毫秒）
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        // The text is captured here, so set the view's normal text before constructing the timer.
        this.mText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // Rounds up to whole seconds: with 59,400 ms left, (59400+999)/1000 gives 60, and with 400
        // ms left it gives 1, so the display never shows 0秒.
        mTextView.setText((millisUntilFinished + 999) / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        mTextView.setText(mText);
        mTextView.setEnabled(true);
    }
}
