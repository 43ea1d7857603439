/*
 * Turns a preferences flow into a Unit flow, writing each snapshot's map into the shared
 * resultValue before signalling.
 */
package com.gardalix.utils

import androidx.datastore.preferences.core.Preferences
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AllPrefsMapFlow(
    private val upstream: Flow<Preferences>,
    private val resultValue: Ref.ObjectRef<Map<Preferences.Key<*>, Any>?>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each collect call starts a new upstream collection.
        upstream.collect(AllPrefsMapCollector(collector, resultValue))
    }
}
