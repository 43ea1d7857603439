/*
 * Maps each preferences snapshot to the long stored under key, substituting defaultValue when
 * absent, and forwards it downstream.
 */
package com.gardalix.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class LongPrefsCollector(
    private val collector: FlowCollector<Long>,
    private val key: String,
    private val defaultValue: Long
) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val value = value[longPreferencesKey(key)] ?: defaultValue
        // Every snapshot emits downstream, even when the value is unchanged.
        collector.emit(value)
    }
}
