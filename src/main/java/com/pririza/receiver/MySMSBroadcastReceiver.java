/*
 * Receives SMS Retriever broadcasts and pulls a numeric one-time code from the retrieved message,
 * handing it to the listener given through setListener. On success it searches the text for the
 * first run of 8 or 6 digits, chosen by ApiConfig.otpLength. A timeout status calls onTimeout
 * instead.
 */
package com.pririza.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import app.config2.ApiConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MySMSBroadcastReceiver extends BroadcastReceiver {

    /**
     * May be null, in which case results are dropped without error.
     */
    public SmsListener listener;//回调

    public void setListener(SmsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if (status != null) {
                    // Status codes other than SUCCESS and TIMEOUT are ignored, and the listener
                    // hears nothing.
                    switch (status.getStatusCode()) {
                        case CommonStatusCodes.SUCCESS:
                            String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                            if (message != null) {
                                Pattern pattern = null;
                                Matcher matcher = null;
                                // Any otpLength other than 8 uses six digits. The pattern has no
                                // boundaries, so with six digits the text "code 12345678" yields
                                // "123456".
                                if(ApiConfig.otpLength==8) {
                                    pattern = Pattern.compile("(\\d{8})");
                                    matcher = pattern.matcher(message);
                                }else{
                                    pattern = Pattern.compile("(\\d{6})");
                                    matcher = pattern.matcher(message);
                                }

                                if (matcher.find()) {
                                    // Group 0 is the whole match, which here equals the single
                                    // captured group.
                                    String code = matcher.group(0);//截取验证码
                                    if (listener != null) {
                                        listener.onCodeReceived(code);
                                    }
                                } else {
                                    // 没找到
                                    if (listener != null) {
                                        // A message without a matching digit run reports null, so
                                        // listeners must accept a null code.
                                        listener.onCodeReceived(null);
                                    }
                                }
                            }
                            break;
                        case CommonStatusCodes.TIMEOUT:
                            if (listener != null) {
                                listener.onTimeout();
                            }
                            break;
                    }
                }
            }
        }
    }

    public interface SmsListener {
        void onCodeReceived(String messageText);

        void onTimeout();
    }
}
