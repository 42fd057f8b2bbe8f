/*
 * ContentObserver that, whenever the observed content changes, asks its IdentifierClient to update
 * the identifier for the stored type and id; without a client it only logs an error. The null
 * Handler passed to super means onChange is not posted to a Handler.
 */
package app.identifier;

import android.database.ContentObserver;
import android.util.Log;

public class IdentifierObserver extends ContentObserver {
    public static final String TAG = "VMS_IDLG_SDK_Observer";
    public IdentifierClient client;
    public int type;
    public String id;

    public IdentifierObserver(IdentifierClient client, int type, String id) {
        super(null);
        this.client = client;
        this.type = type;
        this.id = id;
    }

    @Override
    public void onChange(boolean selfChange) {

        if (client != null) {
            client.updateIdentifier(type, id);
        } else {
            Log.e(TAG, "mIdentifierIdClient is null");
        }
    }
}
