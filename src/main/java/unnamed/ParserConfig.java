/*
 * Describes one bean property that is read or written through either a Method or a Field, with its
 * Java type resolved against a concrete generic class. The main constructor decides between getter
 * and setter from the method's parameter count. It then narrows a type variable or a generic type
 * using resolveTypeVariable and resolveType. Instances sort by ordinal, which comes from the
 * serialzeFeatures argument, and then by name. getValue, setValue and getAnnotation prefer the
 * method over the field whenever a method is set.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public class ParserConfig implements Comparable<ParserConfig> {
    private final String name;
    private final Type fieldType;
    private final Class<?> fieldClass;
    private final Method method;
    private final Field field;
    /**
     * ordinal drives the ordering in compareTo and is copied from the serialzeFeatures constructor
     * argument.
     */
    private int ordinal = 0;
    /**
     * Only the main constructor sets this, when the method takes a number of parameters other than
     * one.
     */
    private boolean getterFlag = false;

    public ParserConfig(String name, Method method, Field field, Class<?> fieldClass, Type fieldType) {
        this(name, method, field, fieldClass, fieldType, 0, 0);
    }

    /**
     * This form never uses a method and stores fieldClass and fieldType exactly as given, with no
     * generic resolution.
     */
    public ParserConfig(String name, Class<?> clazz, Class<?> fieldClass, Type fieldType,
                        Field field, int serialzeFeatures, int parserFeatures) {
        this.name = name;
        this.fieldClass = fieldClass;
        this.fieldType = fieldType;
        this.method = null;
        this.field = field;
        this.ordinal = serialzeFeatures;

        if (field != null) {
            TypeUtils.setAccessible(field);
        }
    }

    public ParserConfig(String name, Method method, Field field, int serialzeFeatures, int parserFeatures) {
        // Passing a null class and a null type makes resolveType return the declared type
        // unchanged.
        this(name, method, field, null, null, serialzeFeatures, parserFeatures);
    }

    public ParserConfig(String name, Method method, Field field, Class<?> fieldClass, Type fieldType, int serialzeFeatures,
                        int parserFeatures) {
        this.name = name;
        this.method = method;
        this.field = field;
        this.ordinal = serialzeFeatures;

        if (method != null) {
            TypeUtils.setAccessible(method);
        }

        if (field != null) {
            TypeUtils.setAccessible(field);
        }

        Class<?> fieldClass2;
        Type fieldType2;

        if (method != null) {
            // One parameter means a setter, so the property type is that parameter's type; any
            // other count is treated as a getter and uses the return type.
            if (method.getParameterTypes().length == 1) {
                fieldClass2 = method.getParameterTypes()[0];
                fieldType2 = method.getGenericParameterTypes()[0];
            } else {
                fieldClass2 = method.getReturnType();
                fieldType2 = method.getGenericReturnType();
                getterFlag = true;
            }

            method.getDeclaringClass();
        } else {
            fieldClass2 = field.getType();
            fieldType2 = field.getGenericType();

            field.getDeclaringClass();
        }

        // Here fieldClass is the concrete class the property is read from. Example: with class
        // Box<T> { T value; } and IntBox extends Box<Integer>, the declared type is the variable T
        // with raw class Object. resolveTypeVariable returns Integer, which becomes both the type
        // and the class.
        if (fieldClass != null) {
            if (fieldClass2 == Object.class && fieldType2 instanceof TypeVariable) {
                Type actualType = resolveTypeVariable(fieldClass, (TypeVariable<?>) fieldType2);
                if (actualType != null) {
                    fieldClass2 = TypeUtils.getRawClass(actualType);
                    this.fieldType = actualType;
                    this.fieldClass = fieldClass2;
                    // Returning here is required: fieldType and fieldClass are final and have just
                    // been assigned, so the general path below must not run.
                    return;
                }
            }
        }


        // When the variable could not be resolved from the superclasses, or the type is not a bare
        // variable, fieldType supplies the concrete parameterisation instead.
        Type fieldType3 = resolveType(fieldClass, fieldType, fieldType2);

        // The raw class changes only when resolution produced a new ParameterizedType or Class; a
        // changed type of any other kind keeps the earlier class.
        if (fieldType3 != fieldType2) {
            if (fieldType3 instanceof ParameterizedType) {
                fieldClass2 = TypeUtils.getRawClass(fieldType3);
            } else if (fieldType3 instanceof Class<?>) {
                fieldClass2 = TypeUtils.getRawClass(fieldType3);
            }
        }

        this.fieldType = fieldType3;
        this.fieldClass = fieldClass2;
    }

    public String getFullName() {
        Member member = getMember();
        // Example: a getter getId declared in Foo gives "Foo.getId", using the fully qualified
        // class name.
        return member.getDeclaringClass().getName() + "." + member.getName();
    }

    /**
     * Only a variable declared by a class can match, because its declaration is compared with each
     * superclass's raw type; a variable declared by a method climbs to Object and yields null. The
     * argument is returned as written in the extends clause, so it may itself be another type
     * variable.
     */
    public static Type resolveTypeVariable(Class<?> clazz, TypeVariable<?> tv) {
        GenericDeclaration gd = tv.getGenericDeclaration();

        // walk up the superclasses until one parameterizes the declaring class
        for (; ; ) {
            Type genericSuperType = clazz.getGenericSuperclass();
            if (genericSuperType == null) {
                return null;
            }

            if (genericSuperType instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) genericSuperType;

                if (pt.getRawType() == gd) {
                    TypeVariable<?>[] tv2 = gd.getTypeParameters();
                    Type[] types = pt.getActualTypeArguments();

                    for (int i = 0; i < tv2.length; i++) {
                        if (tv2[i] == tv) {
                            return types[i];
                        }
                    }

                    return null;
                }
            }

            clazz = TypeUtils.getRawClass(genericSuperType);
            if (genericSuperType == null) {
                return null;
            }
        }
    }

    /**
     * Substitutes type variables in type using value, which is a parameterised form of clazz. A
     * null clazz or a null value returns type untouched.
     */
    public static Type resolveType(Class<?> clazz, Type value, Type type) {
        if (clazz == null || value == null) {
            return type;
        }

        if (type instanceof GenericArrayType) {
            GenericArrayType genericArrayType = (GenericArrayType) type;
            Type componentType = genericArrayType.getGenericComponentType();
            Type componentTypeResolved = resolveType(clazz, value, componentType);

            // Example: for T[] where T resolves to String, a zero-length String array is built
            // only to obtain String[].class.
            if (componentType != componentTypeResolved) {
                Class<?> componentClass = TypeUtils.getRawClass(componentTypeResolved);
                Object array = Array.newInstance(componentClass, 0);
                return array.getClass();
            }

            return type;
        }

        if (TypeUtils.isGenericParamType(value)) {
            if (type instanceof TypeVariable) {
                ParameterizedType paramType = (ParameterizedType) TypeUtils.getGenericParamType(value);
                Class<?> parameterizedRawType = TypeUtils.getRawClass(paramType);
                TypeVariable<?> typeVariable = (TypeVariable<?>) type;

                for (int i = 0; i < parameterizedRawType.getTypeParameters().length; ++i) {
                    TypeVariable<?> parameterizedTypeVariable = parameterizedRawType.getTypeParameters()[i];

                    // Variables are matched by name, not by identity, against the raw class of the
                    // type that TypeUtils extracts from value.
                    if (parameterizedTypeVariable.getName().equals(typeVariable.getName())) {
                        return paramType.getActualTypeArguments()[i];
                    }
                }
            }


            if (type instanceof ParameterizedType) {
                ParameterizedType paramType = (ParameterizedType) type;
                Type[] arguments = paramType.getActualTypeArguments();

                boolean changed = false;
                for (int i = 0; i < arguments.length; ++i) {
                    Type argument = arguments[i];

                    // Each argument that is a type variable of clazz is replaced by value's
                    // argument at the same index; for example, List<T> inside Box<T>, with value
                    // Box<String>, becomes List<String>.
                    if (argument instanceof TypeVariable
                            && value instanceof ParameterizedType) {
                        TypeVariable<?> typeVariable = (TypeVariable<?>) argument;
                        ParameterizedType parameterizedType = (ParameterizedType) value;

                        for (int j = 0; j < clazz.getTypeParameters().length; ++j) {
                            TypeVariable<?> variable = clazz.getTypeParameters()[j];

                            if (variable.getName().equals(typeVariable.getName())) {
                                arguments[i] = parameterizedType.getActualTypeArguments()[j];
                                changed = true;
                            }
                        }
                    }
                }

                if (changed) {
                    // A new ParameterizedTypeImpl is built only when some argument changed, and it
                    // keeps the original owner type and raw type.
                    return new ParameterizedTypeImpl(arguments, paramType.getOwnerType(), paramType.getRawType());
                }
            }
        }

        return type;
    }

    public Field getField() {
        return field;
    }

    public Class<?> getFieldClass() {
        return fieldClass;
    }

    public Type getFieldType() {
        return fieldType;
    }

    public Member getMember() {
        if (method != null) {
            return method;
        }

        return field;
    }

    public Method getMethod() {
        return method;
    }

    public String getName2() {
        return name;
    }

    public boolean isGetter() {
        return getterFlag;
    }

    @Override
    public String toString() {
        return this.name;
    }

    @Override
    public int compareTo(ParserConfig o) {
        // Example: ordinal 1 sorts before ordinal 2 whatever the names are, and equal ordinals
        // fall back to the String order of the names.
        if (ordinal < o.ordinal) {
            return -1;
        }

        if (ordinal > o.ordinal) {
            return 1;
        }

        return this.name.compareTo(o.name);
    }

    public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
        T annotation = null;

        // An annotation on the method wins, and the field is checked only when there is no method
        // or the method lacks that annotation.
        if (method != null) {
            annotation = method.getAnnotation(annotationClass);
        }

        if (annotation == null && field != null) {
            annotation = field.getAnnotation(annotationClass);
        }

        return annotation;
    }

    public Object getValue(Object entry) throws IllegalAccessException, InvocationTargetException {
        // When a method is present the field is ignored, even if both were given.
        if (method != null) {
            return method.invoke(entry);
        }

        return field.get(entry);
    }

    public void setValue(Object entry, Object value) throws IllegalAccessException, InvocationTargetException {
        if (method != null) {
            method.invoke(entry, value);
            return;
        }

        field.set(entry, value);
    }

    public void setAccessible(boolean flag) throws SecurityException {
        if (method != null) {
            TypeUtils.setAccessible(method);
            return;
        }

        TypeUtils.setAccessible(field);
    }
}
