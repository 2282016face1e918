package life.com.czc_jjq.util;

import android.content.Context;

/**
 * The deposit-refund prompt: a title, a message and the buttons 确定 (confirm) and 取消 (cancel):
 * the CommomDialog prompt with these words (its OnCloseListener, layout and clicks).
 */
public class TuiYajinDialog extends CommomDialog {

    public TuiYajinDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, listener, "确定", "取消");
    }
}
