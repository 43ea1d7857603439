package com.gardalix.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlin.jvm.internal.Ref

/**
     * Get preferences double value
     * @param resultValue receives the stored value, keeps its current value when the key is absent
     * @return always true
     */
    internal suspend fun doubleFromPreferences(
        preferences: Preferences,
        resultValue: Ref.DoubleRef,
        key: String
    ): Boolean {
        val value = preferences[doublePreferencesKey(key)]
        // When the key is absent, element keeps its prior value; the caller's preset value acts as
        // the default.
        resultValue.element = value ?: resultValue.element
        return true
    }
