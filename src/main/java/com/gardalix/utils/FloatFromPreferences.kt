package com.gardalix.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlin.jvm.internal.Ref

/**
     * Get preferences float value
     * @param resultValue receives the stored value, keeps its current value when the key is absent
     * @return always true
     */
    internal suspend fun floatFromPreferences(
        preferences: Preferences,
        resultValue: Ref.FloatRef,
        key: String
    ): Boolean {
        val value = preferences[floatPreferencesKey(key)]
        // A missing key leaves element unchanged, so whatever the caller stored beforehand serves
        // as the default.
        resultValue.element = value ?: resultValue.element
        return true
    }
