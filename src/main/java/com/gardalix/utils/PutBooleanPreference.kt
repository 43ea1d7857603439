/*
 * Writes value under a boolean key named key; the cast throws unless value is a Boolean.
 */
package com.gardalix.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

fun putBooleanPreference(preferences: MutablePreferences, key: String, value: Any) {
    preferences[booleanPreferencesKey(key)] = (value as Boolean)
}
