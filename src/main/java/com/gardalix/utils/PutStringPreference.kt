/*
 * Writes value under a string key named key; the cast throws unless value is a String.
 */
package com.gardalix.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

fun putStringPreference(preferences: MutablePreferences, key: String, value: Any) {
    preferences[stringPreferencesKey(key)] = (value as String)
}
