package popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Popup that shows a layout in a Dialog placed by gravity; the caller fills the layout's views
 * in ViewCallback.onBind. With a timeout set, the popup closes itself after that many ms.
 */
public class ViewDialog {

    @SuppressLint("StaticFieldLeak")
    public static Dialog dialog;
    public final Activity activity;
    public int layoutRes, gravity;
    public boolean cancelable = true, canceledOnTouchOutside = true;
    public long timeout;
    public ViewCallback callback;

    public ViewDialog(Activity activity) {
        this.activity = activity;
    }

    public static ViewDialog with(Activity activity) {
        return new ViewDialog(activity);
    }

    /**
     * Closes the popup last shown.
     */
    public static void dismiss(Activity activity) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public ViewDialog setLayout(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public ViewDialog setOnBind(ViewCallback callback) {
        this.callback = callback;
        return this;
    }

    public ViewDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ViewDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public ViewDialog setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public ViewDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public void show() {
        final Dialog shown = new Dialog(activity);
        View view = LayoutInflater.from(activity).inflate(layoutRes, null);
        shown.setContentView(view);
        shown.setCancelable(cancelable);
        shown.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (gravity != 0) shown.getWindow().setGravity(gravity);
        if (callback != null) callback.onBind(view);
        dialog = shown;
        shown.show();
        if (timeout > 0) {
            final WeakReference<Dialog> ref = new WeakReference<>(shown);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                Dialog d = ref.get();
                if (d == null || !d.isShowing()) return;
                Activity owner = d.getOwnerActivity();
                if (owner != null && (owner.isFinishing() || owner.isDestroyed())) return;
                d.dismiss();
            }, timeout);
        }
    }

    public interface ViewCallback {
        void onBind(View view);
    }
}
