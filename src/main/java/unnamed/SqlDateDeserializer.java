/*
 * Turns a parsed JSON value into a java.sql.Date. Dates and numbers are read as epoch
 * milliseconds, and null or an empty string becomes null. A string goes first to the lexer's H()
 * check, then to the parser's date format, then to Long.parseLong. Any other value type throws
 * JSONException.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;

public class SqlDateDeserializer extends AbstractDeserializer implements ValueDeserializer {
    public final static SqlDateDeserializer a = new SqlDateDeserializer();

    @Override
    @SuppressWarnings("unchecked")
    protected <T> T a(com.alibaba.fastjson.parser.b parser, Type type, Object fieldName, Object value) {
        if (value == null) {
            return (T) null;
        }

        if (value instanceof java.util.Date) {
            return (T) new java.sql.Date(((java.util.Date) value).getTime());
        }

        if (value instanceof Number) {
            return (T) new java.sql.Date(((Number) value).longValue());
        }

        if (value instanceof String) {
            String strVal = (String) value;
            if (strVal.length() == 0) {
                return null;
            }
            long longVal;
            
            com.alibaba.fastjson.parser.e dateLexer = new com.alibaba.fastjson.parser.e(strVal);
            
            // When H() passes, the millis come from the calendar w() returns. Otherwise the
            // parser's format c() is tried, and on a ParseException the string is read as epoch
            // millis. A non-numeric string then throws NumberFormatException.
            try {
                if (dateLexer.H()) {
                    longVal = dateLexer.w().getTimeInMillis();
                } else {
                    DateFormat format = parser.c();
                    try {
                        java.util.Date date = (java.util.Date) format.parse((String) value);
                        return (T) new java.sql.Date(date.getTime());
                    } catch (ParseException ex){
                        longVal = Long.parseLong(strVal);
                    }
                }
            } finally {
                dateLexer.close();
            }

            return (T) new Date(longVal);
        }

        throw new JSONException("parse error : " + value);
    }

    @Override
    public int a() {
        return 2;
    }
}
