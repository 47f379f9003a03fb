/*
 * Both directions resolve the message class with find, which joins the package registered for the
 * domain with the name, then walk it recursively: write and read branch on the field's class, and
 * nested classes go through fields, which lists the superclass fields first. Each nested class is
 * built through its no-argument constructor, so the initialised length of a fixed byte[] field
 * comes from a fresh instance. Nulls are written as zero or as empty. writeInt emits the low byte
 * first, so the int 258 becomes 02 01 00 00. A buffer that runs short becomes a
 * BlockCodecException that gives the data length.
 */
package uia.message;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import uia.message.codec.BlockCodecException;

/**
 * <p>Title: Stand-in for the uia.message binary codec (not served by any registry)</p>
 * A message name in a domain is a class of the domain's package. Its layout is the class itself:
 * the non-static, non-transient fields, superclass first, in declaration order; byte and boolean
 * take 1 byte, short 2, int 4, little-endian; a byte[] field initialised with an array keeps that
 * length, any other byte[] or String is a 2-byte length then the bytes; a List is a 2-byte count
 * then its elements; any other class is its own fields in place.
 */
public final class DataExFactory {

    private static final Map<String, String> DOMAINS = new ConcurrentHashMap<String, String>();

    private DataExFactory() {
    }

    public static void register(String domain, String packageName) {
        DOMAINS.put(domain, packageName);
    }

    public static byte[] serialize(String domain, String name, Object value) throws BlockCodecException {
        Class<?> cls = find(domain, name);
        if (!cls.isInstance(value)) {
            throw new BlockCodecException(name + ": not a " + cls.getName());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, cls, cls, value);
        return out.toByteArray();
    }

    public static Object deserialize(String domain, String name, byte[] data) throws BlockCodecException {
        ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        try {
            return read(in, find(domain, name), null);
        } catch (BufferUnderflowException ex) {
            throw new BlockCodecException(name + ": " + data.length + " bytes are too short");
        }
    }

    private static Class<?> find(String domain, String name) throws BlockCodecException {
        String pkg = DOMAINS.get(domain);
        if (pkg == null) {
            throw new BlockCodecException("domain " + domain + " is not registered");
        }
        try {
            return Class.forName(pkg + "." + name);
        } catch (ClassNotFoundException ex) {
            throw new BlockCodecException("no message " + name + " in " + domain);
        }
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> result = new ArrayList<Field>();
        if (cls.getSuperclass() != null && cls.getSuperclass() != Object.class) {
            result.addAll(fields(cls.getSuperclass()));
        }
        for (Field f : cls.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()) && !f.isSynthetic()) {
                f.setAccessible(true);
                result.add(f);
            }
        }
        return result;
    }

    private static Object create(Class<?> cls) throws BlockCodecException {
        try {
            Constructor<?> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception ex) {
            throw new BlockCodecException(cls.getName() + " can not be created: " + ex);
        }
    }

    private static void write(ByteArrayOutputStream out, Class<?> cls, Type type, Object value)
            throws BlockCodecException {
        if (cls == byte.class || cls == Byte.class) {
            out.write(value == null ? 0 : (Byte) value);
        } else if (cls == boolean.class || cls == Boolean.class) {
            out.write(Boolean.TRUE.equals(value) ? 1 : 0);
        } else if (cls == short.class || cls == Short.class) {
            writeInt(out, value == null ? 0 : (Short) value, 2);
        } else if (cls == int.class || cls == Integer.class) {
            writeInt(out, value == null ? 0 : (Integer) value, 4);
        } else if (cls == String.class) {
            write(out, byte[].class, type, value == null ? null : ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (cls == byte[].class) {
            byte[] bytes = value == null ? new byte[0] : (byte[]) value;
            writeInt(out, bytes.length, 2);
            out.write(bytes, 0, bytes.length);
        } else if (List.class.isAssignableFrom(cls)) {
            List<?> list = value == null ? new ArrayList<Object>() : (List<?>) value;
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            writeInt(out, list.size(), 2);
            for (Object e : list) {
                write(out, (Class<?>) elementType, elementType, e);
            }
        } else {
            Object template = create(cls);
            Object target = value == null ? template : value;
            try {
                for (Field f : fields(cls)) {
                    Object v = f.get(target);
                    Object init = f.get(template);
                    if (f.getType() == byte[].class && init != null) {
                        byte[] fixed = new byte[((byte[]) init).length];
                        if (v != null) {
                            System.arraycopy(v, 0, fixed, 0, Math.min(fixed.length, ((byte[]) v).length));
                        }
                        out.write(fixed, 0, fixed.length);
                    } else {
                        write(out, f.getType(), f.getGenericType(), v);
                    }
                }
            } catch (IllegalAccessException ex) {
                throw new BlockCodecException(ex.toString());
            }
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int value, int length) {
        for (int i = 0; i < length; i++) {
            out.write(value >> (8 * i));
        }
    }

    private static Object read(ByteBuffer in, Class<?> cls, Type type) throws BlockCodecException {
        if (cls == byte.class || cls == Byte.class) {
            return in.get();
        } else if (cls == boolean.class || cls == Boolean.class) {
            return in.get() != 0;
        } else if (cls == short.class || cls == Short.class) {
            return in.getShort();
        } else if (cls == int.class || cls == Integer.class) {
            return in.getInt();
        } else if (cls == String.class) {
            return new String((byte[]) read(in, byte[].class, type), StandardCharsets.UTF_8);
        } else if (cls == byte[].class) {
            byte[] bytes = new byte[in.getShort() & 0xFFFF];
            in.get(bytes);
            return bytes;
        } else if (List.class.isAssignableFrom(cls)) {
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            int count = in.getShort() & 0xFFFF;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < count; i++) {
                list.add(read(in, (Class<?>) elementType, elementType));
            }
            return list;
        }
        Object result = create(cls);
        try {
            for (Field f : fields(cls)) {
                Object init = f.get(result);
                if (f.getType() == byte[].class && init != null) {
                    in.get((byte[]) init);
                } else {
                    f.set(result, read(in, f.getType(), f.getGenericType()));
                }
            }
        } catch (IllegalAccessException ex) {
            throw new BlockCodecException(ex.toString());
        }
        return result;
    }
}
