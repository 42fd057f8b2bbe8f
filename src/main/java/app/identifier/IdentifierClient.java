/*
 * A lazily created singleton answers identifier lookups. On the first request for a given type and
 * package, getIdentifier queries the provider, stores the answer in values and registers an
 * observer on that URI. Later calls read the map until updateIdentifier refreshes the entry.
 * Lookups and updates are synchronized on the instance, so the map is never read while being
 * rewritten. key and uri build the cache key and the provider URI from the same type and package
 * arguments.
 */
package app.identifier;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the device's identifier provider (OAID, VAID) through the ContentResolver. Values are
 * cached and kept fresh by an IdentifierObserver per value; a device without the provider is not
 * supported and every getter answers null.
 */
public class IdentifierClient {
    public static final String TAG = "VMS_IDLG_SDK_Client";
    public static final String AUTHORITY = "com.vivo.vms.IdProvider";
    public static final String BASE_URI = "content://" + AUTHORITY + "/IdentifierId/";
    public static final int TYPE_OAID = 0;
    public static final int TYPE_VAID = 1;
    public static final String[] TYPE_NAMES = {"OAID", "VAID"};

    public static IdentifierClient instance;

    public Context context;
    public boolean supported;
    /**
     * Keyed by type and package ("" for the device-wide value).
     */
    public Map<String, String> values = new HashMap<>();

    public IdentifierClient(Context context) {
        this.context = context;
        // Checked once, at construction. If the provider appears later, this stays false for the
        // life of the singleton.
        this.supported = context.getPackageManager().resolveContentProvider(AUTHORITY, 0) != null;
    }

    public static synchronized IdentifierClient getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton never holds an Activity.
            instance = new IdentifierClient(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isSupported() {
        return supported;
    }

    public String getOaid() {
        // A null package means the device-wide value: the URI gets no suffix and the cache key
        // ends after the colon.
        return getIdentifier(TYPE_OAID, null);
    }

    public String getVaid() {
        // The VAID is looked up per package, so this uses the app's own package name.
        return getIdentifier(TYPE_VAID, context.getPackageName());
    }

    public String getOaidByPackage(String packageName) {
        return getIdentifier(TYPE_OAID, packageName);
    }

    public String getVaidByPackage(String packageName) {
        return getIdentifier(TYPE_VAID, packageName);
    }

    /**
     * Called by IdentifierObserver when the provider reports a change.
     */
    public synchronized void updateIdentifier(int type, String id) {
        // Stores whatever query returns, including null when the provider has no row. A later
        // getIdentifier then reads the cached null instead of querying again.
        values.put(key(type, id), query(type, id));
    }

    public synchronized String getIdentifier(int type, String id) {
        if (!supported) {
            return null;
        }
        String key = key(type, id);
        // Uses containsKey rather than a null check, so a cached null still counts as looked up.
        // Each type and package is queried and observed only once.
        if (!values.containsKey(key)) {
            values.put(key, query(type, id));
            // notifyForDescendants is false, so only changes to this exact URI reach the observer.
            context.getContentResolver().registerContentObserver(uri(type, id), false,
                    new IdentifierObserver(this, type, id));
        }
        return values.get(key);
    }

    public String query(int type, String id) {
        // try-with-resources closes the cursor and accepts a null cursor without failing.
        try (Cursor cursor = context.getContentResolver().query(uri(type, id), null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("value");
                // Reads only the first row's value column. A cursor without that column yields
                // null.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            // Any failure from the provider is logged and treated as having no value.
            Log.e(TAG, "query identifier failed: " + e.getMessage());
        }
        return null;
    }

    public static Uri uri(int type, String id) {
        // For example, (TYPE_VAID, "pkg") gives BASE_URI + "VAID_pkg", and (TYPE_OAID, null) gives
        // BASE_URI + "OAID".
        return Uri.parse(BASE_URI + TYPE_NAMES[type] + (id == null ? "" : "_" + id));
    }

    public static String key(int type, String id) {
        // For example, (TYPE_OAID, null) gives "0:" and (TYPE_VAID, "pkg") gives "1:pkg".
        return type + ":" + (id == null ? "" : id);
    }
}
