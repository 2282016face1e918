package life.com.czc_jjq.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import life.com.czc_jjq.R;

/**
 * The deposit-refund prompt: a title, a message and the buttons 确定 (confirm) and 取消 (cancel).
 * Either button reports to the OnCloseListener (confirm true or false) and then closes the dialog.
 */
public class TuiYajinDialog extends Dialog implements View.OnClickListener {
    private String content;
    private String title;
    private OnCloseListener listener;
    private TextView titleTxt;

    public TuiYajinDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Sets the title shown above the message and returns this dialog, so that show() can follow.
     */
    public TuiYajinDialog setTitle(String title) {
        this.title = title;
        if (titleTxt != null) {
            titleTxt.setText(title);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tuiyajin);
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
