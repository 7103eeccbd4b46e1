/*
 * Shows PIN entry progress as a row of check boxes, one per digit, and keeps the entered digits in
 * code. appendDigit toggles the box at the current length before adding the digit, and deleteLast
 * removes a digit and then toggles the box at the new length. Boxes below code.length therefore
 * stay checked, and clear and buildBoxes reset boxes and code together.
 */
package com.pririza.secure;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.res2.resource.DimenIds;
import app.res2.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public class PinPFCodeView extends LinearLayout {

    public List<CheckBox> boxes = new ArrayList<>();
    public String code = "";
    public int codeLength = 4;

    /**
     * This two-argument constructor is the one used when the view is inflated from an XML layout.
     */
    public PinPFCodeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public final void initView() {

        View.inflate(getContext(), LayoutIds.pinCodeLayout,this);

        buildBoxes();
    }

    public void setListener(PinPFCodeView.CodeListener listener) {

    }


    public void clear() {
        code = "";
        for (CheckBox checkBox : boxes) {
            checkBox.setChecked(false);
        }
    }
    /**
     * Rebuilds codeLength boxes with equal margins on all sides and empties code, so it can run
     * again from setCodeLength.
     */
    public final void buildBoxes() {

        removeAllViews();
        boxes.clear();
        code = "";

        for (int i = 0; i < codeLength; i++) {

            CheckBox checkBox = (CheckBox) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.pinCodeCheckBox, null);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int buttonMargin = getResources().getDimensionPixelSize(DimenIds.codeBoxMargin);
            params.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
            checkBox.setLayoutParams(params);
            checkBox.setChecked(false);
            addView(checkBox);
            boxes.add(checkBox);

        }
    }


    /**
     * For example code "528" becomes "52" and box 2 is toggled off, returning 2; an empty code
     * returns 0 unchanged.
     */
    public int deleteLast() {

        if (code.length() == 0)
            return code.length();

        code = code.substring(0, code.length() - 1);
        boxes.get(code.length()).toggle();

        return code.length();
    }

    /**
     * With codeLength 4 and code "528", a call toggles box 3 and returns 4; a further call at full
     * length ignores the digit and returns 4.
     */
    public int appendDigit(String digit) {

        if (code.length() == codeLength) {
            return code.length();
        }

        boxes.get(code.length()).toggle();
        code = code + digit;
        return code.length();
    }

    public String getCode() {
        return code;
    }

    public int getInputCodeLength() {
        return code.length();
    }

    public void setCodeLength(int length) {
        codeLength = length;
        buildBoxes();

    }

    public interface CodeListener {

    }

}
