/*
 * Maps each preferences snapshot to the int stored under key, substituting defaultValue when
 * absent, and forwards it downstream.
 */
package com.gardalix.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class IntPrefsCollector(
    private val collector: FlowCollector<Int>,
    private val key: String,
    private val defaultValue: Int
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Example: with key missing and defaultValue 3, 3 is emitted.
        val value = value[intPreferencesKey(key)] ?: defaultValue
        collector.emit(value)
    }
}
