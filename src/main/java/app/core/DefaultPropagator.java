package app.core;

final class DefaultPropagator extends Propagator {
    private final PropagationMode mode;

    DefaultPropagator(PropagationMode mode) {
        this.mode = mode;
    }

    @Override
    public PropagationMode getMode() {
        return mode;
    }
}
