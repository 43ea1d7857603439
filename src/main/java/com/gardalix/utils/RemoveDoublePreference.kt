/*
 * Removes the double entry named key and passes its old value out through resultValue, or null if
 * absent.
 */
package com.gardalix.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlin.jvm.internal.Ref

fun removeDoublePreference(
    preferences: MutablePreferences,
    resultValue: Ref.ObjectRef<Double?>,
    key: String
) {
    resultValue.element = preferences.remove(doublePreferencesKey(key))
}
