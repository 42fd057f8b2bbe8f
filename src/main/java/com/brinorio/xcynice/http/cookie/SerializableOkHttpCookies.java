package com.brinorio.xcynice.http.cookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import k.r;

/**
 * Both fields are transient, so the stream holds only what writeObject writes by hand.
 */
public class SerializableOkHttpCookies implements Serializable {
    public final transient r cookies;
    public transient r restoredCookies;

    public SerializableOkHttpCookies(r cookies) {
        this.cookies = cookies;
    }

    /**
     * After deserialization the constructor never runs and cookies stays null, so the restored
     * value is returned instead.
     */
    public r getCookies() {
        r bestCookies = cookies;
        if (restoredCookies != null) {
            bestCookies = restoredCookies;
        }
        return bestCookies;
    }

    //反序列化
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads must follow writeObject's order exactly: four objects-and-long in sequence, one
        // more object, then four booleans.
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        boolean persistent = in.readBoolean();
        r.a_2 builder = new r.a_2();
        builder = builder.c(name);
        builder = builder.e(value);
        builder = builder.a(expiresAt);
        builder = hostOnly ? builder.b(domain) : builder.a(domain);
        builder = builder.d(path);
        builder = secure ? builder.c() : builder;
        builder = httpOnly ? builder.b() : builder;
        restoredCookies = builder.a();
    }

    //序列化
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookies.e());
        out.writeObject(cookies.i());
        out.writeLong(cookies.b());
        out.writeObject(cookies.a());
        out.writeObject(cookies.f());
        out.writeBoolean(cookies.h());
        out.writeBoolean(cookies.d());
        out.writeBoolean(cookies.c());
        out.writeBoolean(cookies.g());
    }
}
