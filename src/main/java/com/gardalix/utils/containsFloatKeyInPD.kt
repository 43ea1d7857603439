/*
 * Writes into the caller's BooleanRef whether these mutable preferences contain a float key with
 * the given name.
 */
package com.gardalix.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlin.jvm.internal.Ref

inline fun MutablePreferences.containsFloatKeyInPD(
    key: String,
    resultValue: Ref.BooleanRef,
) {
    resultValue.element = contains(floatPreferencesKey(key))
}
