/*
 * Runs a camera code scanner and hands the first decoded text back to the calling activity.
 * onCreate binds the scanner to its view and registers a decode callback that vibrates, puts the
 * text into the result intent under resultKey with RESULT_OK, and finishes. The preview starts in
 * onResume and again when the view is tapped, and its resources are released in onPause.
 */
package com.pririza.qrcodescanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import com.budiyev.android.codescanner.CodeScannerView;

import base.BaseActivity;
import com.google.zxing.Result;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import com.budiyev.android.codescanner.DecodeCallback;

public class BarcodeScanningActivity extends BaseActivity {

    public com.budiyev.android.codescanner.CodeScanner scanner;
    public CodeScannerView scannerView;

    /**
     * Callers must read the scanned text from the result intent under exactly this key string.
     */
    public final String resultKey = "GOT_QR_SCAN_RELULT";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.barcode_scanding_activity);

        try {
            scannerView = findViewById(ResourceIds.scanner_view);
            scanner = new com.budiyev.android.codescanner.CodeScanner(this, scannerView);
            scanner.setDecodeCallback(new DecodeCallback() {
                @Override
                public void onDecoded(Result scanResult) {
                    // The decode callback may arrive off the main thread, so the vibration, result
                    // and finish are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            // Vibrates for 200 milliseconds to signal that a code was read.
                            v.vibrate(200);

                            Intent intent = new Intent();
                            intent.putExtra(resultKey, scanResult.getText());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    });
                }
            });

            scannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the view starts the camera preview again, for example after it has
                    // stopped.
                    scanner.startPreview();
                }
            });
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Started on each resume, so the preview comes back when the activity returns to the
        // foreground.
        scanner.startPreview();
    }

    @Override
    public void onPause() {
        // Releasing before super.onPause frees the camera whenever the activity leaves the
        // foreground; onResume starts the preview again.
        scanner.releaseResources();
        super.onPause();
    }
}
