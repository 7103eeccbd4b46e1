/*
 * Fills and shows one Android Dialog in a style chosen by DialogType, using optional fields that
 * callers set first. show(callback) sends the status, standard and iOS-style types to setup
 * methods, which load a layout, copy each non-null field onto its views and wire the buttons to
 * the DialogCallback; display() then shows the dialog. ANDROID_DEFAULT builds a separate
 * AlertDialog instead, and the loading types go through show() and showLoading. A static instance
 * keeps one builder per Dialog and type until the dialog is displayed or an alert button is
 * pressed, so fields must be set before showing.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import dialogcallback.DialogCallback;
import androidx.core.content.ContextCompat;

import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.RawIds;
import app.res2.ResourceIds;

public class DialogBuilder2 {

    /**
     * Cleared by display, by the alert button handlers and by alert cancel; the setters return
     * this field rather than this.
     */
    @SuppressLint("StaticFieldLeak")
    public static DialogBuilder2 instance;
    public final Context context;
    public final DialogType type;
    public final Dialog dialog;
    public boolean cancelable = true;
    /**
     * Boxed fields stay null to mean that the layout keeps its own value. Colour fields other than
     * progressColor are colour resource ids resolved through ContextCompat, while progressColor is
     * used directly as a colour value.
     */
    public String message, title, positiveText, negativeText, animationName, buttonText;
    public Integer backgroundRes, imageRes, buttonTextColor, negativeTextColor, progressColor,
            titleColor, messageColor, animationRes, positiveTextColor, buttonBackgroundRes,
            negativeBackgroundRes, extraBackgroundRes, repeatCount, imageTint;
    /**
     * Milliseconds after which a loading dialog dismisses itself; null leaves it open until it is
     * dismissed elsewhere.
     */
    public Long dismissDelay;
    public Float speed;
    public Drawable imageDrawable;

    public DialogBuilder2(Context context, DialogType type, Dialog dialog) {
        this.context = context;
        this.type = type;
        this.dialog = dialog;
    }

    /**
     * A held instance is returned only while it has the same type and dialog; otherwise a new one
     * is made for the given context, type and dialog.
     */
    public static DialogBuilder2 getInstance(Context context, DialogType type, Dialog dialog) {
        if (instance == null || instance.dialog != dialog || instance.type != type)
            instance = new DialogBuilder2(context, type, dialog);
        return instance;
    }

    /**
     * Builds a separate AlertDialog and never calls display(), so the instance is cleared by a
     * button press or by cancelling with back or an outside touch.
     */
    public final void showAlertDialog(DialogCallback callback) {
        // Both buttons pass this builder's Dialog to the callback, not the AlertDialog shown here;
        // Submit and Cancel are used when no text has been set.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText != null ? positiveText : "Submit",
                        (dialog, which) -> onPositiveButton(callback, dialog, which))
                .setNegativeButton(negativeText != null ? negativeText : "Cancel",
                        (dialog, which) -> onNegativeButton(callback, dialog, which))
                .setCancelable(cancelable)
                .setOnCancelListener(d -> instance = null)
                .show();
    }

    /**
     * Only PROGRESS and LOTTIE_ANIMATION have a loading layout; for every other type this does
     * nothing.
     */
    public void showLoading() {
        switch (this.type) {
            case PROGRESS -> setupLoadingLayout(LayoutIds.progressDialog);
            case LOTTIE_ANIMATION -> setupLoadingLayout(LayoutIds.lottieDialog);
            default -> {
            }
        }
    }

    /**
     * PROGRESS, LOTTIE_ANIMATION and HIDE fall through to the empty default, so the loading types
     * must use show() without a callback.
     */
    public void show(DialogCallback callback) {
        switch (type) {
            case SUCCESS, FAILED, ALERT -> {
                setupStatusLayout(type, callback);
                display();
            }
            case STANDARD -> {
                setupImageLayout(LayoutIds.standardDialog, callback);
                display();
            }
            case IOS -> {
                setupBaseLayout(LayoutIds.iosDialog, callback);
                display();
            }
            case ANDROID_DEFAULT -> showAlertDialog(callback);
            default -> {
            }
        }
    }

    public final void setupLoadingLayout(int res) {
        setContentViewId(res);
        // progressColor is applied as a colour value, not a resource id, and it tints only the
        // spinner's indeterminate drawable.
        if (progressColor != null && type == DialogType.PROGRESS) {
            ProgressBar progressBar = dialog.findViewById(ResourceIds.progressBar);
            progressBar.getIndeterminateDrawable()
                    .setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
        }

        if (type == DialogType.LOTTIE_ANIMATION) {
            LottieAnimationView animationView = dialog.findViewById(ResourceIds.loadingAnimation);
            if (animationName != null) animationView.setAnimation(animationName);
            // When both an asset name and a raw resource are set, the resource is applied second
            // and wins.
            if (animationRes != null) animationView.setAnimation(animationRes);
            if (repeatCount != null) animationView.setRepeatCount(repeatCount);
            if (speed != null) animationView.setSpeed(speed);
        }

        // Handler() binds to the calling thread's looper, so this must run on a thread that has
        // one; the delay is counted from setup, just before display.
        if (dismissDelay != null) new Handler().postDelayed(dialog::dismiss, dismissDelay);
        // Clears the window's default background so that only the layout's own background is
        // drawn.
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        display();
    }

    public final void setupBaseLayout(int res, DialogCallback callback) {
        setContentViewId(res);
        // The layout passed in must contain all five ids; otherwise the null views throw when they
        // are used below.
        ConstraintLayout parentLayout = dialog.findViewById(ResourceIds.parentLayout);
        TextView messageView = dialog.findViewById(ResourceIds.messageText);
        TextView titleView = dialog.findViewById(ResourceIds.titleText);
        TextView positiveView = dialog.findViewById(ResourceIds.positiveButton);
        TextView negativeView = dialog.findViewById(ResourceIds.negativeButton);


        if (title != null) titleView.setText(title);
        if (message != null) messageView.setText(message);
        if (backgroundRes != null) parentLayout.setBackgroundResource(backgroundRes);
        if (positiveText != null) positiveView.setText(positiveText);
        if (negativeText != null) negativeView.setText(negativeText);
        if (positiveTextColor != null) positiveView.setTextColor(ContextCompat.getColor(context,
                positiveTextColor));
        if (negativeTextColor != null) negativeView.setTextColor(ContextCompat.getColor(context,
                negativeTextColor));
        if (buttonBackgroundRes != null) positiveView.setBackgroundResource(buttonBackgroundRes);
        if (negativeBackgroundRes != null) negativeView.setBackgroundResource(negativeBackgroundRes);
        if (titleColor != null)
            titleView.setTextColor(ContextCompat.getColor(context, titleColor));
        if (messageColor != null)
            messageView.setTextColor(ContextCompat.getColor(context, messageColor));

        // Neither click handler dismisses the dialog; the callback receives it and decides whether
        // to close it.
        positiveView.setOnClickListener(v -> onPositiveClick(callback, v));
        negativeView.setOnClickListener(v -> onNegativeClick(callback,v));

        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public final void setupStatusLayout(DialogType type, DialogCallback callback) {
        setContentViewId(LayoutIds.statusDialog);
        ConstraintLayout parentLayout = dialog.findViewById(ResourceIds.parentLayout);
        TextView messageView = dialog.findViewById(ResourceIds.messageText);
        TextView titleView = dialog.findViewById(ResourceIds.titleText);
        TextView actionButton = dialog.findViewById(ResourceIds.actionButton);
        LottieAnimationView animationView = dialog.findViewById(ResourceIds.statusAnimation);

        // The single action button reports through onNeutral, whatever the status type.
        actionButton.setOnClickListener(v -> onNeutralClick(callback, v));
        if (title != null) titleView.setText(title);
        if (message != null) messageView.setText(message);
        if (backgroundRes != null) parentLayout.setBackgroundResource(backgroundRes);
        if (buttonText != null) actionButton.setText(buttonText);
        if (buttonTextColor != null) actionButton.setTextColor(ContextCompat.getColor(context,
                buttonTextColor));
        if (titleColor != null)
            titleView.setTextColor(ContextCompat.getColor(context, titleColor));
        if (messageColor != null)
            messageView.setTextColor(ContextCompat.getColor(context, messageColor));
        if (repeatCount != null) animationView.setRepeatCount(repeatCount);

        switch (type) {
            case SUCCESS -> {
                animationView.setAnimation(RawIds.successAnimation);
                actionButton.setBackgroundResource(DrawableIds.successButtonBackground);
            }
            case FAILED -> {
                animationView.setAnimation(RawIds.failedAnimation);
                actionButton.setBackgroundResource(DrawableIds.failedButtonBackground);
            }
            case ALERT -> {
                animationView.setAnimation(RawIds.alertAnimation);
                // ALERT picks a default text colour only when the caller set none; SUCCESS and
                // FAILED keep the layout's colour or the caller's.
                if (buttonTextColor == null)
                    actionButton.setTextColor(ContextCompat.getColor(context, ColorIds.alertButtonText));
                actionButton.setBackgroundResource(DrawableIds.alertButtonBackground);
            }
            default -> {
            }
        }

        // Set after the type switch so that it overrides the button background chosen by the type.
        if (extraBackgroundRes != null) actionButton.setBackgroundResource(extraBackgroundRes);

        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public final void setupImageLayout(int res, DialogCallback callback) {
        // The base layout is set up first, so this layout must carry the base ids plus
        // dialogImage.
        setupBaseLayout(res, callback);

        ImageView imageView = dialog.findViewById(ResourceIds.dialogImage);

        if (imageRes != null) imageView.setImageResource(imageRes);
        // Applied after imageRes, so a drawable replaces the resource image.
        if (imageDrawable != null) imageView.setImageDrawable(imageDrawable);
        if (imageTint != null) imageView.setColorFilter(ContextCompat.getColor(context, imageTint),
                PorterDuff.Mode.SRC_IN);
    }

    public final void onPositiveClick(DialogCallback callback, View v) {
        callback.onPositive(dialog);
    }

    public final void onNegativeClick(DialogCallback callback, View v) {
        callback.onNegative(dialog);
    }

    public final void onNeutralClick(DialogCallback callback, View v) {
        callback.onNeutral(dialog);
    }

    /**
     * The DialogInterface argument is ignored; the callback receives the builder's own Dialog.
     */
    public final void onPositiveButton(DialogCallback callback, DialogInterface dialog, int which) {
        instance = null;
        callback.onPositive(this.dialog);
    }

    public final void onNegativeButton(DialogCallback callback, DialogInterface dialog, int which) {
        instance = null;
        callback.onNegative(this.dialog);
    }

    /**
     * Unlike the other setters, this changes the Dialog immediately as well as setting the flag
     * that showAlertDialog reads.
     */
    public DialogBuilder2 setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        dialog.setCancelable(cancelable);
        // Returns the static instance, which is this builder only while it is the one held; after
        // display() has cleared it, the return value is null.
        return instance;
    }

    public final void setContentViewId(int id) {
        dialog.setContentView(id);
    }

    public DialogBuilder2 setMessage(String message) {
        this.message = message;
        return instance;
    }

    public DialogBuilder2 setTitle(String title) {
        this.title = title;
        return instance;
    }

    public DialogBuilder2 setAnimationRes(int animationRes) {
        this.animationRes = animationRes;
        return instance;
    }

    public DialogBuilder2 setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return instance;
    }

    public DialogBuilder2 setImageResource(int imageRes) {
        this.imageRes = imageRes;
        return instance;
    }

    public DialogBuilder2 setImageDrawable(Drawable imageDrawable) {
        this.imageDrawable = imageDrawable;
        return instance;
    }

    public DialogBuilder2 setButtonBackground(int buttonBackgroundRes) {
        this.buttonBackgroundRes = buttonBackgroundRes;
        return instance;
    }

    public DialogBuilder2 setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return instance;
    }

    public DialogBuilder2 setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        return instance;
    }

    /**
     * setColor and setIcon simply forward to setProgressColor and setImageResource.
     */
    public DialogBuilder2 setColor(int progressColor) {
        return setProgressColor(progressColor);
    }

    public DialogBuilder2 setIcon(int imageRes) {
        return setImageResource(imageRes);
    }

    public void setCallback(DialogCallback callback) {
        show(callback);
    }

    /**
     * Entry point for the loading types, which need no callback.
     */
    public void show() {
        showLoading();
    }

    public final void display() {
        // If the dialog is already showing, it is left as it is and instance stays set; otherwise
        // the held builder is cleared before showing, so the next getInstance starts fresh.
        if (!dialog.isShowing()) {
            instance = null;
            dialog.show();
        }
    }
}
