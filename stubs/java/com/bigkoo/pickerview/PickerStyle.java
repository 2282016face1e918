/*
 * Part of the Android-PickerView 3.x stand-in (com.bigkoo.pickerview): the settings both pickers' builders take.
 * Colours left null keep the plain look.
 */
package com.bigkoo.pickerview;

import com.bigkoo.pickerview.listener.CustomListener;

class PickerStyle {
    int layoutRes;
    CustomListener customListener;
    String title = "";
    Integer titleColor;
    Integer titleBgColor;
    Integer bgColor;
    Integer cancelColor;
    Integer submitColor;
    Integer textColorCenter;
    int contentTextSize;
    boolean isDialog;
    boolean outSideCancelable = true;
}
