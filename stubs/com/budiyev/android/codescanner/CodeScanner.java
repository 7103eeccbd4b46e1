// Stand-in for the CodeScanner library's camera QR decoder (not served here): no camera; decode(text) hands a text to the decode callback as if the camera had read it.
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

public class CodeScanner {
    private final CodeScannerView view;
    private DecodeCallback decodeCallback;

    public CodeScanner(Context context, CodeScannerView view) {
        this.view = view;
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public void startPreview() {
    }

    public void releaseResources() {
    }

    public void decode(String text) {
        if (decodeCallback != null) {
            decodeCallback.onDecoded(new Result(text, text.getBytes(), null, BarcodeFormat.QR_CODE));
        }
    }
}
