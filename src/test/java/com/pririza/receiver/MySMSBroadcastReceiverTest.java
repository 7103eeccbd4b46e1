package com.pririza.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.config2.ApiConfig;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The OTP length rule: the code taken from the SMS is 8 digits long when otpLength is 8, else 6. */
@RunWith(RobolectricTestRunner.class)
public class MySMSBroadcastReceiverTest {

    @After
    public void restoreLength() {
        ApiConfig.otpLength = 6;
    }

    @Test
    public void codeLengthFollowsTheOtpLength() {
        List<String> codes = new ArrayList<>();
        MySMSBroadcastReceiver receiver = new MySMSBroadcastReceiver();
        receiver.setListener(new MySMSBroadcastReceiver.SmsListener() {
            @Override
            public void onCodeReceived(String code) {
                codes.add(code);
            }

            @Override
            public void onTimeout() {
            }
        });
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your OTP is 12345678 PririzaHash");
        receiver.onReceive(RuntimeEnvironment.getApplication(), sms);
        ApiConfig.otpLength = 8;
        receiver.onReceive(RuntimeEnvironment.getApplication(), sms);
        assertEquals("[123456, 12345678]", codes.toString());
    }
}
