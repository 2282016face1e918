/*
 * Stand-in for Android-PickerView 3.x's com.bigkoo.pickerview.listener.CustomListener: gets the picker's custom layout.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
