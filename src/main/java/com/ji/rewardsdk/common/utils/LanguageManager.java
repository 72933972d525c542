/*
 * Keeps the app's chosen UI language in a private preferences file under one key, where a missing
 * key means "auto", that is, follow the system. initialize creates a fresh instance, maps each
 * supported language code to its Language, reconciles the stored choice with the first-run
 * language and then pushes the locale into the context's resources. setLanguage and
 * setLanguageByTag save a new choice and reapply it, while getAppLanguage and setConfiguration
 * read it back; each just logs and returns when the current instance was not initialized. Only
 * codes present in supportedLanguages can be stored.
 */
package com.ji.rewardsdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.calrero.fwk.utils.LogUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LanguageManager {

    /**
     * code is the lookup key; the auto variant uses "auto" and leaves locale null.
     */
    public static class Language {
        /**
         * 语言简码,例{@link Locale#getLanguage()}返回的结果
         */
        private String code;
        private Locale locale;

        /**
         * 是否自动获取系统设置的语言
         */
        private boolean auto;

        public Locale getLocale() {
            return locale;
        }

        public boolean isAuto() {
            return auto;
        }

        public Language(Locale locale) {
            this.locale = locale;
            code = locale.getLanguage();
            auto = false;
        }

        public Language() {
            code = "auto";
            auto = true;
        }
    }

    /**
     * 本sdk支持的语言
     */
    public static class Languages {
        /**
         * 自动获取语言
         */
        public static Language autoLanguage = new Language();


        public static Language english = new Language(Locale.ENGLISH);
        /**
         * 法文
         */
        public static Language french = new Language(Locale.FRENCH);

        public static Language german = new Language(Locale.GERMAN);
        /**
         * 西班牙
         */
        public static Language spanish = new Language(new Locale("es"));
        /**
         * 俄文
         */
        public static Language russian = new Language(new Locale("ru"));
        /**
         * 葡萄牙文
         */
        public static Language portuguese = new Language(new Locale("pt"));

        public static Language italian = new Language(Locale.ITALIAN);

        public static Language japanese = new Language(Locale.JAPANESE);

        public static Language thai = new Language(new Locale("th"));

        public static Language malay = new Language(new Locale("ms"));

        public static Language vietnamese = new Language(new Locale("vi"));
        /**
         * 印尼语
         */
        public static Language indonesian = new Language(new Locale("in"));


    }

    private static LanguageManager instance;
    /**
     * Source of languageMap; autoLanguage is not listed, so it is never found by code lookup and
     * is handled through its auto flag instead.
     */
    public static Language[] supportedLanguages = new Language[]{
            Languages.english,
            Languages.french,
            Languages.german,
            Languages.spanish,
            Languages.russian,
            Languages.portuguese,
            Languages.italian,
            Languages.japanese,
            Languages.thai,
            Languages.malay,
            Languages.vietnamese,
            Languages.indonesian
    };


    /**
     * Keyed by Language.code; a later entry with an equal code would replace an earlier one.
     */
    private Map<String, Language> languageMap = new HashMap<>();
    private SharedPreferences preferences;
    private boolean initialized;

    private LanguageManager() {
    }

    private void initInstance(Context context, Language firstInitLanguage) {
        if (initialized) {
            return;
        }
        preferences = context.getSharedPreferences("config_for_app_language", Context.MODE_PRIVATE);
        // Must be set before getAppLanguage and saveLanguage run below, since both return early
        // while it is false.
        initialized = true;
        languageMap = new HashMap<>();
        StringBuffer buffer = new StringBuffer();
        if (supportedLanguages != null && supportedLanguages.length > 0) {
            for (Language language : supportedLanguages) {
                languageMap.put(language.code, language);
                buffer.append(language.code);
                buffer.append(",");
            }
        }
        log("init:-Support: " + buffer.toString());
        //本地缓存
        Language mLocal = getAppLanguage();
        log("init:-CurrentAppLanguage: " + (mLocal == null ? "null" : mLocal.code)
                + " -firstInitLanguage: " + (firstInitLanguage == null ? "null" : firstInitLanguage.code));
        //本地为空或者本地为auto
        if (mLocal == null || mLocal.auto) {
            log("init:-set: Local is null or auto，set firstInitLocal");
            // Nothing supported is stored: adopt firstInitLanguage. autoLanguage removes the key,
            // null changes nothing and an unsupported language is ignored by saveLanguage.
            saveLanguage(firstInitLanguage);
        } else {
            log("init:-set: Local has cache ：" + (mLocal == null ? "null" : mLocal.code));
            // Writes back the same code, keeping the stored choice.
            saveLanguage(mLocal);
        }
        // Applies the resulting language to the context and its application context.
        setConfiguration(context);
    }

    /**
     * Creates an instance lazily but does not initialize it; until initialize runs, its methods
     * only log an error.
     */
    public static LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    public static void initializeDefault(Context context) {
        initialize(context, Languages.autoLanguage);
    }

    /**
     * Replaces any previous instance, so each call re-reads preferences and rebuilds the map.
     */
    public static void initialize(Context context, Language firstInitLanguage) {
        instance = new LanguageManager();
        instance.initInstance(context, firstInitLanguage);
    }

    /**
     * Reads the locale of the context's current configuration, so once setConfiguration has
     * applied a fixed language to that context's resources, this reports that language. A null
     * context or an exception falls back to the JVM default locale.
     */
    public static String getSystemLanguage(Context context) {
        try {
            if (context != null) {
                Locale locale = context.getResources().getConfiguration().locale;
                return locale.getLanguage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Locale.getDefault().getLanguage();
    }

    /**
     * The tag is matched against Language.code, and an unknown tag falls back to autoLanguage,
     * which clears the stored choice. Example: "es" selects spanish and "xx" selects auto. An
     * empty tag changes nothing.
     */
    public void setLanguageByTag(Context context, String tag) {
        if (!initialized) {
            log("error: has not init");
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        Language defaultLanguage = Languages.autoLanguage;
        Language language;
        if (languageMap != null && (language = languageMap.get(tag)) != null) {
            defaultLanguage = language;
        }
        setLanguage(context, defaultLanguage);
    }

    /**
     * Saves first so that setConfiguration reads the new choice; errors while applying it are
     * printed and dropped. Choosing auto clears the key, but setConfiguration then leaves the
     * resources alone, so the locale applied earlier stays until they are rebuilt.
     */
    public void setLanguage(Context context, Language newLanguage) {
        if (!initialized) {
            log("error: has not init");
            return;
        }
        saveLanguage(newLanguage);
        if (context != null) {
            try {
                setConfiguration(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The language is looked up by its code, so only supported codes are written under
     * key_app_language_key.
     */
    private void saveLanguage(Language newLanguage) {
        String reason;
        if (newLanguage == null) {
            reason = "newLanguage is null, no change";
        } else if (newLanguage.auto) {
            preferences.edit().remove("key_app_language_key").apply();
            reason = "newLanguage is auto, set auto";
        } else {
            Language language = languageMap.get(newLanguage.code);
            if (language == null || language.auto) {
                reason = "newLanguage is " + (newLanguage == null ? "null" : newLanguage.code)
                        + ", unsupport ,no change";
            } else {
                preferences.edit().putString("key_app_language_key", language.code).apply();
                reason = "newLanguage is " + (newLanguage == null ? "null" : newLanguage.code)
                        + " , update now";
            }
        }
        log("UpdateAppLanguage: " + reason);
    }

    /**
     * Never returns null: an empty cache or a code no longer in languageMap yields autoLanguage.
     */
    public Language getAppLanguage() {
        if (!initialized) {
            log("error: has not init");
            return Languages.autoLanguage;
        }
        String cache = preferences.getString("key_app_language_key", null);
        Language resultLanguage;
        if (TextUtils.isEmpty(cache)) {
            resultLanguage = Languages.autoLanguage;
        } else {
            resultLanguage = languageMap.get(cache);
        }
        if (resultLanguage == null) {
            resultLanguage = Languages.autoLanguage;
        }
        log("getAppLanguage: cache = " + cache
                + ", resultLanguage = " + (resultLanguage == null ? "null" : resultLanguage.code));
        return resultLanguage;
    }

    /**
     * For a fixed language, updates both the given context and its application context. It returns
     * what updateConfiguration returned, which on API 24 and later is a new context built from the
     * updated configuration. For auto, the input context is returned unchanged.
     */
    public Context setConfiguration(Context context) {
        if (!initialized) {
            log("error: has not init");
            return context;
        }
        Language newLanguage = getAppLanguage();
        if (!newLanguage.auto) {
            log("setConfiguration:set context, setLanguage = " + (newLanguage == null ? "null" : newLanguage.code));
            Context resultContext = updateConfiguration(context, newLanguage.locale);
            if (context.getApplicationContext() != null) {
                log("setConfiguration:set ApplicationContext at the sametime, setLanguage = "
                        + (newLanguage == null ? "null" : newLanguage.code));
                updateConfiguration(context.getApplicationContext(), newLanguage.locale);
            }
            return resultContext;
        }
        return context;
    }

    /**
     * Edits the Resources' own Configuration object in place and pushes it back with
     * updateConfiguration on every API level; from API 24 it also builds a context from that
     * configuration. A null locale returns the input unchanged.
     */
    private Context updateConfiguration(Context mContext, Locale locale) {
        if (locale == null) {
            return mContext;
        }
        Resources res = mContext.getResources();
        Configuration configuration = res.getConfiguration();

        Context mResultContext = mContext;
        if (Build.VERSION.SDK_INT >= 24) {
            //android 7.0及以上版本
            configuration.setLocale(locale);
            mResultContext = mContext.createConfigurationContext(configuration);
        } else if (Build.VERSION.SDK_INT >= 17) {
            //android 4.2及以上版本
            configuration.setLocale(locale);
        } else {
            //android 4.2以下版本
            configuration.locale = locale;
        }
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        res.updateConfiguration(configuration, displayMetrics);
        return mResultContext;
    }

    /**
     * Writes under the "MultiLanguageAPI" tag only when LogUtils logging is on.
     */
    private void log(String log) {
        if (LogUtils.isEnabled()) {
            LogUtils.log("MultiLanguageAPI", log);
        }
    }
}
