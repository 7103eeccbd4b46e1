package parser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads the PidData XML an RD service returns after a capture: the error code and text of
 * Resp, and the signed parts Skey (session key), Hmac and Data.
 */
public class CaptureResponseParser {

    public static String formatRawXml(String xml) {
        return xml.trim();
    }

    /**
     * Returns null when the text is not well-formed XML.
     */
    public CaptureResponse parse(String xml) {
        CaptureResponse response = new CaptureResponse();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                switch (parser.getName()) {
                    case "Resp" -> {
                        response.errCode = parser.getAttributeValue(null, "errCode");
                        response.errInfo = parser.getAttributeValue(null, "errInfo");
                    }
                    case "Skey" -> response.sessionKey = parser.nextText();
                    case "Hmac" -> response.hmac = parser.nextText();
                    case "Data" -> response.piddata = parser.nextText();
                    default -> {
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return response;
    }

    public static class CaptureResponse {
        public String errCode, errInfo, sessionKey, hmac, piddata;
    }
}
