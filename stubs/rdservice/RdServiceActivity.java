// Stand-in for the Aadhaar RD service app (fingerprint / face device, another app on a real phone): answers a capture intent with a PID data XML built from its PID options.
package rdservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Xml;

import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class RdServiceActivity extends Activity {
    public static final String FACE_CAPTURE = "in.gov.uidai.rdservice.face.CAPTURE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean face = FACE_CAPTURE.equals(getIntent().getAction());
        String options = getIntent().getStringExtra(face ? "request" : "PID_OPTIONS");
        String xml;
        try {
            xml = capture(face, options);
        } catch (Exception e) {
            xml = "<PidData><Resp errCode=\"720\" errInfo=\"PidOptions could not be read\" fCount=\"0\"/></PidData>";
        }
        setResult(RESULT_OK, new Intent().putExtra(face ? "response" : "PID_DATA", xml));
        finish();
    }

    /** A face device captures one face (pCount 1); a fingerprint device 1 to 10 fingers and no face. */
    static String capture(boolean face, String options) throws Exception {
        Map<String, String> opts = new HashMap<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(options));
        for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            if (e == XmlPullParser.START_TAG && (parser.getName().equals("Opts") || parser.getName().equals("PidOptions"))) {
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    opts.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
            }
        }
        if (!opts.containsKey("fCount")) throw new IllegalArgumentException("no Opts");
        int fCount = Integer.parseInt(opts.get("fCount"));
        int pCount = Integer.parseInt(opts.getOrDefault("pCount", "0"));
        String error = face ? (pCount == 1 ? null : "Face device captures exactly one face")
                : (pCount > 0 ? "Face capture not supported by this device"
                : fCount < 1 || fCount > 10 ? "Finger count not supported" : null);

        XmlSerializer out = Xml.newSerializer();
        StringWriter sw = new StringWriter();
        out.setOutput(sw);
        out.startTag(null, "PidData");
        out.startTag(null, "Resp");
        out.attribute(null, "errCode", error == null ? "0" : "710");
        out.attribute(null, "errInfo", error == null ? "Capture Success" : error);
        out.attribute(null, "fCount", error == null ? String.valueOf(fCount) : "0");
        out.attribute(null, "fType", opts.getOrDefault("fType", "0"));
        out.endTag(null, "Resp");
        if (error == null) {
            String pid = "<Pid ver=\"" + opts.get("pidVer") + "\" wadh=\"" + opts.get("wadh") + "\"><Bios>"
                    + (face ? "<Bio type=\"FID\"/>" : ("<Bio type=\"FMR\" posh=\"" + opts.get("posh") + "\"/>").repeat(fCount))
                    + "</Bios></Pid>";
            String data = Base64.encodeToString(pid.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            out.startTag(null, "DeviceInfo");
            out.attribute(null, "dpId", "STANDIN");
            out.attribute(null, "rdsId", face ? "STANDIN.FACE.001" : "STANDIN.FP.001");
            out.attribute(null, "rdsVer", "1.0");
            out.endTag(null, "DeviceInfo");
            out.startTag(null, "Skey").attribute(null, "ci", "STANDIN").text(sha256(options)).endTag(null, "Skey");
            out.startTag(null, "Hmac").text(sha256(data)).endTag(null, "Hmac");
            out.startTag(null, "Data").attribute(null, "type", "X").text(data).endTag(null, "Data");
        }
        out.endTag(null, "PidData");
        out.endDocument();
        return sw.toString();
    }

    private static String sha256(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }
}
