/*
 * Forwards lifecycle events from a LifecycleOwner to an InAppUpdateManager: ON_RESUME runs its
 * onResume, ON_DESTROY runs its onDestroy, and every other event is ignored.
 */
package com.pririza.appupdate;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import app.update.InAppUpdateManager;

public class InAppUpdateManager_LifecycleAdapter implements GeneratedAdapter {
    public final InAppUpdateManager manager;

    public InAppUpdateManager_LifecycleAdapter(InAppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The catch-all ON_ANY pass does nothing, so each manager method runs only from the pass
        // for its specific event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // With a logger present, approveCall lets each method name through once per dispatch,
            // so a call already made is skipped.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                manager.onResume();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                manager.onDestroy();
            }
        }
    }
}
