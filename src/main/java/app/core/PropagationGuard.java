/*
 * Calls Propagator.create with UNLIMITED_PROPAGATION when this abstract class is first
 * initialized.
 */
package app.core;

public abstract class PropagationGuard {
    PropagationGuard() {
    }

    static {
        Propagator.create(Propagator.PropagationMode.UNLIMITED_PROPAGATION);
    }
}
