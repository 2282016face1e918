/*
 * Stand-in for czy1121's com.github.czy1121.view.RoundButton (a button with rounded corners): a plain Button.
 */
package com.github.czy1121.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RoundButton extends Button {
    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
