/*
 * Wraps one Android SharedPreferences file for the app, with typed setters and getters by key and
 * a Gson round trip that stores the logged-in UserResponse as JSON under the key user. getInstance
 * lazily builds one shared instance, but prefs and editor are static, so every instance, however
 * created, reads and writes the same file through the same editor.
 */
package com.cyvivo.transportmanager.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.cyvivo.transportmanager.models.UserResponse;

public class MyPreferences {
    private static String MY_PREFS_NAME = "com.cyvivo.transportmanager_preferences";
    private static MyPreferences myPreferences;
    private static final String KEY_CACHE_LOCATION = "key_cache_location";


    /**
     * Setters stage a value on this shared editor and apply it, which updates memory at once and
     * writes to disk in the background.
     */
    private static SharedPreferences.Editor editor;
    private static SharedPreferences prefs;

    public MyPreferences(Context context) {
        prefs = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.apply();
    }


    public static MyPreferences getInstance(Context context) {
        if (myPreferences == null) {
            myPreferences = new MyPreferences(context);
        }
        return myPreferences;
    }

    public void setStringPreference(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public void setIntPreference(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public void setBooleanPreference(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }


    public void saveUserData(Context context, UserResponse userResponse) {
        Gson gson = new Gson();
        String json = gson.toJson(userResponse);
        editor.putString("user", json);
        editor.apply();
        editor.commit();
    }

    public UserResponse getUserObj(Context context) {
        Gson gson = new Gson();
        // With nothing saved, the empty default reaches Gson, which returns null for empty input,
        // so callers must check for null.
        String json = prefs.getString("user", "");
        return gson.fromJson(json, UserResponse.class);

    }

    public int getCacheLocation() {
        return prefs.getInt(KEY_CACHE_LOCATION, 0);
    }

    /**
     * Missing keys yield an empty string here, 0 from getIntPreference, false from
     * getBooleanPreference and true from getValueDefaultTrueBoolean.
     */
    public String getStringPreference(String key) {
        return prefs.getString(key, "");
    }

    public Integer getIntPreference(String key) {
        return prefs.getInt(key, 0);
    }

    public boolean getBooleanPreference(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getValueDefaultTrueBoolean(Context context, String key) {
        return prefs.getBoolean(key, true);
    }

    /**
     * Removes every key in the file, including the saved user.
     */
    public void clearAllPreferences() {
        editor.clear();
        editor.commit();
        editor.apply();
    }
}
