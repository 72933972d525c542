/*
 * Fastjson deserializer that rebuilds a Throwable from a JSON object. It reads the keys one by
 * one, collecting a class from "@type" or from the declared type, plus message, cause (read
 * recursively) and stackTrace, and parses any other value only to step past it. It then builds the
 * exception through createThrowable, which uses the best public constructor it finds, or falls
 * back to a plain Exception, and copies the parsed stack trace onto the result.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ThrowableDeserializer extends BeanDeserializer {

    public ThrowableDeserializer(ParserConfig mapping, Class<?> clazz){
        super(mapping, clazz);
    }

    @Override
    public <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONLexer lexer = parser.getLexer();
        // A JSON null is consumed and gives null.
        if (lexer.token() == JSONToken.NULL) {
            lexer.nextToken();
            return null;
        }

        // With resolve status 2 the status is reset to 0 and the opening-brace check is skipped;
        // otherwise the value has to start with '{'.
        if (parser.getResolveStatus() == 2) {
            parser.setResolveStatus(0);
        } else if (lexer.token() != JSONToken.LBRACE) {
            throw new JSONException("syntax error");
        }

        Class<?> exClass = null;
        // The declared type is used only when it is a Throwable class; an "@type" key read later
        // replaces it.
        if (type != null) {
            if (type instanceof Class<?>) {
                Class<?> clazz = (Class<?>) type;
                if (Throwable.class.isAssignableFrom(clazz)) {
                    exClass = clazz;
                }
            }
        }

        Throwable cause = null;
        String message = null;
        StackTraceElement[] stackTrace = null;

        Map<String, Object> otherValues = new HashMap<String, Object>();

        for (;;) {
            // scanSymbol gives null when no key is found: a '}' ends an empty object, and a stray
            // comma is skipped only with AllowArbitraryCommas enabled.
            String key = lexer.scanSymbol(parser.getSymbolTable());
            if (key == null) {
                if (lexer.token() == JSONToken.RBRACE) {
                    lexer.nextToken(JSONToken.COMMA);
                    break;
                }

                if (lexer.token() == JSONToken.COMMA) {
                    if (lexer.isEnabled(Feature.AllowArbitraryCommas)) {
                        continue;
                    }
                }
            }

            // Consumes the colon after the key and moves to its value.
            lexer.nextTokenWithColon(JSONToken.LITERAL_STRING);

            if (JSON.DEFAULT_TYPE_KEY.equals(key)) {
                if (lexer.token() == JSONToken.LITERAL_STRING) {
                    String exClassName = lexer.stringVal();
                    lexer.nextToken(JSONToken.COMMA);

                    // checkAutoType is given Throwable as the expected type, and a resolved class
                    // that is not a Throwable is rejected with an exception.
                    exClass = parser.getConfig().checkAutoType(exClassName, Throwable.class);
                    if (exClass != null && !Throwable.class.isAssignableFrom(exClass)) {
                        throw new JSONException("type not match, not Throwable: " + exClassName);
                    }
                } else {
                    throw new JSONException("syntax error");
                }
            } else if ("message".equals(key)) {
                if (lexer.token() == JSONToken.NULL) {
                    message = null;
                } else if (lexer.token() == JSONToken.LITERAL_STRING) {
                    message = lexer.stringVal();
                } else {
                    throw new JSONException("syntax error");
                }
                // Steps past the message value; the other branches advance the lexer through their
                // own parse calls.
                lexer.nextToken();

            } else if ("cause".equals(key)) {
                // The nested cause is read with a null type, so only an "@type" inside it can pick
                // its class.
                cause = (Throwable) deserialize(parser, null, "cause");
            } else if ("stackTrace".equals(key)) {
                stackTrace = parser.parseObject(StackTraceElement[].class);
            } else {
                // Keys that are not recognised are still parsed so the lexer moves past their
                // values.
                Object value = parser.parse();
                otherValues.put(key, value);
            }

            // Any token other than '}' means more keys follow, so the loop reads the next one.
            if (lexer.token() == JSONToken.RBRACE) {
                lexer.nextToken(JSONToken.COMMA);
                break;
            }
        }

        Throwable ex;
        if (exClass == null) {
            ex = new Exception(message, cause);
        } else {
            try {
                ex = createThrowable(message, cause, exClass);
                // createThrowable gives null when the class has none of the three supported public
                // constructors, and a plain Exception is used then.
                if (ex == null) {
                    ex = new Exception(message, cause);
                }

            } catch (Exception e) {
                throw new JSONException("create instance error", e);
            }
        }

        // A parsed stack trace replaces the one captured when the exception was built.
        if (stackTrace != null) {
            ex.setStackTrace(stackTrace);
        }

        return (T) ex;
    }

    /**
     * Prefers a (String, Throwable) constructor, then (String), then no-argument, using only
     * public constructors. For IllegalStateException the two-argument form is chosen and both
     * message and cause are kept; with the one-argument or no-argument forms the cause, and then
     * the message, are dropped.
     */
    private Throwable createThrowable(String message, Throwable cause, Class<?> exClass) throws Exception {
        Throwable ex = null;

        Constructor<?> defaultConstructor = null;
        Constructor<?> messageConstructor = null;
        Constructor<?> causeConstructor   = null;

        for (Constructor<?> constructor : exClass.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();

            if (types.length == 0) {
                defaultConstructor = constructor;
            } else if (types.length == 1 && types[0] == String.class) {
                messageConstructor = constructor;
            } else if(types.length == 2 && types[0] == String.class && types[1] == Throwable.class) {
                causeConstructor = constructor;
            }
        }

        if (causeConstructor != null){
            ex = (Throwable) causeConstructor.newInstance(message,cause);
        } else if (messageConstructor != null){
            ex = (Throwable) messageConstructor.newInstance(message);
        } else if (defaultConstructor != null) {
            ex = (Throwable) defaultConstructor.newInstance();
        }

        return ex;
    }

    @Override
    public int getFastMatchToken() {
        // Tells the parser an opening brace is the expected token.
        return JSONToken.LBRACE;
    }

}
