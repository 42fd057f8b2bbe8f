/*
 * Provides MD5 and SHA-1 digests, hex and Base64 conversion, and DES or DESede encryption in CBC
 * mode with PKCS5 padding. String overloads turn text into bytes with a charset, then pass them to
 * the byte overloads, which all go through doCipher. Failure handling differs by method: digests
 * return null, doCipher rethrows unchecked, encryptDesEdeHex throws with a fixed message, and
 * decryptDesEdeBase64 returns its input unchanged.
 */
package app.core;

import java.io.IOException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import util.codec.Base64Decoder;
import util.codec.HexEncoder;

/**
 * 加密工具类
 */
public class CryptoUtil {

    // 加密方式
    public static final String ALGORITHM_DESEDE = "DESede";
    public static final String ALGORITHM_DES = "DES";

    public static final String CHARSET_UTF8 = "UTF-8";

    /**
     * Shared static instances used by toHex and base64Decode.
     */
    public static Base64Decoder base64Decoder = new Base64Decoder();
    public static HexEncoder hexEncoder = new HexEncoder();

    /**
     * 转换成十六进制字符串
     */
    public static String toHex(byte[] b) {
        return hexEncoder.encode(b);
    }

    /**
     * An IOException from the decoder yields null instead of an exception.
     */
    public static byte[] base64Decode(String str){
        try {
            return base64Decoder.decode(str);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Hashes the UTF-8 bytes of str, giving a 16-byte digest, or null if the digest or charset is
     * unavailable.
     */
    public static byte[] md5(String str){
        try {
            //创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");

            //计算后获得字节数组
            return md.digest(str.getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5HexUpper(String str){
        byte[] bytes = md5(str);
        return toHex(bytes);
    }

    /**
     * %02X pads each byte to two uppercase hex digits, and a negative byte is formatted unsigned:
     * 10 gives "0A" and -1 gives "FF". The result always has 32 characters.
     */
    public static String md5Hex(String str){
        StringBuilder sb = new StringBuilder();
        for (byte b : md5(str)) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    public static String sha1Hex(String str){
        byte[] bytes = sha1Bytes(str);
        return toHex(bytes);
    }

    public static byte[] sha1Bytes(String str){
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // str.getBytes() here uses the platform default charset, while md5 names UTF-8
            // explicitly.
            md.update(str.getBytes());
            return md.digest();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 默认 CBC 的加解密
     */
    public static byte[] doCipher(int opMode, String algorithm, byte[] key, byte[] iv, byte[] data){
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, algorithm);
            IvParameterSpec paramSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance(algorithm+"/CBC/PKCS5Padding");
            cipher.init(opMode, keySpec, paramSpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Every checked cipher exception becomes an unchecked one that keeps the cause.
            throw new RuntimeException(e);
        }
    }

    public static byte[] encryptDesEde(byte[] key, byte[] iv, byte[] data){
        return doCipher(Cipher.ENCRYPT_MODE, ALGORITHM_DESEDE, key, iv, data);
    }

    public static String encryptDesEdeHex(byte[] key, byte[] iv, byte[] data){
        byte[] bytes = encryptDesEde(key, iv, data);
        return toHex(bytes);
    }

    public static byte[] decryptDesEde(byte[] key, byte[] iv, byte[] data){
        return doCipher(Cipher.DECRYPT_MODE, ALGORITHM_DESEDE, key, iv, data);
    }

    public static byte[] encryptDes(byte[] key, byte[] iv, byte[] data){
        return doCipher(Cipher.ENCRYPT_MODE, ALGORITHM_DES, key, iv, data);
    }

    public static String encryptDesHex(byte[] key, byte[] iv, byte[] data){
        byte[] bytes = encryptDes(key, iv, data);
        return toHex(bytes);
    }

    public static byte[] decryptDes(byte[] key, byte[] iv, byte[] data){
        return doCipher(Cipher.DECRYPT_MODE, ALGORITHM_DES, key, iv, data);
    }

    /**
     * 默认编码UTF-8
     */
    public static String encryptDesEdeHex(String key, String iv, String data){
        return encryptDesEdeHex(key, iv, data, CHARSET_UTF8);
    }

    public static String encryptDesEdeHex(String key, String iv, String data, String charset){
        try {
            // Any failure, whether an unknown charset or a cipher error, is replaced by a
            // RuntimeException with a fixed message and no cause.
            return encryptDesEdeHex(key.getBytes(charset), iv.getBytes(charset), data.getBytes(charset));
        } catch (Exception e) {
            throw new RuntimeException("加密异常");
        }
    }

    /**
     * 默认编码UTF-8
     */
    public static String decryptDesEdeBase64(String key, String iv, String data){
        return decryptDesEdeBase64(key, iv, data, CHARSET_UTF8);
    }

    /**
     * The input is Base64 text. On any failure, including input that is not valid ciphertext, the
     * caller gets the original data string back, so a result equal to the input may mean either
     * case.
     */
    public static synchronized String decryptDesEdeBase64(String key, String iv, String data, String charset){
        try {
            byte[] bytes = decryptDesEde(key.getBytes(charset), iv.getBytes(charset), base64Decode(data));
            return new String(bytes, charset);
        } catch (Exception e) {
            return data;
        }
    }

    /**
     * DES 加密，使用密钥和向量
     */
    public static String encryptDesBase64(String key, String iv, String data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec dks = new DESKeySpec(key.getBytes(CHARSET_UTF8));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretkey = keyFactory.generateSecret(dks);
        IvParameterSpec ivParameter = new IvParameterSpec(iv.getBytes(CHARSET_UTF8));
        cipher.init(Cipher.ENCRYPT_MODE, secretkey, ivParameter);
        byte[] bytes = cipher.doFinal(data.getBytes(CHARSET_UTF8));
        return new HexEncoder().encode(bytes);
    }
}
