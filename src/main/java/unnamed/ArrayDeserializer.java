/*
 * Deserializes a JSON array into a typed Java array. First it works out the component class from
 * the target type, then lets the parser fill a JSONArray, then copies each element into an array
 * made with reflection. A null token yields null, and a string token is returned as a byte array.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class ArrayDeserializer implements ValueDeserializer {
    public final static ArrayDeserializer a = new ArrayDeserializer();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T a(com.alibaba.fastjson.parser.b parser, Type type, Object fieldName) {
        com.alibaba.fastjson.parser.c lexer = parser.i();

        // 8: null token, 16: comma token
        if (lexer.m() == 8) {
            lexer.a(16);
            return null;
        }

        // 4: string token, read as bytes
        if (lexer.m() == 4) {
            byte[] bytes = lexer.i();
            lexer.a(16);
            return (T) bytes;
        }

        // Object stays the component class whenever a type variable cannot be resolved to a
        // concrete class.
        Class componentClass = Object.class;
        if (type instanceof GenericArrayType) {
            GenericArrayType clazz = (GenericArrayType) type;
            Type componentType = clazz.getGenericComponentType();
            // A generic component such as T is resolved against the parameterized type from
            // parser.b().d(). The variable name is matched with the raw class's type parameters
            // and the actual argument at that index is taken. For T[] inside Holder<String>, that
            // gives String.
            if (componentType instanceof TypeVariable) {
                TypeVariable typeVar = (TypeVariable) componentType;
                Type objType = parser.b().d();
                if (objType instanceof ParameterizedType) {
                    ParameterizedType objParamType = (ParameterizedType) objType;
                    Type objRawType = objParamType.getRawType();
                    Type actualType = null;
                    if (objRawType instanceof Class) {
                        TypeVariable[] objTypeParams =
                                ((Class) objRawType).getTypeParameters();
                        for (int i = 0; i < objTypeParams.length; ++i) {
                            if (objTypeParams[i].getName().equals(typeVar.getName())) {
                                actualType =
                                        objParamType.getActualTypeArguments()[i];
                            }
                        }
                    }
                    if (actualType instanceof Class) {
                        componentClass = (Class) actualType;
                    }
                }
            } else {
                componentClass = (Class) componentType;
            }
        } else {
            // A plain array class gives its element class, for example int[].class gives int.
            Class clazz = (Class) type;
            componentClass = clazz.getComponentType();
        }

        JSONArray array = new JSONArray();
        parser.a(componentClass, array, fieldName);

        return this.a(parser, componentClass, array);
    }

    @SuppressWarnings("unchecked")
    private <T> T a(com.alibaba.fastjson.parser.b parser, Class<?> componentType, JSONArray array) {
        if (array == null) {
            return null;
        }

        final int size = array.size();

        Object objArray = Array.newInstance(componentType, size);
        for (int i = 0; i < size; ++i) {
            Object value = array.get(i);
            // An element that is the source list itself stands for a self-reference, so the new
            // array is stored inside itself.
            if (value == array) {
                Array.set(objArray, i, objArray);
            } else {
                if (componentType.isArray()) {
                    // A nested element that is not yet of the array component type is converted by
                    // recursing with the same component type.
                    if (!componentType.isInstance(value)) {
                        value = a(parser, componentType, (JSONArray) value);
                    }
                    Array.set(objArray, i, value);
                } else {
                    Object objValue = null;
                    if (value instanceof JSONArray) {
                        JSONArray jsonArray = (JSONArray) value;
                        final int jsonArraySize = jsonArray.size();

                        boolean isRecursive = false;
                        // An element list that holds the outer source list is treated as recursive
                        // and turned into an Object array rather than cast.
                        for (int j = 0; j < jsonArraySize; ++j) {
                            if (jsonArray.get(j) == array) {
                                isRecursive = true;
                                jsonArray.set(i, objArray);
                            }
                        }

                        if (isRecursive) {
                            objValue = jsonArray.toArray();
                        }
                    }

                    if (objValue == null) {
                        // Any other element is converted with ArrayCaster.cast to the component
                        // type.
                        objValue = ArrayCaster.cast(value, componentType, parser.a());
                    }

                    Array.set(objArray, i, objValue);
                }
            }
        }
        array.setRelatedArray(objArray);
        array.setComponentType(componentType);
        return (T) objArray;
    }

    @Override
    public int a() {
        return 14;
    }
}
