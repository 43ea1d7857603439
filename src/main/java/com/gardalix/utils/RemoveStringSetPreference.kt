/*
 * Removes the string-set entry named key and passes its old set out through resultValue, or null
 * if absent.
 */
package com.gardalix.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlin.jvm.internal.Ref

fun removeStringSetPreference(
    preferences: MutablePreferences,
    resultValue: Ref.ObjectRef<Set<String>?>,
    key: String
) {
    resultValue.element = preferences.remove(stringSetPreferencesKey(key))
}
