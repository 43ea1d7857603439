package com.gardalix.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlin.jvm.internal.Ref

/**
     * Get preferences boolean value
     * @param resultValue receives the stored value, keeps its current value when the key is absent
     * @return always true
     */
    internal suspend fun booleanFromPreferences(
        preferences: Preferences,
        resultValue: Ref.BooleanRef,
        key: String
    ): Boolean {
        val value = preferences[booleanPreferencesKey(key)]
        // An absent key leaves element as it was, so the caller should set the fallback before
        // calling.
        resultValue.element = value ?: resultValue.element
        return true
    }
