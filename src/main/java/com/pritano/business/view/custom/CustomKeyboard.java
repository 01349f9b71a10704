/*
 * Provides an on-screen amount keypad as a Fragment that forwards every key press to a
 * GiftAddAmountKeyboardListener taken from the hosting activity. The host must call
 * setClassNameForKeyboard before the first key press, because onClick uses the listener without a
 * null check. That call picks the listener by casting the activity to WalletAddAmount or
 * GiftCardAddAmount. Digit and dot keys send their own label text, while the other keys trigger
 * delete, clear and load actions. The load key's label and background can be changed after the
 * view exists.
 */
package com.pritano.business.view.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritano.business.Enums.Enums;
import com.pritano.business.R;
import com.pritano.business.interfaces.GiftAddAmountKeyboardListener;
import com.pritano.business.interfaces.IClassNameForKeyboard;
import com.pritano.business.view.Customer.WalletAddAmount;
import com.pritano.business.view.GiftCard.GiftCardAddAmount;

public class CustomKeyboard extends Fragment implements View.OnClickListener, IClassNameForKeyboard {

    private TextView key0, key1, key2, key3, key4, key5, key6, key7, key8, key9, keyDot, keyCross,
            keyClear, keyLoad;

    /**
     * Stays null until setClassNameForKeyboard assigns it. Every branch of onClick calls it
     * directly.
     */
    private GiftAddAmountKeyboardListener giftAddAmountKeyboardListener = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.custom_keypad, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has returned the inflated layout, so getView() inside
        // initializeKeyboard is non-null here.
        initializeKeyboard();
    }

    /**
     * Looks up each of the fourteen keys in the inflated layout and registers this fragment as
     * their shared click handler. Every key id must exist in custom_keypad, or the following
     * setOnClickListener fails.
     */
    private void initializeKeyboard() {
        key0 = getView().findViewById(R.id.idCustomKeyboardBtn0);
        key0.setOnClickListener(this);

        key1 = getView().findViewById(R.id.idCustomKeyboardBtn1);
        key1.setOnClickListener(this);

        key2 = getView().findViewById(R.id.idCustomKeyboardBtn2);
        key2.setOnClickListener(this);

        key3 = getView().findViewById(R.id.idCustomKeyboardBtn3);
        key3.setOnClickListener(this);

        key4 = getView().findViewById(R.id.idCustomKeyboardBtn4);
        key4.setOnClickListener(this);

        key5 = getView().findViewById(R.id.idCustomKeyboardBtn5);
        key5.setOnClickListener(this);

        key6 = getView().findViewById(R.id.idCustomKeyboardBtn6);
        key6.setOnClickListener(this);

        key7 = getView().findViewById(R.id.idCustomKeyboardBtn7);
        key7.setOnClickListener(this);

        key8 = getView().findViewById(R.id.idCustomKeyboardBtn8);
        key8.setOnClickListener(this);

        key9 = getView().findViewById(R.id.idCustomKeyboardBtn9);
        key9.setOnClickListener(this);

        keyDot = getView().findViewById(R.id.idCustomKeyboardBtnDot);
        keyDot.setOnClickListener(this);

        keyCross = getView().findViewById(R.id.idCustomKeyboardBtnCross);
        keyCross.setOnClickListener(this);

        keyClear = getView().findViewById(R.id.idCustomKeyboardBtnClear);
        keyClear.setOnClickListener(this);

        // The load key is bound to the CollectPoints button id. changeTransactionButtonName
        // relabels this same view.
        keyLoad = getView().findViewById(R.id.idCustomKeyboardBtnCollectPoints);
        keyLoad.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Digit keys pass their displayed text, so pressing
        // the key labelled "7" calls updateMyText("7"), and the listener receives whatever label
        // the layout gives each button.
        switch (view.getId()) {
            case R.id.idCustomKeyboardBtn0:
                giftAddAmountKeyboardListener.updateMyText(key0.getText().toString());
                break;
            case R.id.idCustomKeyboardBtn1:
                giftAddAmountKeyboardListener.updateMyText(key1.getText().toString());
                break;
            case R.id.idCustomKeyboardBtn2:
                giftAddAmountKeyboardListener.updateMyText(key2.getText().toString());
                break;
            case R.id.idCustomKeyboardBtn3:
                giftAddAmountKeyboardListener.updateMyText(key3.getText().toString());
                break;
            case R.id.idCustomKeyboardBtn4:
                giftAddAmountKeyboardListener.updateMyText(key4.getText().toString());
                break;
            case R.id.idCustomKeyboardBtn5:
                giftAddAmountKeyboardListener.updateMyText(key5.getText().toString());
                break;
            case R.id.idCustomKeyboardBtn6:
                giftAddAmountKeyboardListener.updateMyText(key6.getText().toString());
                break;
            case R.id.idCustomKeyboardBtn7:
                giftAddAmountKeyboardListener.updateMyText(key7.getText().toString());
                break;
            case R.id.idCustomKeyboardBtn8:
                giftAddAmountKeyboardListener.updateMyText(key8.getText().toString());
                break;
            case R.id.idCustomKeyboardBtn9:
                giftAddAmountKeyboardListener.updateMyText(key9.getText().toString());
                break;
            // The dot key passes its label to placeDot rather than updateMyText, so the listener
            // can treat the decimal separator separately from digits.
            case R.id.idCustomKeyboardBtnDot:
                giftAddAmountKeyboardListener.placeDot(keyDot.getText().toString());
                break;
            case R.id.idCustomKeyboardBtnCross:
                giftAddAmountKeyboardListener.clearOneDigit();
                break;
            case R.id.idCustomKeyboardBtnClear:
                giftAddAmountKeyboardListener.clearAll();
                break;
            case R.id.idCustomKeyboardBtnCollectPoints:
                giftAddAmountKeyboardListener.loadAmount();
                break;
        }
    }


    /**
     * Can only be called after onViewCreated, since keyLoad is null until initializeKeyboard runs.
     */
    public void changeTransactionButtonName(String giftCardActionName, int drawbleId) {
        keyLoad.setText(giftCardActionName);
        keyLoad.setBackgroundResource(drawbleId);
    }

    @Override
    public void setClassNameForKeyboard(Enums.ClassNameForKeyboard className) {
        // Only Wallet selects WalletAddAmount. Every other enum value casts the activity to
        // GiftCardAddAmount, so the hosting activity must be the matching type or the cast throws
        // ClassCastException.
        if(className.equals(Enums.ClassNameForKeyboard.Wallet)){
            giftAddAmountKeyboardListener = ((WalletAddAmount) getActivity()).getKeyboardInterface();
        } else{
            giftAddAmountKeyboardListener = ((GiftCardAddAmount) getActivity()).getKeyboardInterface();
        }
    }

    /**
     * Exposes this fragment through its IClassNameForKeyboard interface, so a caller can set the
     * listener source without depending on the fragment class.
     */
    public IClassNameForKeyboard getKeyboardInstance(){
        return this;
    }
}
