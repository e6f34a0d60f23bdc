/*
 * Builds a Locale from a language code and pushes it into the JVM default, the given context's
 * resources and the application's resources, then returns a configuration context for
 * attachBaseContext. The overloads without a code read it through
 * MyApplication.getInstance().getSettings(), so they need the application instance and its
 * settings to exist.
 */
package app.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.dorvobex.iptv.player.MyApplication;

import java.util.Locale;

/**
 * Puts the app in the language saved in the settings (a code such as "en" or "ar").
 */
public class LocaleHelper {

    /**
     * Called once from MyApplication so that the whole app starts in the saved language.
     */
    public static void init(Context context) {
        applyLocale(context);
    }

    /**
     * Applies the saved language to the context's resources and returns a context built on it,
     * for attachBaseContext.
     */
    public static Context applyLocale(Context context) {
        return applyLocale(context, MyApplication.getInstance().getSettings().getLanguageCode());
    }

    /**
     * Switches the default locale, the context's resources and the application's resources to the
     * given language.
     */
    public static Context applyLocale(Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        // Works on a copy of the current configuration, so only the locale changes.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        updateResources(context.getResources(), config);
        // The application context gets the same configuration, so strings loaded through it match.
        // The identity check skips a second update when the context passed in is the application
        // context itself.
        if (context.getApplicationContext() != null && context.getApplicationContext() != context) {
            updateResources(context.getApplicationContext().getResources(), config);
        }
        return context.createConfigurationContext(config);
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Configuration config) {
        // updateConfiguration changes these Resources in place, which the returned configuration
        // context alone would not do for already existing contexts.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
