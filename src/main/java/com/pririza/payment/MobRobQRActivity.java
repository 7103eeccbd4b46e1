package com.pririza.payment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import app.history.PayoutRepository;

/**
 * Shows the UPI payment link handed over under PayoutRepository.typeKey as a QR code to scan with
 * any UPI app; Done returns to PaymentManager, which then checks the order's status.
 */
public class MobRobQRActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView qrImage = new ImageView(this);
        Button doneButton = new Button(this);
        doneButton.setText("Done");
        doneButton.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        layout.addView(qrImage);
        layout.addView(doneButton);
        setContentView(layout);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(getIntent().getStringExtra(PayoutRepository.typeKey), BarcodeFormat.QR_CODE, 600, 600);
            Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.RGB_565);
            for (int x = 0; x < 600; x++) {
                for (int y = 0; y < 600; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            qrImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            Log.e("MobRobQRActivity", " == " + e);
        }
    }
}
