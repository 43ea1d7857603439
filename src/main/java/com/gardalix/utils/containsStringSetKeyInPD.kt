/*
 * Writes into the caller's BooleanRef whether these mutable preferences contain a string-set key
 * with the given name.
 */
package com.gardalix.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlin.jvm.internal.Ref

inline fun MutablePreferences.containsStringSetKeyInPD(
    key: String,
    resultValue: Ref.BooleanRef,
) {
    resultValue.element = contains(stringSetPreferencesKey(key))
}
