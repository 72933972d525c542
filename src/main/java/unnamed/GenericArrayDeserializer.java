/*
 * Turns a JSON array into a Java array when the target type is a generic array such as T[] or
 * List<String>[]. It resolves the component type, parses the elements into a list through the
 * fastjson parser, and then builds the result. Six primitive component types go through
 * TypeConverter.cast into the matching primitive array. Other classes get a typed object array,
 * and a non-class component gets a plain Object[]. Any other target type falls back to
 * parser.parse. The shared INSTANCE holds no state.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.List;

public class GenericArrayDeserializer implements ValueDeserializer {

    public final static GenericArrayDeserializer INSTANCE = new GenericArrayDeserializer();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName) {
        if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            if (componentType instanceof TypeVariable) {
                TypeVariable<?> componentVar = (TypeVariable<?>) componentType;
                Type[] componentBounds = componentVar.getBounds();
                // Only the first bound is used. For T extends Number this gives Number, and for an
                // unbounded T it gives Object.
                componentType = componentBounds[0];
            }

            List<Object> list = new ArrayList<Object>();
            // Elements are parsed against the resolved component type and collected in order.
            parser.parseArray(componentType, list);

            if (componentType instanceof Class) {
                Class<?> componentClass = (Class<?>) componentType;
                if (componentClass == boolean.class) {
                    return (T) TypeConverter.cast(list, boolean[].class, parser.a());
                }
                if (componentClass == short.class) {
                    return (T) TypeConverter.cast(list, short[].class, parser.a());
                }
                if (componentClass == int.class) {
                    return (T) TypeConverter.cast(list, int[].class, parser.a());
                }
                if (componentClass == long.class) {
                    return (T) TypeConverter.cast(list, long[].class, parser.a());
                }
                if (componentClass == float.class) {
                    return (T) TypeConverter.cast(list, float[].class, parser.a());
                }
                if (componentClass == double.class) {
                    return (T) TypeConverter.cast(list, double[].class, parser.a());
                }

                // A reference component gets an array of that exact class, for example String[]
                // for T extends String. toArray fills it, and an element not of that class raises
                // ArrayStoreException.
                Object array = Array.newInstance((Class<?>) componentType, list.size());
                return (T) list.toArray((Object[]) array);
            } else {
                // The component is a parameterized type or another generic array, for example
                // List<String> in List<String>[], so no typed array can be built and Object[] is
                // returned.
                return (T) list.toArray();
            }
        } else {
            // Non-array types are parsed generically, with fieldName passed as the parse context.
            return (T) parser.parse(fieldName);
        }
    }

    @Override
    public int getFastMatchToken() {
        return 12;
    }

}
