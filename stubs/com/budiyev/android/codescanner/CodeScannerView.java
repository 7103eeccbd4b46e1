// Stand-in for the CodeScanner library's camera preview view (not served here): no camera; its viewfinder is the first commit's FrameView.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.frame.FrameView;

public class CodeScannerView extends FrameLayout {
    public CodeScannerView(Context context) {
        this(context, null);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameView frame = new FrameView(context);
        frame.setFillColor(0x77000000);
        frame.setStrokeColor(0xFFFFFFFF);
        frame.setStrokeWidth(Math.round(4 * getResources().getDisplayMetrics().density));
        frame.setDashWidth(Math.round(24 * getResources().getDisplayMetrics().density));
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
