/*
 * Presents two SharedPreferences files as one: a common store passed in and a per-user file named
 * from the profile name UserProfileNamer gives for the user id. Every getter and contains sends
 * keys listed in CommonPreferenceKeys.keys to the per-user file and all other keys to the common
 * store. PairedEditor applies the same split to writes, so a value is read from the file it was
 * written to. Listeners are registered on both files.
 */
package com.lansano.otpublishers.headless.Internal.Preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.lansano.otpublishers.headless.Internal.Constants.CommonPreferenceKeys;
import com.lansano.otpublishers.headless.Internal.profile.UserProfileNamer;

import java.util.Map;
import java.util.Set;

public final class UserPreferences implements SharedPreferences {

    public final PairedEditor pairedEditor;
    public final SharedPreferences commonPrefs, userPrefs;

    /**
     * Default constructor to create user based {@link SharedPreferences} object.
     *
     * @param context  represents application's environment
     * @param common   represents common {@link SharedPreferences} instance
     * @param userId   represents application's user id
     *
     */
    public UserPreferences(Context context, SharedPreferences common, String userId) {
        this.commonPrefs = common;

        UserProfileNamer profileNamer = new UserProfileNamer(context);
        String userName = profileNamer.getProfileName(userId);
        // Each distinct profile name yields its own file, so user ids mapped to the same name
        // share one file.
        this.userPrefs = context.getSharedPreferences("com.lansano.otpublishers.headless.preference.OTT_USER_" + userName, Context.MODE_PRIVATE);

        // Common goes in as primary and user as secondary, which matches the getters: listed keys
        // land in userPrefs.
        this.pairedEditor = new PairedEditor(commonPrefs, userPrefs);
    }

    @Override
    @Deprecated
    public final Map<String, ?> getAll() {
        return null;
    }

    @Override
    public final String getString(String key, String defValue) {
        // For example, a listed key with no value in the user file returns defValue even if the
        // common store holds that key.
        return CommonPreferenceKeys.keys.contains(key) ? userPrefs.getString(key, defValue) : commonPrefs.getString(key, defValue);
    }

    @Override
    public final Set<String> getStringSet(String key, Set<String> defValues) {
        return CommonPreferenceKeys.keys.contains(key) ? userPrefs.getStringSet(key, defValues) : commonPrefs.getStringSet(key, defValues);
    }

    @Override
    public final int getInt(String key, int defValue) {
        return CommonPreferenceKeys.keys.contains(key) ? userPrefs.getInt(key, defValue) : commonPrefs.getInt(key, defValue);
    }

    @Override
    public final long getLong(String key, long defValue) {
        return CommonPreferenceKeys.keys.contains(key) ? userPrefs.getLong(key, defValue) : commonPrefs.getLong(key, defValue);
    }

    @Override
    public final float getFloat(String key, float defValue) {
        return CommonPreferenceKeys.keys.contains(key) ? userPrefs.getFloat(key, defValue) : commonPrefs.getFloat(key, defValue);
    }

    @Override
    public final boolean getBoolean(String key, boolean defValue) {
        return CommonPreferenceKeys.keys.contains(key) ? userPrefs.getBoolean(key, defValue) : commonPrefs.getBoolean(key, defValue);
    }

    @Override
    public final boolean contains(String key) {
        return CommonPreferenceKeys.keys.contains(key) ? userPrefs.contains(key) : commonPrefs.contains(key);
    }

    @Override
    public final SharedPreferences.Editor edit() {
        // Returns the one editor built in the constructor, so every caller of edit() shares it and
        // its pending changes until commit or apply.
        return pairedEditor;
    }

    @Override
    public final void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // Registered on both files, so the listener is called for changes in either store.
        commonPrefs.registerOnSharedPreferenceChangeListener(listener);
        userPrefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public final void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        commonPrefs.unregisterOnSharedPreferenceChangeListener(listener);
        userPrefs.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
