/*
 * Removes the boolean entry named key and passes the removed value back through resultValue; null
 * there means nothing was stored.
 */
package com.gardalix.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlin.jvm.internal.Ref

fun removeBooleanPreference(
    preferences: MutablePreferences,
    resultValue: Ref.ObjectRef<Boolean?>,
    key: String
) {
    resultValue.element = preferences.remove(booleanPreferencesKey(key))
}
