/*
 * Sends a request to the URL given as the first argument on a background thread, using a 3-second
 * connect timeout. Any exception is printed, the connection is always closed, and the result is
 * always 1.
 */
package unnamed;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

public class PingTask extends AsyncTask<String, Integer, Integer> {

    @Override
    protected Integer doInBackground(String... strings) {
        HttpURLConnection conn = null;
        try {
            java.net.URL url = new URL(strings[0]);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(3000);
            // Opening the input stream sends the request; the response body is never read.
            conn.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return 1;
    }
}
