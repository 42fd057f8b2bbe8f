/*
 * Turns each byte into two uppercase hex digits, high nibble first.
 */
package util.codec;

/**
 * 字节数组转十六进制(大写)字符串
 */
public class HexEncoder {

    public static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public String encode(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift undoes sign extension. For example, byte 0xAB (-85) gives A,
            // then B.
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(out);
    }
}
