package com.gardalix.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlin.jvm.internal.Ref

/**
     * Get preferences string value
     * @param resultValue receives the stored value, or defaultValue when the key is absent
     * @return always true
     */
    internal suspend fun stringFromPreferences(
        preferences: Preferences,
        resultValue: Ref.ObjectRef<String?>,
        key: String,
        defaultValue: String
    ): Boolean {
        val value = preferences[stringPreferencesKey(key)]
        // Unlike the other readers, the prior element is always replaced, and a missing key gives
        // defaultValue, so element ends non-null.
        resultValue.element = value ?: defaultValue
        return true
    }
