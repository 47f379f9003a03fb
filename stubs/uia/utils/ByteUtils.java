package uia.utils;

/**
 * <p>Title: Stand-in for the uia.utils byte helpers (not served by any registry)</p>
 * Only the members the project calls, written from those callers.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    public static String toHexString(byte[] data) {
        return toHexString(data, "-");
    }

    public static String toHexString(byte[] data, String sep) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(sep);
            }
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    public static byte[] copy(byte[] src, int start, int length) {
        byte[] result = new byte[length];
        System.arraycopy(src, start, result, 0, length);
        return result;
    }

    /**
     * A reversed copy; the source is left as it is.
     */
    public static byte[] reverse(byte[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = data[data.length - 1 - i];
        }
        return result;
    }
}
