/*
 * Decodes Base64 with the MIME decoder, which ignores line breaks and other characters outside the
 * alphabet. Malformed input is rethrown as an IOException.
 */
package util.codec;

import java.io.IOException;
import java.util.Base64;

/**
 * Base64 解码
 */
public class Base64Decoder {

    public byte[] decode(String str) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(str);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
