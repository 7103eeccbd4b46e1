// Stand-in for LabeledSwitch (com.github.angads25:toggle, not served here): shows the label of its on/off state; the caller sets the state.
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LabeledSwitch extends TextView {
    private boolean on;
    private String labelOn = "ON";
    private String labelOff = "OFF";

    public LabeledSwitch(Context context) {
        super(context);
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOn(boolean on) {
        this.on = on;
        setActivated(on);
        setText(on ? labelOn : labelOff);
    }

    public void setLabelOn(String labelOn) {
        this.labelOn = labelOn;
        setText(on ? labelOn : labelOff);
    }

    public void setLabelOff(String labelOff) {
        this.labelOff = labelOff;
        setText(on ? labelOn : labelOff);
    }
}
