/*
 * Maps each preferences snapshot to the float stored under key, emitting defaultValue when it is
 * absent, and forwards it downstream.
 */
package com.gardalix.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FloatPrefsCollector(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Float
) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Example: with key missing and defaultValue 0.5f, 0.5f is emitted.
        val value = value[floatPreferencesKey(key)] ?: defaultValue
        collector.emit(value)
    }
}
