/*
 * Encodes a string's bytes, in the platform default charset, as URL-safe Base64 on a single line.
 */
package unnamed;

import android.util.Base64;

public class Base64Helper {


    static String encodeBase64(String paramString)
    {
        return Base64.encodeToString(paramString.getBytes(),
                Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
