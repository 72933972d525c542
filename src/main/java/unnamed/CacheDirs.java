/*
 * Picks the directory for cached ad resources and checks whether files for URLs exist there.
 * getCacheRoot recomputes the path on every call: first the app-specific external files directory
 * on API 18 and up, then shared external storage when write permission is granted and more than 30
 * MiB is free, then the internal files directory. isCached and isAllCached look for
 * '<root>/<hash>.0' files, and a static map holds integer flags for isFlagSet.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.anythink.myoffer.c.a;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class CacheDirs {
    /**
     * Used as a subdirectory of the external and internal files directories, and on shared storage
     * as the parent of a per-package directory.
     */
    private static final String resourceDirName = AppConfig.PREFIX + "_myoffer_resouce";
    /**
     * Static and unsynchronized; a key that was never set reads as 0.
     */
    private static Map<String, Integer> flags = new HashMap<>();

    /**
     * True only for a stored value of exactly 1, so an unset key or setFlag(key, 2) gives false.
     */
    public static boolean isFlagSet(String key) {
        Integer i = (Integer)flags.get(key);
        return 1 == (i != null ? i : 0);
    }

    /**
     * False when the URL is empty or no cache root is found; otherwise true only if
     * '<root>/<hashName(url)>.0' exists, without checking the file's content or size.
     */
    public static boolean isCached(String url) {
        String cacheDirPath = getCacheRoot();
        String cachePathForUrl = null;
        if (cacheDirPath != null) {
            String cacheFileName = "" + hashName(url);
            cachePathForUrl = cacheDirPath + File.separator + cacheFileName;
        }

        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cachePathForUrl)) {
            File f = new File(cachePathForUrl + ".0");
            return f.exists();
        } else {
            return false;
        }
    }

    public static String hashName(String url) {
        return HashUtil.hash(url);
    }

    /**
     * False with no context or when the check throws; 0 is PackageManager.PERMISSION_GRANTED.
     */
    private static boolean hasStoragePermission() {
        Context context = getAppContext();
        if (context == null) {
            return false;
        } else {
            boolean hasPermission = false;

            try {
                PackageManager pm = context.getPackageManager();
                int perm = pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", context.getPackageName());
                hasPermission = perm == 0;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return hasPermission;
        }
    }

    private static Context getAppContext() {
        try {
            return AppGlobals.getInstance().getContext().getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setFlag(String key, int value) {
        flags.put(key, value);
    }

    /**
     * False for a null resource or an empty list; otherwise each string from feedsResource.c()
     * goes through isCached and the first miss returns false.
     */
    public static boolean isAllCached(a feedsResource) {
        if (feedsResource == null) {
            return false;
        } else {
            List<String> urls = feedsResource.c();
            int size = urls.size();
            if (size <= 0) {
                return false;
            } else {
                String url = null;

                boolean isNotCached;
                for(int i = 0; i < size; ++i) {
                    url = (String)urls.get(i);
                    isNotCached = !isCached(url);
                    if (isNotCached) {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    /**
     * Available blocks times block size on shared storage; 0 when storage is not mounted or StatFs
     * throws, and Errors are swallowed too.
     */
    private static long getAvailableExternalBytes() {
        long blockSize = 0L;
        long availableBlocks = 0L;
        boolean isMounted = "mounted".equals(Environment.getExternalStorageState());
        if (!isMounted) {
            return 0L;
        } else {
            try {
                File externalDir = Environment.getExternalStorageDirectory();
                StatFs externalStatfs = new StatFs(externalDir.getPath());
                blockSize = (long)externalStatfs.getBlockSize();
                availableBlocks = (long)externalStatfs.getAvailableBlocks();

                return availableBlocks * blockSize;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error error) {
                ;
            }

            return 0L;
        }
    }

    /**
     * Null only when there is no context; otherwise a path always comes back, but the resource
     * subdirectory itself is not created here.
     */
    public static String getCacheRoot() {
        Context cxt = getAppContext();
        if (cxt == null) {
            return null;
        } else {
            File cacheRoot = null;

            try {
                if (Build.VERSION.SDK_INT >= 18) {
                    File externalFilesDir = cxt.getExternalFilesDir((String)null);
                    if (externalFilesDir != null) {
                        cacheRoot = prepareDir(externalFilesDir);
                        if (cacheRoot != null) {
                            // Only the parent was probed, so this subdirectory may not exist yet.
                            cacheRoot = new File(cacheRoot, resourceDirName);
                        }
                    }
                }
            } catch (Throwable e) {
                ;
            }

            if (cacheRoot == null && hasStoragePermission()) {
                String root = Environment.getExternalStorageDirectory().getPath() + File.separator + resourceDirName + File.separator + cxt.getPackageName();
                cacheRoot = prepareDir(new File(root));
                // 30720 * 1024 = 31,457,280 bytes; free space must be strictly greater, or this
                // candidate is dropped even after prepareDir succeeded.
                boolean hasAvailableSpace = getAvailableExternalBytes() > 30720L * 1024L;
                if (!hasAvailableSpace) {
                    cacheRoot = null;
                }
            }

            if (cacheRoot == null) {
                // Last resort, used without a writability probe.
                String root = cxt.getFilesDir().getAbsoluteFile() + File.separator + resourceDirName;
                cacheRoot = new File(root);
            }

            return cacheRoot.getAbsolutePath();
        }
    }

    /**
     * Probes writability by making a random UUID-named subdirectory with mkdirs, which also
     * creates dir if missing; on success the probe is deleted and dir's absolute file returned,
     * else null.
     */
    private static File prepareDir(File dir) {
        File file = new File(dir, "" + UUID.randomUUID());
        if (file.exists()) {
            file.delete();
        }

        boolean isCreated = file.mkdirs();
        if (isCreated) {
            file.delete();
            return dir.getAbsoluteFile();
        } else {
            return null;
        }
    }
}
