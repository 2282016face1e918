package life.com.czc_jjq.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The EditText of the name fields (real-name verification, new contact). It behaves as a plain
 * EditText; a field's limits (such as android:maxLength) are set in its layout.
 */
public class LimitEditText extends EditText {

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
