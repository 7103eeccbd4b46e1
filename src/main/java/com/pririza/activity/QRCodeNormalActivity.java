/*
 * Shows the signed-in user's username, outlet name and a QR image, and lets the user generate or
 * share that image. The QR payload is a JSON object built from AppHelper's first name, last name,
 * username and outlet name. A generated bitmap is JPEG-compressed, Base64-encoded and stored with
 * userPrefs.saveQrCode, so later launches decode the stored string instead of generating again.
 * The generate button is visible while no stored code exists (length of 1 or less) and the share
 * button once one does. Errors are caught and logged to Crashlytics and Logcat rather than
 * rethrown.
 */
package com.pririza.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.google.zxing.common.BitMatrix;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;

import payment.AppHelper;

import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import res.StringIds;

import image.ImageSaver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;

@SuppressWarnings({"deprecation"})
public class QRCodeNormalActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener
{
    
    // Used as the message logged to Crashlytics before each recorded exception.
    public static final String TAG = QRCodeNormalActivity.class.getSimpleName();
    // Assigned in onCreate; createQrBitmap passes it to resolveColor, so generation depends on
    // onCreate having run first.
    public Context context;
    
    public LinearLayout container;
    public TextView usernameText;
    public TextView outletText;
    public ImageView qrImageView;
    // Last bitmap produced by showQrCode; createQrBitmap also returns it when generation throws.
    public Bitmap qrBitmap;
    
    // Built from the application context; it supplies the profile fields and holds the stored
    // Base64 QR string.
    public AppHelper userPrefs;

    
    // Runs once at class load, before any instance exists, and affects AppCompat vector loading
    // for the whole process.
    static
    {
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    
    // Shares the image view's drawing cache, so it sends whatever is displayed, whether it was
    // decoded from storage or freshly generated. The millisecond timestamp prefix gives each
    // shared file a distinct name.
    private void shareQrCode()
    {
        try
        {
            qrImageView.buildDrawingCache();
            ImageSaver.shareImage(
                    this,
                    qrImageView.getDrawingCache(),
                    System.currentTimeMillis() + "_" + context.getResources().getString(StringIds.qrFileName), "Share QR Code",
                    context.getResources().getString(StringIds.shareQrText),
                    false
            );
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }
    
    // Tries ContextCompat first and, if that throws, falls back to the deprecated
    // Resources.getColor. The fallback sits outside the try, so any exception it throws reaches
    // the caller.
    public static int resolveColor(Context ctx, int colorId)
    {
        try
        {
            return androidx.core.content.ContextCompat.getColor(ctx, colorId);
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
        return ctx.getResources().getColor(colorId);
    }
    
    // Returns an empty string for a null bitmap or when compression fails. Stored, that empty
    // string fails the length > 1 checks, so the screen treats it as having no code. NO_WRAP keeps
    // the Base64 output on a single line.
    public String encodeBitmap(Bitmap imageBitmap)
    {
        if (imageBitmap != null)
        {
            try
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] byteArrayImage = baos.toByteArray();
                return Base64.encodeToString(byteArrayImage, Base64.NO_WRAP).toString();
            }
            
            catch (Exception ex)
            {
                Log.e("Exception", " == " + ex);
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
        return "";
    }
    
    // Displays the stored code when one exists and otherwise generates, shows and stores a new
    // one. The JSON payload is built first but is used only by the generate branch.
    public void showQrCode()
    {
        try
        {
            JsonObject noEscapeJson = new JsonObject();
            noEscapeJson.addProperty("userfirst", userPrefs.getFirstName());
            noEscapeJson.addProperty("userlast", userPrefs.getLastName());
            noEscapeJson.addProperty("username", userPrefs.getUsername());
            noEscapeJson.addProperty("outletname", userPrefs.getOutletName());
            String qrInput = noEscapeJson.toString();
            if (userPrefs.getQrCode().length() > 1)
            {
                byte[] encodeByte = Base64.decode(userPrefs.getQrCode(), Base64.DEFAULT);
                Bitmap bitMapSaved = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                qrImageView.setImageBitmap(bitMapSaved);
            }
            else
            {
                // The generate button is hidden before the attempt and shown again in the failure
                // branch.
                findViewById(ResourceIds.generateQrButton).setVisibility(View.GONE);
                qrBitmap = createQrBitmap(qrInput);
                if (qrBitmap != null)
                {
                    qrImageView.setImageBitmap(qrBitmap);
                    String encodedQr = encodeBitmap(qrBitmap);
                    // Saving here makes onCreate restore this image on later launches without
                    // regenerating it.
                    userPrefs.saveQrCode(encodedQr);
                    findViewById(ResourceIds.shareQrButton).setVisibility(View.VISIBLE);
                }
                else
                {
                    findViewById(ResourceIds.generateQrButton).setVisibility(View.VISIBLE);
                    findViewById(ResourceIds.shareQrButton).setVisibility(View.GONE);
                    // Clearing the stored code keeps onCreate showing the generate button on the
                    // next launch.
                    userPrefs.saveQrCode("");
                }
            }
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }
    
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view)
    {
        try
        {
            // Only the generate and share buttons are handled; clicks from any other view do
            // nothing.
            if (view.getId() == ResourceIds.generateQrButton)
            {
                showQrCode();
            }
            else if (view.getId() == ResourceIds.shareQrButton)
            {
                shareQrCode();
            }
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The layout must be set before any findViewById call below.
        setContentView(LayoutIds.activityQrCode);
        // A separate AppHelper built from the activity is used only for window setup; userPrefs
        // uses the application context.
        new AppHelper(this).setupWindow(getWindow(), getWindow().getDecorView());
        // context and userPrefs are assigned before the stored-code checks and button wiring that
        // use them.
        context = (QRCodeNormalActivity) this;
        userPrefs = new AppHelper(getApplicationContext());
        
        Toolbar toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getString(StringIds.qrCodeTitle));
        toolbar.setNavigationIcon(DrawableIds.backArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        
        container = (LinearLayout) findViewById(ResourceIds.container);
        outletText = (TextView) findViewById(ResourceIds.nameText);
        outletText.setText(userPrefs.getOutletName());
        qrImageView = (ImageView) findViewById(ResourceIds.qrImage);
        usernameText = (TextView) findViewById(ResourceIds.usernameText);
        usernameText.setText(userPrefs.getUsername());
        
        // A stored code longer than one character is decoded and shown immediately, without
        // contacting the generator.
        if (userPrefs.getQrCode().length() > 1)
        {
            byte[] encodeByte = Base64.decode(userPrefs.getQrCode(), Base64.DEFAULT);
            Bitmap bitMapSaved = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            qrImageView.setImageBitmap(bitMapSaved);
        }
        
        findViewById(ResourceIds.generateQrButton).setOnClickListener(this);
        findViewById(ResourceIds.shareQrButton).setOnClickListener(this);
        
        // Same threshold as showQrCode, so button state matches whether a stored image exists.
        if (userPrefs.getQrCode().length() > 1)
        {
            findViewById(ResourceIds.generateQrButton).setVisibility(View.GONE);
            findViewById(ResourceIds.shareQrButton).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(ResourceIds.generateQrButton).setVisibility(View.VISIBLE);
            findViewById(ResourceIds.shareQrButton).setVisibility(View.GONE);
        }
    }
    
    // Requests a 700 by 700 QR matrix from ZXing. Input the writer rejects with
    // IllegalArgumentException yields null. Any other failure falls to the outer catch, which
    // returns the current qrBitmap field, possibly null.
    public final Bitmap createQrBitmap(String qrInput)
    {
        try
        {
            BitMatrix bitMatrix;
            
            try
            {
                bitMatrix = new MultiFormatWriter().encode(qrInput, BarcodeFormat.QR_CODE, 700, 700, null);
            }
            catch (IllegalArgumentException iae)
            {
                return null;
            }
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            // Set cells are drawn in the QR color, the rest in white
            for (int y = 0; y < height; y++)
            {
                int offset = y * width;
                for (int x = 0; x < width; x++)
                {
                    // The color is resolved again for every set cell; 0xFFFFFFFF is opaque white.
                    pixels[offset + x] = bitMatrix.get(x, y) ? resolveColor(context, ColorIds.qrColor) : 0xFFFFFFFF;
                }
            }
            // ARGB_4444 stores 4 bits per channel.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            bitmap.setPixels(pixels, 0, 700, 0, 0, width, height);
            return bitmap;
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
        return qrBitmap;
    }
}
