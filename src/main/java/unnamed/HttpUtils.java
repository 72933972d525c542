/*
 * Performs a blocking HTTP GET and returns the whole response body as one string, or null when the
 * request fails, answers 400 or yields no text; fetchText is the same call with no error listener.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    public static String fetchText(String url) throws Exception {
        return fetchTextWithErrorListener(url, null);
    }

    public static String fetchTextWithErrorListener(String url, com.ironsource.mediationsdk.v.b listener) throws Exception {
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        try {
            URL murl = new URL(url);
            urlConnection = (HttpURLConnection) murl.openConnection();
            urlConnection.setReadTimeout(15 * 1000);
            urlConnection.setConnectTimeout(15 * 1000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            urlConnection.connect();
            int httpCode = urlConnection.getResponseCode();
            // Only status 400 is reported to the listener; other error codes reach getInputStream,
            // whose exception is turned into null by the catch below.
            if (httpCode == 400) {
                if (listener != null) {
                    listener.a("Bad Request - 400");
                }
                return null;
            }

            reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            StringBuilder buffer = new StringBuilder();
            String line;
            // readLine drops line breaks, so a multi-line body comes back joined with no
            // separators.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            String textString = buffer.toString();
            if (TextUtils.isEmpty(textString)) {
                return null;
            }
            return textString;
        } catch (Exception e) {
            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (reader != null) {
                reader.close();
            }
        }
    }
}
