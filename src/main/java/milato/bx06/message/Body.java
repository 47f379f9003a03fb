/*
 * Base of every message: holds the command group and code, each kept as one byte, and gives a
 * readable dump. toString puts the class name before describe, which prints each subclass field by
 * reflection, recursing into lists and into nested types under the milato package root.
 */
package milato.bx06.message;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import uia.utils.ByteUtils;

/**
 * <p>Title: 消息体: 每个请求与回复都以命令组与命令码开始</p>
 *
 */
public class Body {

    private byte group;
    private byte code;

    protected Body(int group, int code) {
        this.group = (byte) group;
        this.code = (byte) code;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + describe(this);
    }

    /**
     * The fields below Body, by name, nested messages and lists included.
     */
    public static String describe(Object value) {
        if (value instanceof byte[]) {
            return ByteUtils.toHexString((byte[]) value);
        }
        if (value instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object e : (List<?>) value) {
                // The separator is added once something follows the opening bracket.
                sb.append(sb.length() > 1 ? ", " : "").append(describe(e));
            }
            return sb.append("]").toString();
        }
        // Null and types outside milato are printed with String.valueOf, which ends the recursion.
        if (value == null || !value.getClass().getName().startsWith("milato.")) {
            return String.valueOf(value);
        }
        StringBuilder sb = new StringBuilder("{");
        // The walk stops at Body, so group and code are left out while a Response's error field is
        // shown.
        for (Class<?> c = value.getClass(); c != Body.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                try {
                    sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(describe(f.get(value)));
                } catch (IllegalAccessException ex) {
                    sb.append(f.getName()).append("=?");
                }
            }
        }
        return sb.append("}").toString();
    }
}
