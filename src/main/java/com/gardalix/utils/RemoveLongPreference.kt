/*
 * Removes the long entry named key and passes its old value out through resultValue, or null if
 * absent.
 */
package com.gardalix.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlin.jvm.internal.Ref

fun removeLongPreference(
    preferences: MutablePreferences,
    resultValue: Ref.ObjectRef<Long?>,
    key: String
) {
    resultValue.element = preferences.remove(longPreferencesKey(key))
}
