/*
 * Front end for app dialogs: each DialogBuilder owns one Dialog tied to its context and hands it
 * to a DialogBuilder2, which fills a layout and shows it. There are two routes. createBuilder
 * returns a DialogBuilder2 for direct setting. setType creates one, keeps it in the builder field,
 * and the many alias setters here write into it before show or setCallback displays it. Both
 * routes clear the static instance, so a later getInstance builds a fresh Dialog. dismiss closes
 * this builder's Dialog, not the separate AlertDialog used for ANDROID_DEFAULT.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import dialogcallback.DialogCallback;

public class DialogBuilder {

    /**
     * Shared builder for getInstance, compared with the caller's context by reference, not by
     * equals.
     */
    @SuppressLint("StaticFieldLeak")
    public static DialogBuilder instance;
    public final Context context;
    public final Dialog dialog;
    /**
     * Null until setType runs; every setter and show below dereferences it, so setType must be
     * called first.
     */
    public DialogBuilder2 builder;

    public DialogBuilder(Context context) {
        this.context = context;
        this.dialog = new Dialog(context);
    }

    /**
     * Keeps the Dialog made for a context until createBuilder clears the instance or a
     * different context asks for one.
     */
    public static DialogBuilder getInstance(Context context) {
        if (instance == null || instance.context != context) instance = new DialogBuilder(context);
        return instance;
    }

    /**
     * Acts only while the dialog is showing, so calling it before show or twice does nothing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public DialogBuilder2 createBuilder(DialogType type) {
        // Cleared so the next getInstance creates a new Dialog.
        instance = null;
        // Goes through DialogBuilder2.getInstance, so a pending DialogBuilder2 for this same
        // Dialog and type is reused with the settings it already has.
        return DialogBuilder2.getInstance(context, type, dialog);
    }

    /**
     * create, with, from and Builder each return a new builder on every call and leave the shared
     * instance untouched.
     */
    public static DialogBuilder create(Context context) {
        return new DialogBuilder(context);
    }

    public static DialogBuilder with(Context context) {
        return new DialogBuilder(context);
    }

    public static DialogBuilder from(Context context) {
        return new DialogBuilder(context);
    }

    public static DialogBuilder Builder(Context context) {
        return new DialogBuilder(context);
    }

    /**
     * Starts the fluent form: the other setters fill the DialogBuilder2 made here, and
     * show/setCallback displays it in this builder's Dialog, which dismiss() closes. Like
     * createBuilder, it clears the shared instance.
     */
    public DialogBuilder setType(DialogType type) {
        instance = null;
        builder = new DialogBuilder2(context, type, dialog);
        return this;
    }

    public DialogBuilder type(DialogType type) {
        return setType(type);
    }

    public DialogBuilder setDialogType(DialogType type) {
        return setType(type);
    }

    public DialogBuilder setTitle(String title) {
        builder.title = title;
        return this;
    }

    public DialogBuilder title(String title) {
        return setTitle(title);
    }

    public DialogBuilder setMessage(String message) {
        builder.message = message;
        return this;
    }

    public DialogBuilder message(String message) {
        return setMessage(message);
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        // DialogBuilder2 applies this to the Dialog at once, not only when it is shown.
        builder.setCancelable(cancelable);
        return this;
    }

    public DialogBuilder cancelable(boolean cancelable) {
        return setCancelable(cancelable);
    }

    public DialogBuilder setIcon(int imageRes) {
        builder.imageRes = imageRes;
        return this;
    }

    /**
     * Stores imageDrawable; when a resource and a drawable are both set, the standard layout
     * applies the drawable last, so the drawable wins.
     */
    public DialogBuilder setIcon(Drawable imageDrawable) {
        return setImage(imageDrawable);
    }

    public DialogBuilder setIconRes(int imageRes) {
        return setIcon(imageRes);
    }

    public DialogBuilder setHeaderIconRes(int imageRes) {
        return setIcon(imageRes);
    }

    public DialogBuilder icon(int imageRes) {
        return setIcon(imageRes);
    }

    public DialogBuilder setImage(Drawable imageDrawable) {
        builder.imageDrawable = imageDrawable;
        return this;
    }

    public DialogBuilder setPositiveText(String positiveText) {
        builder.positiveText = positiveText;
        return this;
    }

    public DialogBuilder positiveText(String positiveText) {
        return setPositiveText(positiveText);
    }

    public DialogBuilder setPositiveButton(String positiveText) {
        return setPositiveText(positiveText);
    }

    public DialogBuilder positiveButton(String positiveText) {
        return setPositiveText(positiveText);
    }

    public DialogBuilder setPositiveButtonText(String positiveText) {
        return setPositiveText(positiveText);
    }

    public DialogBuilder setConfirmText(String positiveText) {
        return setPositiveText(positiveText);
    }

    public DialogBuilder setNegativeText(String negativeText) {
        builder.negativeText = negativeText;
        return this;
    }

    public DialogBuilder negativeText(String negativeText) {
        return setNegativeText(negativeText);
    }

    public DialogBuilder setNegativeButton(String negativeText) {
        return setNegativeText(negativeText);
    }

    public DialogBuilder negativeButton(String negativeText) {
        return setNegativeText(negativeText);
    }

    public DialogBuilder setNegativeButtonText(String negativeText) {
        return setNegativeText(negativeText);
    }

    public DialogBuilder setCancelText(String negativeText) {
        return setNegativeText(negativeText);
    }

    /**
     * The layout shown depends on the type chosen in setType; PROGRESS, LOTTIE_ANIMATION and HIDE
     * show nothing here because DialogBuilder2.show(callback) has no branch for them.
     */
    public DialogBuilder show(DialogCallback callback) {
        builder.show(callback);
        return this;
    }

    public DialogBuilder setCallback(DialogCallback callback) {
        return show(callback);
    }

    public DialogBuilder callback(DialogCallback callback) {
        return show(callback);
    }
}
