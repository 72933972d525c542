/*
 * Abstract base for a named preference store whose keys and values pass through CryptoUtil string
 * encryption. The constructor opens a PrefsStore under the name supplied by the subclass.
 * Subclasses then use the synchronized encode and decode helpers to turn ints, longs and strings
 * into encrypted strings and back, and getKey to map a plain key to its stored form.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.fwk.utils.LogUtils;
import com.calrero.fwk.utils.PrefsStore;
import com.calrero.fwk.utils.PrefsFactory;

import java.util.concurrent.ConcurrentHashMap;

public abstract class EncryptedCache implements CacheProvider {
    private PrefsStore store;

    protected Context context;
    protected ConcurrentHashMap<String, String> cache;

    public EncryptedCache(Context context) {
        this.context = context;
        cache = new ConcurrentHashMap<>();

        String name = getCacheName();
        // getCacheName runs inside the superclass constructor, before subclass field initializers,
        // so it must not depend on subclass fields; a null or empty name throws
        // NullPointerException.
        if (TextUtils.isEmpty(name)) {
            throw new NullPointerException("缓存文件名称不能为空");
        }
        store = PrefsFactory.getPrefs(context, name);
    }

    protected synchronized String encodeLong(long data) {


        try {
            String key = Long.toString(data);
            return CryptoUtil.encrypt(key, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The encoding helpers return null when encryption throws, while decodeInt and decodeLong
        // return 0, so a failed decode looks the same as a stored zero.
        return null;
    }

    protected synchronized long decodeLong(String dataCoded) {
        try {
            return Long.parseLong(CryptoUtil.decrypt(dataCoded, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0L;
    }

    protected synchronized String decodeString(String dataCoded) {
        try {
            return CryptoUtil.decrypt(dataCoded, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    protected synchronized String encodeString(String data) {
        try {
            return CryptoUtil.encrypt(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Checks the cache map first and then falls back to encrypting; if both give an empty result
     * the plain key is returned, so an entry may be stored under either form. This method reads
     * cache but never fills it.
     */
    protected synchronized String getKey(String keyOriginal) {
        String key = null;
        if (null != cache) {
            key = cache.get(keyOriginal);
        }

        if (TextUtils.isEmpty(key)) {
            key = encodeString(keyOriginal);
        }

        if (!TextUtils.isEmpty(key)) {
            LogUtils.log("LuckyKey", "Key加密： " + keyOriginal + ">> " + key);
        } else {
            return keyOriginal;
        }

        return key;
    }

    protected synchronized String encodeInt(int data) {
        try {
            String key = String.valueOf(data);
            return CryptoUtil.encrypt(key, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public PrefsStore getStore() {
        return store;
    }

    protected synchronized int decodeInt(String dataEncoded) {
        try {
            return Integer.parseInt(CryptoUtil.decrypt(dataEncoded, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    protected abstract String getCacheName();
}
