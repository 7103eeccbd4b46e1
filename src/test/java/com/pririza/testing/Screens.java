package com.pririza.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.activity.LoginPageActivity;
import com.pririza.activity.MainGateActivity;
import com.pririza.service.LocationUpdatesService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** What the tests do as a user and as Android: wait for the app's background replies, read dialogs. */
public final class Screens {
    private Screens() {
    }

    /**
     * Android's part, and the user's at its prompts: the permissions the app asks for are granted, and in
     * bindService the app's location service is created and its binder handed to the caller. The content
     * providers the manifest declares are created, as Android does at the application's start (Picasso's
     * gives Picasso its context).
     */
    public static void host() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            for (android.content.pm.ProviderInfo provider : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name)
                        .asSubclass(android.content.ContentProvider.class), provider.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        Intent intent = new Intent(app, LocationUpdatesService.class);
        LocationUpdatesService service = Robolectric.buildService(LocationUpdatesService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationUpdatesService.class), service.onBind(intent));
    }

    /** The app opened from the launcher: the activity of the manifest's launcher intent, built from that intent. */
    public static Activity launcher() throws ClassNotFoundException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.pririza");
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
    }

    /** The login screen open, its permission prompt answered, and the terms ticked by the user. */
    public static LoginPageActivity loginScreen() {
        LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        Intent prompt = shadowOf(login).peekNextStartedActivity();
        if (prompt != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(prompt.getAction())) {
            shadowOf(login).getNextStartedActivity();
            answerPermissions(login);
        }
        ((CheckBox) login.findViewById(R.id.check_terms)).setChecked(true);
        return login;
    }

    /** The user on the login screen types mobile and password and presses Next. */
    public static LoginPageActivity login(String mobile, String password) {
        LoginPageActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.mobile_input)).setText(mobile);
        ((EditText) login.findViewById(R.id.password_input)).setText(password);
        login.findViewById(R.id.btn_next).performClick();
        return login;
    }

    /** The user clears the mobile field (the OTP button shows), types the mobile and presses the OTP button. */
    public static LoginPageActivity mobileOtpLogin(String mobile) {
        LoginPageActivity login = loginScreen();
        EditText field = login.findViewById(R.id.mobile_input);
        field.setText(mobile);
        field.setText("");
        field.setText(mobile);
        login.findViewById(R.id.btn_otp).performClick();
        return login;
    }

    /** The user reads the OTP in the last SMS the server sent to the mobile. */
    public static String otpSentTo(String mobile) {
        return BackendServer.smsInbox.get(mobile).replaceAll("\\D", "");
    }

    /** While a test waits, the main looper's clock moves on too: layout passes, animations and delayed posts run. */
    private static final Duration WAIT_STEP = Duration.ofMillis(20);

    /** Idles the main looper until the activity starts another one, or the time is up (null). */
    public static Intent waitForStart(Activity activity, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(WAIT_STEP);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                answerPermissions(activity);
            } else if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Idles the main looper until a shown dialog holds the text, or the time is up. */
    public static boolean waitForDialogText(String text, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(WAIT_STEP);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                    return true;
                }
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Idles the main looper until the activity's window shows the text, or the time is up. */
    public static boolean waitForText(Activity activity, String text, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(WAIT_STEP);
            if (texts(activity.getWindow().getDecorView()).contains(text)) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The user signs in with a password and arrives at home: MainGateActivity, built from the login's intent. */
    public static MainGateActivity home(String mobile, String password) throws InterruptedException {
        Intent next = waitForStart(login(mobile, password), 10000);
        return Robolectric.buildActivity(MainGateActivity.class, next).setup().get();
    }

    /** Idles the main looper until the condition holds, or the time is up. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(WAIT_STEP);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The user pulls a swipe-to-refresh list down: presses, drags and lets go. */
    public static void pull(View swipeLayout) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 800}, {MotionEvent.ACTION_UP, 800}}) {
            MotionEvent event = MotionEvent.obtain(t, t, e[0], 10, e[1], 0);
            swipeLayout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The row of the list that shows the text, scrolled to as the user would; null when no row does. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(WAIT_STEP);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Idles until the list has a row that shows the text, scrolled to as the user would, and returns it. */
    public static View waitForRow(RecyclerView list, String text) throws InterruptedException {
        if (!waitUntil(() -> row(list, text) != null, 10000)) {
            throw new AssertionError("No row shows " + text);
        }
        return row(list, text);
    }

    /** What the list's rows show, each scrolled to in turn as the user would. */
    public static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(WAIT_STEP);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            out.append(holder == null ? "" : texts(holder.itemView));
        }
        return out.toString();
    }

    /** The user taps the item of a list or grid that shows the text as one line; false when none does. */
    public static boolean tapItem(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (("\n" + texts(item)).contains("\n" + text + "\n")) {
                return list.performItemClick(item, i, list.getAdapter().getItemId(i));
            }
        }
        return false;
    }

    /** The user taps the view with the id in the newest shown dialog that has one (a dialog's button). */
    public static void tapInDialog(int id) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (view != null) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("No shown dialog has the view " + id);
    }

    /** Android's permission prompt, answered as the user would: what the app asks for is granted. */
    public static void answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The text of the QR code the image view shows, read off the view as drawn at its size on screen (as a payer's scanner reads it); null while it shows none. */
    public static String qrText(android.widget.ImageView view) {
        if (!(view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable) || view.getWidth() == 0) {
            return null;
        }
        android.graphics.Bitmap qr = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(qr));
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        try {
            return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        } catch (com.google.zxing.ReaderException e) {
            return null;
        }
    }

    /** The shown input whose hint is the label, as the user finds the field to type in; null when none is. */
    public static EditText field(View view, String label) {
        if (view instanceof EditText && label.equals(String.valueOf(((EditText) view).getHint())) && view.isShown()) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** All text of the visible TextViews under the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
