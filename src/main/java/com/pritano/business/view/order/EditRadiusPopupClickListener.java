/*
 * Turns a click into a call on a PostcodeRadiusSetting instance, carrying seven text inputs, two
 * switches, an int index and a popup window. The listener keeps no state beyond these final
 * fields, all set at construction. Each click hands them over, plus the clicked view.
 */
package com.pritano.business.view.order;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Switch;

public final class EditRadiusPopupClickListener implements View.OnClickListener {
    public final PostcodeRadiusSetting setting;
    public final EditText input1;
    public final EditText input2;
    public final EditText input3;
    public final EditText input4;
    public final EditText input5;
    public final EditText input6;
    public final EditText input7;
    public final Switch toggle1;
    public final Switch toggle2;
    public final int index;
    public final PopupWindow popupWindow;

    public EditRadiusPopupClickListener(PostcodeRadiusSetting setting, EditText input1, EditText input2, EditText input3, EditText input4, EditText input5, EditText input6, EditText input7, Switch toggle1, Switch toggle2, int index, PopupWindow popupWindow) {
        this.setting = setting;
        this.input1 = input1;
        this.input2 = input2;
        this.input3 = input3;
        this.input4 = input4;
        this.input5 = input5;
        this.input6 = input6;
        this.input7 = input7;
        this.toggle1 = toggle1;
        this.toggle2 = toggle2;
        this.index = index;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        // The inputs and switches go over in their numbered order. All seven inputs are EditText
        // and both toggles are Switch, so swapping constructor arguments compiles fine but
        // silently changes which field the target method reads.
        this.setting._lambda$editRadiusPopUp$7$PostcodeRadiusSetting(this.input1, this.input2, this.input3, this.input4, this.input5, this.input6, this.input7, this.toggle1, this.toggle2, this.index, this.popupWindow, v);
    }
}
