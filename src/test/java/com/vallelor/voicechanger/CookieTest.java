/*
 * Serializes a SerializableOkHttpCookies wrapper to bytes in memory with Java object streams,
 * reads it back, and compares the resulting cookie with the original.
 */
package com.vallelor.voicechanger;

import com.brinorio.xcynice.http.cookie.SerializableOkHttpCookies;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import okhttp3.Cookie;

import static org.junit.Assert.assertEquals;

/** SerializableOkHttpCookies: a cookie written to a stream reads back the same. */
public class CookieTest {

    private static Cookie roundTrip(Cookie cookie) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream through try-with-resources flushes its buffer into bytes before they
        // are read back.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new SerializableOkHttpCookies(cookie));
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return ((SerializableOkHttpCookies) in.readObject()).getCookies();
        }
    }

    @Test
    public void cookieReadsBackWithEveryField() throws Exception {
        // A fixed expiry in milliseconds, so the clock has no effect on the comparison.
        long expires = 1893456000000L;
        // secure, httpOnly and hostOnly differ pairwise in some cookie, so no two can be mixed up.
        Cookie secure = new Cookie.Builder().name("token").value("a1b2").expiresAt(expires)
                .hostOnlyDomain("cms.example.test").path("/services").secure().build();
        Cookie httpOnly = new Cookie.Builder().name("sid").value("9f").expiresAt(expires)
                .hostOnlyDomain("cms.example.test").path("/").httpOnly().build();
        // domain() instead of hostOnlyDomain gives hostOnly false, so all three flag cases are
        // covered.
        Cookie domain = new Cookie.Builder().name("lang").value("zh").expiresAt(expires)
                .domain("example.test").path("/").build();
        for (Cookie cookie : new Cookie[]{secure, httpOnly, domain}) {
            // equals compares every field: name, value, expiry, domain, path, secure, httpOnly, hostOnly.
            assertEquals(cookie, roundTrip(cookie));
        }
    }
}
