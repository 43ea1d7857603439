/*
 * Reads an int preference into the caller's IntRef and leaves the IntRef unchanged when the key is
 * absent.
 */
package com.gardalix.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlin.jvm.internal.Ref

inline fun Preferences.getIntFromPD(
    key: String,
    resultValue: Ref.IntRef,
): Boolean {
    val intKey = intPreferencesKey(key)
    return get(intKey).let {
        // The prior value acts as the default: if element is 7 and there is no entry, it stays 7.
        resultValue.element = it ?: resultValue.element
        return@let true
    }
}
