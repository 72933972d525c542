/*
 * Turns a parsed JSON value into a Date, or into a Calendar when an ISO-8601 string meets a
 * Calendar target. The checks run in order: null and Date values pass through, numbers are epoch
 * milliseconds, empty strings give null, then the value is tried as ISO-8601, then with the
 * parser's DateFormat, and finally as a long.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONScanner;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class JsonDateDeserializer extends AbstractDeserializer implements  ValueDeserializer{
    /**
     * Shared instance; the class keeps no state between calls.
     */
    public final static JsonDateDeserializer INSTANCE = new JsonDateDeserializer();

    @Override
    protected <T> T deserializeValue(DefaultJSONParser parser, Type clazz, Object fieldName, Object value) {

        if (value == null) {
            return null;
        }

        // A Date is returned unchanged even when a Calendar was requested, and a number always
        // yields a Date.
        if (value instanceof java.util.Date) {
            return (T) value;
        }

        if (value instanceof Number) {
            return (T) new Date(((Number) value).longValue());
        }

        // Any other type, such as a boolean or a map, fails with JSONException.
        if (!(value instanceof String)) {
            throw new JSONException("parse error");
        }

        String strVal = (String) value;
        if (strVal.length() == 0) {
            return null;
        }

        JSONScanner dateLexer = new JSONScanner(strVal);
        try {
            if (dateLexer.scanISO8601DateIfMatch(false)) {
                Calendar calendar = dateLexer.getCalendar();
                if (clazz == Calendar.class) {
                    return (T) calendar;
                }

                return (T) calendar.getTime();
            }
        } finally {
            // The scanner is closed whether or not the ISO match succeeds.
            dateLexer.close();
        }

        DateFormat dateFormat = parser.getDateFormat();

        try {
            // A ParseException falls through to the numeric attempt instead of failing here.
            Date date = dateFormat.parse(strVal);
            return (T) date;
        } catch (ParseException e) {
            // skip
        }

        // Last resort: "123" gives new Date(123), and text that is neither a date nor a long
        // throws NumberFormatException.
        long longVal = Long.parseLong(strVal);
        return (T) new Date(longVal);
    }

    @Override
    public int getFastMatchToken() {
        return 2;
    }

}
