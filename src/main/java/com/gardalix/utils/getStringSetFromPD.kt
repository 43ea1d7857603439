/*
 * Reads a string-set preference into the caller's ObjectRef and uses defaultValue when the key is
 * absent.
 */
package com.gardalix.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlin.jvm.internal.Ref

inline fun Preferences.getStringSetFromPD(
    key: String,
    resultValue: Ref.ObjectRef<Set<String>?>,
    defaultValue: Set<String>?,
): Boolean {
    val stringSetKey = stringSetPreferencesKey(key)
    return get(stringSetKey).let {
        // A missing entry replaces any prior element with defaultValue, which may be null.
        resultValue.element = it ?: defaultValue
        return@let true
    }
}
