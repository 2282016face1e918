package life.com.czc_jjq.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import life.com.czc_jjq.R;

/**
 * A prompt with a title, a message and the buttons 确定 (confirm) and 取消 (cancel).
 * Either button reports to the OnCloseListener (confirm true or false) and then closes the dialog.
 * BaoCunDialog, HongbaoDialog and TuiYajinDialog are this prompt with their own button words.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private String content;
    private String title;
    private OnCloseListener listener;
    private TextView titleTxt;
    private String submitWord;
    private String cancelWord;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        this(context, themeResId, content, listener, "确定", "取消");
    }

    protected CommomDialog(Context context, int themeResId, String content, OnCloseListener listener,
                           String submitWord, String cancelWord) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
        this.submitWord = submitWord;
        this.cancelWord = cancelWord;
    }

    /**
     * Sets the title shown above the message and returns this dialog, so that show() can follow.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        if (titleTxt != null) {
            titleTxt.setText(title);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Only the buttons close it (or the Back key).
        setCanceledOnTouchOutside(false);
        titleTxt = (TextView) findViewById(R.id.dialog_title);
        TextView contentTxt = (TextView) findViewById(R.id.dialog_content);
        TextView submitTxt = (TextView) findViewById(R.id.dialog_submit);
        TextView cancelTxt = (TextView) findViewById(R.id.dialog_cancel);
        if (title != null) {
            titleTxt.setText(title);
        }
        contentTxt.setText(content);
        submitTxt.setText(submitWord);
        cancelTxt.setText(cancelWord);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_submit:
                listener.onClick(this, true);
                dismiss();
                break;
            case R.id.dialog_cancel:
                listener.onClick(this, false);
                dismiss();
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
