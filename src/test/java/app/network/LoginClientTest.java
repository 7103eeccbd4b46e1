package app.network;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payment.AppHelper;

/** How LoginClient reads a login reply's statuscode: what reaches the screen and what the session keeps. */
@RunWith(RobolectricTestRunner.class)
public class LoginClientTest {
    final List<String> results = new ArrayList<>();
    LoginClient client;
    AppHelper session;

    @Before
    public void setUp() {
        client = LoginClient.getInstance(RuntimeEnvironment.getApplication());
        client.callback = (code, message) -> results.add(code + ": " + message);
        session = new AppHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void successKeepsTheTokenAndLoginOtpClearsIt() {
        client.onResponse("{\"statuscode\":\"SUCCESS\",\"status\":\"Login successful\",\"otpstatus\":false,"
                + "\"apiToken\":\"T1\",\"balance\":\"12.50\",\"lastrecharge\":{},\"notices\":[]}");
        assertEquals("[SUCCESS: Login successful]", results.toString());
        assertEquals("T1", session.getApiToken());
        assertEquals("12.50", session.getWalletBalance());

        client.onResponse("{\"statuscode\":\"LOGINOTP\",\"status\":\"OTP sent\",\"otpstatus\":true,\"apiToken\":\"T2\","
                + "\"lastrecharge\":{},\"notices\":[]}");
        assertEquals("LOGINOTP: OTP sent", results.get(1));
        assertEquals("", session.getApiToken());
    }

    @Test
    public void failedAndOtherCodesLeaveTheSession() {
        session.setApiToken("T0");
        client.onResponse("{\"statuscode\":\"FAILED\",\"status\":\"Invalid user id or password\",\"apiToken\":\"T3\"}");
        String other = "{\"statuscode\":\"PENDING\",\"status\":\"Try later\",\"apiToken\":\"T4\"}";
        client.onResponse(other);
        assertEquals("[FAILED: Invalid user id or password, ERROR: " + other + "]", results.toString());
        assertEquals("T0", session.getApiToken());
    }
}
