/*
 * Makes an OkHttp Cookie storable through Java serialization by writing its fields by hand. Both
 * cookie fields are transient, so the default mechanism writes nothing of them; writeObject writes
 * name, value, expiry, domain, path and four flags in a fixed order, and readObject reads them
 * back in that same order and rebuilds a Cookie into restoredCookies. getCookies prefers the
 * restored cookie, so it returns a cookie both on the original object and on one read back from a
 * stream.
 */
package com.brinorio.xcynice.http.cookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableOkHttpCookies implements Serializable {
    /**
     * Being transient and final, this field is null on an object created by deserialization; the
     * cookie then lives only in restoredCookies.
     */
    public final transient Cookie cookies;
    public transient Cookie restoredCookies;

    public SerializableOkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    public Cookie getCookies() {
        Cookie bestCookies = cookies;
        if (restoredCookies != null) {
            bestCookies = restoredCookies;
        }
        return bestCookies;
    }

    //反序列化
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Each value must be read in exactly the order and type writeObject wrote it, or the
        // stream is misread.
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        boolean persistent = in.readBoolean();
        Cookie.Builder builder = new Cookie.Builder();
        builder = builder.name(name);
        builder = builder.value(value);
        builder = builder.expiresAt(expiresAt);
        // hostOnly picks the builder method for the domain, so an exact-host cookie is not
        // restored as one that also matches subdomains.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        restoredCookies = builder.build();
    }

    //序列化
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Nine values in a fixed order that readObject mirrors; changing one side alone breaks
        // reading of streams written before.
        out.writeObject(cookies.name());
        out.writeObject(cookies.value());
        out.writeLong(cookies.expiresAt());
        out.writeObject(cookies.domain());
        out.writeObject(cookies.path());
        out.writeBoolean(cookies.secure());
        out.writeBoolean(cookies.httpOnly());
        out.writeBoolean(cookies.hostOnly());
        out.writeBoolean(cookies.persistent());
    }
}
