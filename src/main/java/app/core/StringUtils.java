/*
 * Static string helpers: null-tolerant emptiness checks, splitting on a literal separator, and URL
 * encoding with CryptoUtil.CHARSET_UTF8.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Unlike isEmpty, this trims first, so whitespace-only text such as "  " counts as blank and
     * returns false.
     */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * 按分隔符(非正则)拆分，保留空字段，如 "a||b" -> ["a", "", "b"]
     */
    public static String[] splitWithEmpty(String str, String separator) {
        if (str == null) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        int start = 0;
        int index;
        // indexOf matches the separator literally, so separators such as "." or "|" need no
        // escaping, as they would with String.split.
        while ((index = str.indexOf(separator, start)) >= 0) {
            list.add(str.substring(start, index));
            start = index + separator.length();
        }
        // The text after the last separator is always added, so trailing empty fields survive.
        // "a|" gives ["a", ""], and text without the separator gives a one-element array.
        list.add(str.substring(start));
        return list.toArray(new String[0]);
    }

    public static String urlEncode(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, CryptoUtil.CHARSET_UTF8);
        } catch (UnsupportedEncodingException e) {
            // If the charset is rejected, the text is returned unencoded.
            return str;
        }
    }
}
