/*
 * Reads a JSON array into an ArrayList and stores it in one field of the object being built, or in
 * fieldValues when no instance exists yet. The element type is taken from the field's first
 * generic argument, or Object if there is none. During parsing, an element type that is a type
 * variable is resolved against the parameterized owner type the caller passes in. The element
 * ValueDeserializer and its fast-match token are fetched lazily on the first parse, then cached in
 * this instance and reused.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParseContext;
import unnamed.ParserConfig;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class AdItem2 extends FieldAccessor {
    /**
     * Fixed at construction; parseItems may resolve a different type for a single call without
     * changing this field.
     */
    private final Type itemType;
    /**
     * Null until the first parseItems call that has no resolved override; after that it is reused
     * together with fastMatchToken.
     */
    private ValueDeserializer itemDeserializer;
    private int fastMatchToken;

    public AdItem2(ParserConfig config, Class<?> clazz, FieldMeta fieldMeta) {
        super(clazz, fieldMeta);

        Type fType = getFieldType();

        if (fType instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) fType;
            // For a field declared as List<String>, the first type argument gives String as the
            // element type.
            itemType = parameterizedType.getActualTypeArguments()[0];
        } else {
            // A raw collection field gets Object elements.
            itemType = Object.class;
        }
    }

    @Override
    public void deserialize(DefaultJSONParser parser, Object object, Type objectType, Map<String, Object> fieldValues) {
        JSONLexer lexer = parser.i();

        // 8: null
        if (lexer.m() == 8) {
            // A null token stores null in the field and creates no collection.
            setValue(object, null);
            return;
        }

        // The list is filled completely before it is assigned, so the field never sees a
        // half-parsed collection.
        Collection collection = new ArrayList();

        // The ParseContext captured here is handed back to the parser after parseItems, so keep
        // these calls around the item parsing in this order.
        ParseContext context = parser.b();
        parser.a(context, object, fieldMeta.getName());

        parseItems(parser, objectType, collection);

        parser.a(context);

        // With no target instance, the collection goes into fieldValues under the field name
        // instead of being set.
        if (object == null) {
            fieldValues.put(fieldMeta.getName(), collection);
        } else {
            setValue(object, collection);
        }
    }

    @SuppressWarnings("unchecked")
    public final void parseItems(DefaultJSONParser parser, Type type, Collection items) {
        Type itemType = this.itemType;
        ValueDeserializer itemDeserializer = this.itemDeserializer;

        // Example: for a field List<T> in class Box<T> and type Box<String>, T matches type
        // parameter index 0, so the elements are read as String.
        if (itemType instanceof TypeVariable && type instanceof ParameterizedType) {
            TypeVariable typeVar = (TypeVariable) itemType;
            ParameterizedType paramType = (ParameterizedType) type;

            int index = -1;

            Class actualType = null;
            if (paramType.getRawType() instanceof Class) {
                actualType = (Class) paramType.getRawType();
            }

            if (actualType != null) {
                for (int i = 0, len = actualType.getTypeParameters().length; i < len; ++i) {
                    if (actualType.getTypeParameters()[i].getName().equals(typeVar.getName())) {
                        index = i;
                        break;
                    }
                }
            }

            if (index != -1) {
                itemType = paramType.getActualTypeArguments()[index];
                // A resolved type that differs from the declared one replaces only the local
                // deserializer for this call; the cached field stays as it is.
                if (!itemType.equals(this.itemType)) {
                    itemDeserializer = parser.a().a(itemType);
                }
            }
        }

        JSONLexer lexer = parser.i();
        // 14: '['
        if (lexer.m() != 14) {
            // Code 14 must be current before any element is read; the message names the actual
            // token and, if known, the target type.
            String msg = "exepct '[', but " + JSONToken.a(lexer.m());
            if (type != null) {
                msg += ", type : " + type;
            }
            throw new JSONException(msg);
        }

        // The first call fills the cache and the fast-match token together, and later calls skip
        // this lookup.
        if (itemDeserializer == null) {
            itemDeserializer = parser.a().a(itemType);
            this.itemDeserializer = itemDeserializer;
            fastMatchToken = itemDeserializer.getFastMatchToken();
        }

        lexer.a(fastMatchToken);

        // The counter i is passed to the item deserializer as each element's position.
        for (int i = 0; ; ++i) {
            if (lexer.a(Feature.AllowArbitraryCommas)) {
                // 16: ','
                while (lexer.m() == 16) {
                    // With AllowArbitraryCommas, runs of commas are skipped, so [1,,2] yields two
                    // items.
                    lexer.d();
                }
            }

            // 15: ']'
            if (lexer.m() == 15) {
                // This closing check also handles [] and leaves the collection empty.
                break;
            }

            Object value = itemDeserializer.deserialize(parser, itemType, i);
            items.add(value);

            parser.a(items);

            // After a comma, the fast-match token is passed to the lexer again; any other token
            // falls back to the loop top, where ']' ends parsing.
            if (lexer.m() == 16) {
                lexer.a(fastMatchToken);
                continue;
            }
        }

        lexer.a(16);
    }

    /**
     * 14 is the same '[' code that parseItems requires before reading items.
     */
    @Override
    public int getFastMatchToken() {
        return 14;
    }
}
