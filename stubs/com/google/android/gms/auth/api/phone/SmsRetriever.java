// Stand-in for the Play services SMS Retriever (served, but it calls the Play services app, which this machine lacks): deliver() broadcasts an SMS text to the app's receivers the way the retriever does.
package com.google.android.gms.auth.api.phone;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient();
    }

    /**
     * Sends the message, from the main looper, to every receiver registered for SMS_RETRIEVED_ACTION.
     * The retriever holds SEND_PERMISSION; here the app is the sender, so a receiver that requires it
     * is reached by a broadcast sent with that permission, and, unless the app holds it, the other
     * receivers by a second one sent without.
     */
    public static void deliver(Context context, String message) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent intent = new Intent(SMS_RETRIEVED_ACTION);
            intent.setPackage(app.getPackageName());
            intent.putExtra(EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
            intent.putExtra(EXTRA_SMS_MESSAGE, message);
            app.sendBroadcast(intent, SEND_PERMISSION);
            boolean held = app.getPackageManager().checkPermission(SEND_PERMISSION, app.getPackageName()) == PackageManager.PERMISSION_GRANTED
                    || app.checkPermission(SEND_PERMISSION, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
            if (!held) {
                app.sendBroadcast(intent);
            }
        });
    }
}
