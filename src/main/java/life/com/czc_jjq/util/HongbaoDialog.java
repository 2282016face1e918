package life.com.czc_jjq.util;

import android.content.Context;

/**
 * The red-envelope prompt: a title, a message and the buttons 去分享 (confirm) and 取消 (cancel):
 * the CommomDialog prompt with these words (its OnCloseListener, layout and clicks).
 */
public class HongbaoDialog extends CommomDialog {

    public HongbaoDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, listener, "去分享", "取消");
    }
}
