package com.lantatec.jzapp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefHelper {
    /**
     * The stored value of key, or defaultValue when it is unset. isDefault reads the app's default
     * preferences (the settings), otherwise its own private file.
     */
    public static Object getValue(Context context, boolean isDefault, String key, Object defaultValue) {
        SharedPreferences prefs = isDefault ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Object value = prefs.getAll().get(key);
        return value != null ? value : defaultValue;
    }
}
