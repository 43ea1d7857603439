/*
 * Removes the float entry named key and passes its old value out through resultValue, or null if
 * absent.
 */
package com.gardalix.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlin.jvm.internal.Ref

fun removeFloatPreference(
    preferences: MutablePreferences,
    resultValue: Ref.ObjectRef<Float?>,
    key: String
) {
    resultValue.element = preferences.remove(floatPreferencesKey(key))
}
