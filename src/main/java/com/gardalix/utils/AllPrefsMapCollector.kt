package com.gardalix.utils

import androidx.datastore.preferences.core.Preferences
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stores every preference entry into resultValue and signals downstream with Unit.
 */
class AllPrefsMapCollector(
    private val collector: FlowCollector<Unit>,
    private val resultValue: Ref.ObjectRef<Map<Preferences.Key<*>, Any>?>,

) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The map is stored before Unit is emitted, so downstream sees the new snapshot when
        // signalled.
        resultValue.element = value.asMap()
        collector.emit(Unit)
    }
}
