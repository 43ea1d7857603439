/*
 * Removes the int entry named key and passes its old value out through resultValue, or null if
 * absent.
 */
package com.gardalix.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlin.jvm.internal.Ref

fun removeIntPreference(
    preferences: MutablePreferences,
    resultValue: Ref.ObjectRef<Int?>,
    key: String
) {
    resultValue.element = preferences.remove(intPreferencesKey(key))
}
