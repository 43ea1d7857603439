/*
 * Reads a long preference into the caller's LongRef and leaves the LongRef unchanged when the key
 * is absent.
 */
package com.gardalix.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlin.jvm.internal.Ref

inline fun Preferences.getLongFromPD(
    key: String,
    resultValue: Ref.LongRef,
): Boolean {
    val longKey = longPreferencesKey(key)
    return get(longKey).let {
        // The prior value acts as the default: if element is 5L and there is no entry, it stays
        // 5L.
        resultValue.element = it ?: resultValue.element
        return@let true
    }
}
