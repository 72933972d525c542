/*
 * Supplies developer override values read once from file names in <external
 * storage>/Android/obb/<package>/dev/. Each file name without a dot becomes an entry: "key_value"
 * maps key to value, and a name without a usable underscore maps the whole name to "true". The
 * package name is worked out from the class loader's description of the APK path. getString and
 * getBoolean go through one lazily created store, so files added or removed after the first lookup
 * aren't seen.
 */
package com.calrero.fwk.utils;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.CheckResult;

import dalvik.system.PathClassLoader;

import java.io.File;

public class ObbConfig {
    private static String dotSeparator = ".";
    private static String underscoreSeparator = "_";
    /**
     * Value given to flag-style files; it is what makes getBoolean true for a bare file name.
     */
    public static String defaultValue = "true";
    private static ObbFileStore instance;

    public static String getString(String key) {
        return getInstance().getString(key);
    }

    private static boolean isLowercase(char c) {
        return c >= 'a' && c <= 'z';
    }

    // Derives the package name from the APK path reported by the class loader
    private static String resolvePackageName() {
        // Example: a description containing "/data/app/com.example.app-abc==/base.apk" yields
        // "com.example.app-abc==/" between the marker and "base.apk", which the loop below trims
        // to "com.example.app".
        ClassLoader classLoader = ObbFileStore.class.getClassLoader();
        if (classLoader instanceof PathClassLoader) {
            String tempName = ((PathClassLoader) classLoader).toString();
            if (!TextUtils.isEmpty(tempName)) {
                String mark = File.separator + "data" + File.separator + "app" + File.separator;
                int startIndex = tempName.indexOf(mark) + mark.length();
                int endIndex = tempName.indexOf("base.apk");
                if (startIndex >= 0 && startIndex < tempName.length() && endIndex >= 0 && endIndex < tempName.length()) {
                    String trimPackageName = tempName.substring(startIndex, endIndex);
                    char[] charArray = trimPackageName.toCharArray();
                    int i = trimPackageName.length();
                    if (charArray != null && charArray.length > 0) {
                        boolean foundDot = false;
                        int dotCount = 0;
                        int start = 0;
                        // Lowercase letters pass and dots are counted. Any other character moves
                        // start past itself if it comes before the second dot, or ends the name if
                        // it comes after it. In the example, the '-' after "com.example.app" ends
                        // the name at index 15.
                        for (int index = 0; index < charArray.length; index++) {
                            char c = charArray[index];
                            if (!isLowercase(c)) {
                                if (c == '.') {
                                    if (++dotCount > 1) {
                                        foundDot = true;
                                    }
                                } else {
                                    if (foundDot) {
                                        i = index;
                                        break;
                                    }
                                    start = index + 1;
                                }
                            }
                        }
                        trimPackageName = trimPackageName.substring(start, i);
                    }
                    return trimPackageName;
                }
            }
        }
        // Empty when the loader isn't a PathClassLoader, its description is empty, or it has no
        // "base.apk"; the obb path then has an empty package segment.
        return "";
    }

    /**
     * Not synchronized; the directory scan runs in the constructor during the first call.
     */
    public static ObbFileStore getInstance() {
        if (instance == null) {
            instance = new ObbFileStore();
        }
        return instance;
    }

    @CheckResult
    public static boolean getBoolean(String key) {
        return getInstance().isTrue(key);
    }

    /**
     * Trims and parses without regard to case, so " TRUE " is true; null, empty and every other
     * text are false.
     */
    public static boolean parseBoolean(String value) {
        if (TextUtils.isEmpty(value) || !Boolean.parseBoolean(value.trim())) {
            return false;
        }
        return true;
    }

    public static class ObbFileStore {
        private String obbPath;
        private String packageName;
        private File obbDir = null;
        private Bundle values = new Bundle();

        private ObbFileStore() {
            initialize();
        }

        private void initialize() {
            try {
                packageName = TextUtils.isEmpty(packageName) ? resolvePackageName() : packageName;
                obbPath = Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator + "obb" + File.separator + packageName + File.separator + "dev" + File.separator;
                obbDir = new File(obbPath);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure an empty path is used, which isn't a directory, so the scan adds
                // nothing and every lookup returns null.
                obbDir = new File("");
            }
            scanFiles(obbDir);
        }

        private void scanFiles(File obbDir) {
            if (obbDir == null || !obbDir.isDirectory() || !obbDir.exists()) {
                return;
            }
            File[] files = obbDir.listFiles();
            if (files != null && files.length != 0) {
                for (File f : files) {
                    String name;
                    if (f != null && !(name = f.getName()).contains(dotSeparator)) {
                        // Examples: "debug", "_x" and "x_" each map the whole name to "true";
                        // "campaign_test" maps campaign to "test"; "a_b_c" splits into three parts
                        // and is ignored. Names with a dot, such as "x.txt", were already skipped.
                        if (!name.contains(underscoreSeparator) || name.indexOf(underscoreSeparator) <= 0 || name.indexOf(underscoreSeparator) >= name.length() - 1) {
                            values.putString(name, defaultValue);
                        } else {
                            String[] splits = name.split(underscoreSeparator);
                            if (splits.length == 2) {
                                values.putString(splits[0], splits[1]);
                            }
                        }
                    }
                }
            }
        }

        public String getString(String key) {
            if (values == null) {
                return null;
            }
            return values.getString(key);
        }

        public boolean isTrue(String key) {
            return parseBoolean(getString(key));
        }
    }
}
