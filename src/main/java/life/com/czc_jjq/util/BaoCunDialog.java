package life.com.czc_jjq.util;

import android.content.Context;

/**
 * The unsaved-profile prompt: a title, a message and the buttons 保存 (confirm) and 不保存 (cancel):
 * the CommomDialog prompt with these words (its OnCloseListener, layout and clicks).
 */
public class BaoCunDialog extends CommomDialog {

    public BaoCunDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, listener, "保存", "不保存");
    }
}
