/*
 * Connects once to the Play install referrer service when init runs and reads the referrer text.
 * It reports utm_source, utm_campaign and whether utm_medium equals "organic" through
 * reportInstall, then closes the connection.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

/**
 * Reads the Play Store's install referrer and reports its utm_source, utm_campaign and whether
 * utm_medium is organic.
 */
public class InstallReferrerTracker extends AttributionReporter implements InstallReferrerStateListener {
    private static final InstallReferrerTracker INSTANCE = new InstallReferrerTracker();
    private InstallReferrerClient client;

    public static InstallReferrerTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // super.init must run first, because the client is built from the context it sets.
        client = InstallReferrerClient.newBuilder(this.context).build();
        client.startConnection(this);
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                // The "?" prefix makes the raw text such as "utm_source=a&utm_medium=organic"
                // parse as a query. That example gives source "a" and isOrganic true.
                Uri referrer = Uri.parse("?" + client.getInstallReferrer().getInstallReferrer());
                boolean isOrganic = "organic".equals(referrer.getQueryParameter("utm_medium"));
                // A parameter the referrer lacks is passed as null.
                reportInstall(false, false, false, false, false, false, false, isOrganic, referrer.getQueryParameter("utm_campaign"),
                        referrer.getQueryParameter("utm_source"), "", "", "", "", "", "", "");
            } catch (RemoteException e) {
                // A failed read is only logged, so nothing is reported.
                e.printStackTrace();
            }
        }
        // The connection is closed whatever the response code.
        client.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
