/*
 * Writes into the caller's BooleanRef whether these mutable preferences contain an int key with
 * the given name.
 */
package com.gardalix.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlin.jvm.internal.Ref

inline fun MutablePreferences.containsIntKeyInPD(
    key: String,
    resultValue: Ref.BooleanRef,
) {
    resultValue.element = contains(intPreferencesKey(key))
}
