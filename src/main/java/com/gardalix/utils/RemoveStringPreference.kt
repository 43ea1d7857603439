/*
 * Removes the string entry named key and passes its old value out through resultValue, or null if
 * absent.
 */
package com.gardalix.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlin.jvm.internal.Ref

fun removeStringPreference(
    preferences: MutablePreferences,
    resultValue: Ref.ObjectRef<String?>,
    key: String
) {
    resultValue.element = preferences.remove(stringPreferencesKey(key))
}
