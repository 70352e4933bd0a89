/*
 * Splits one stream of preference edits across two SharedPreferences editors, both opened once in
 * the constructor. Each put and remove checks the key against CommonPreferenceKeys.keys: listed
 * keys go to the secondary editor and all others to the primary one. The method then returns this,
 * so calls chain on the pair rather than on either editor. clear, commit and apply act on both
 * editors, primary first, so one call writes both stores.
 */
package com.lansano.otpublishers.headless.Internal.Preferences;

import android.content.SharedPreferences;

import com.lansano.otpublishers.headless.Internal.Constants.CommonPreferenceKeys;

import java.util.Set;

public final class PairedEditor implements SharedPreferences.Editor {

    /**
     * Receives every key not listed in CommonPreferenceKeys.keys; in UserPreferences this is the
     * editor of the common store.
     */
    public final SharedPreferences.Editor primaryEditor;
    /**
     * Receives only keys listed in CommonPreferenceKeys.keys; in UserPreferences this is the
     * editor of the per-user file.
     */
    public final SharedPreferences.Editor secondaryEditor;

    /**
     * Default constructor sets primary and secondary {@link SharedPreferences} edit properties.
     *
     * @param primaryPrefs     represents primary {@link SharedPreferences} object
     * @param secondaryPrefs   represents secondary {@link SharedPreferences} object
     */
    public PairedEditor(SharedPreferences primaryPrefs, SharedPreferences secondaryPrefs) {
        this.primaryEditor = primaryPrefs.edit();
        this.secondaryEditor = secondaryPrefs.edit();
    }

    @Override
    public final SharedPreferences.Editor putBoolean(String key, boolean value) {
        // Same routing rule as every other put and as remove: a listed key is written to
        // secondaryEditor only, so the primary store never sees it.
        SharedPreferences.Editor editor = CommonPreferenceKeys.keys.contains(key) ? secondaryEditor : primaryEditor;
        editor.putBoolean(key, value);
        return this;
    }

    @Override
    public final SharedPreferences.Editor remove(String key) {
        SharedPreferences.Editor editor = CommonPreferenceKeys.keys.contains(key) ? secondaryEditor : primaryEditor;
        editor.remove(key);
        return this;
    }

    @Override
    public final SharedPreferences.Editor clear() {
        // Clears both stores whatever the key routing, unlike remove, which touches only one of
        // them.
        primaryEditor.clear();
        secondaryEditor.clear();
        return this;
    }

    @Override
    public final boolean commit() {
        boolean result = primaryEditor.commit();
        // &= does not short-circuit, so the secondary commit still runs after a failed primary
        // one; the result is true only when both succeed.
        result &= secondaryEditor.commit();
        return result;
    }

    @Override
    public final void apply() {
        primaryEditor.apply();
        secondaryEditor.apply();
    }

    @Override
    public final SharedPreferences.Editor putFloat(String key, float value) {
        SharedPreferences.Editor editor = CommonPreferenceKeys.keys.contains(key) ? secondaryEditor : primaryEditor;
        editor.putFloat(key, value);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putInt(String key, int value) {
        SharedPreferences.Editor editor = CommonPreferenceKeys.keys.contains(key) ? secondaryEditor : primaryEditor;
        editor.putInt(key, value);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putLong(String key, long value) {
        SharedPreferences.Editor editor = CommonPreferenceKeys.keys.contains(key) ? secondaryEditor : primaryEditor;
        editor.putLong(key, value);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putString(String key, String value) {
        SharedPreferences.Editor editor = CommonPreferenceKeys.keys.contains(key) ? secondaryEditor : primaryEditor;
        editor.putString(key, value);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        SharedPreferences.Editor editor = CommonPreferenceKeys.keys.contains(key) ? secondaryEditor : primaryEditor;
        editor.putStringSet(key, values);
        return this;
    }


}
