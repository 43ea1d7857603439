/*
 * Writes into the caller's BooleanRef whether these mutable preferences contain a double key with
 * the given name.
 */
package com.gardalix.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlin.jvm.internal.Ref

inline fun MutablePreferences.containsDoubleKeyInPD(
    key: String,
    resultValue: Ref.BooleanRef,
) {
    resultValue.element = contains(doublePreferencesKey(key))
}
