package app.core;

import static io.grpc.ConnectivityState.CONNECTING;
import static io.grpc.ConnectivityState.IDLE;
import static io.grpc.ConnectivityState.READY;
import static io.grpc.ConnectivityState.TRANSIENT_FAILURE;

import io.grpc.ConnectivityStateInfo;
import io.grpc.EquivalentAddressGroup;
import io.grpc.LoadBalancer;
import io.grpc.Status;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps one subchannel per resolved address group and hands out the ready ones in turn. While none
 * is ready the channel is connecting, or failing once every subchannel failed.
 */
final class RoundRobinBalancer extends LoadBalancer {
    private final Helper helper;
    private final Map<EquivalentAddressGroup, Subchannel> subchannels = new LinkedHashMap<>();
    private final Map<Subchannel, ConnectivityStateInfo> states = new LinkedHashMap<>();

    RoundRobinBalancer(Helper helper) {
        this.helper = helper;
    }

    @Override
    public void handleResolvedAddresses(ResolvedAddresses resolvedAddresses) {
        Set<EquivalentAddressGroup> latest = new HashSet<>();
        for (EquivalentAddressGroup group : resolvedAddresses.getAddresses()) {
            // Compared by their addresses alone, not by their attributes.
            latest.add(new EquivalentAddressGroup(group.getAddresses()));
        }
        for (EquivalentAddressGroup group : latest) {
            if (subchannels.containsKey(group)) {
                continue;
            }
            final Subchannel subchannel = helper.createSubchannel(CreateSubchannelArgs.newBuilder().setAddresses(group).build());
            subchannels.put(group, subchannel);
            states.put(subchannel, ConnectivityStateInfo.forNonError(IDLE));
            subchannel.start(new SubchannelStateListener() {
                @Override
                public void onSubchannelState(ConnectivityStateInfo state) {
                    if (!states.containsKey(subchannel)) {
                        return;
                    }
                    states.put(subchannel, state);
                    if (state.getState() == IDLE) {
                        subchannel.requestConnection();
                    }
                    updateBalancingState(null);
                }
            });
            subchannel.requestConnection();
        }
        Iterator<Map.Entry<EquivalentAddressGroup, Subchannel>> it = subchannels.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<EquivalentAddressGroup, Subchannel> entry = it.next();
            if (!latest.contains(entry.getKey())) {
                states.remove(entry.getValue());
                entry.getValue().shutdown();
                it.remove();
            }
        }
        updateBalancingState(null);
    }

    @Override
    public void handleNameResolutionError(Status error) {
        updateBalancingState(error);
    }

    @Override
    public void shutdown() {
        for (Subchannel subchannel : subchannels.values()) {
            subchannel.shutdown();
        }
        subchannels.clear();
        states.clear();
    }

    private void updateBalancingState(Status resolutionError) {
        List<Subchannel> ready = new ArrayList<>();
        boolean connecting = false;
        Status failure = resolutionError;
        for (Map.Entry<Subchannel, ConnectivityStateInfo> entry : states.entrySet()) {
            ConnectivityStateInfo state = entry.getValue();
            if (state.getState() == READY) {
                ready.add(entry.getKey());
            } else if (state.getState() == CONNECTING || state.getState() == IDLE) {
                connecting = true;
            } else if (failure == null && state.getState() == TRANSIENT_FAILURE) {
                failure = state.getStatus();
            }
        }
        if (!ready.isEmpty()) {
            helper.updateBalancingState(READY, new ReadyPicker(ready));
        } else if (connecting && resolutionError == null) {
            helper.updateBalancingState(CONNECTING, new FixedPicker(PickResult.withNoResult()));
        } else {
            Status status = failure != null ? failure : Status.UNAVAILABLE.withDescription("no address to connect to");
            helper.updateBalancingState(TRANSIENT_FAILURE, new FixedPicker(PickResult.withError(status)));
        }
    }

    private static final class ReadyPicker extends SubchannelPicker {
        private final List<Subchannel> ready;
        private final AtomicInteger next = new AtomicInteger();

        ReadyPicker(List<Subchannel> ready) {
            this.ready = ready;
        }

        @Override
        public PickResult pickSubchannel(PickSubchannelArgs args) {
            int index = (next.getAndIncrement() & Integer.MAX_VALUE) % ready.size();
            return PickResult.withSubchannel(ready.get(index));
        }
    }

    private static final class FixedPicker extends SubchannelPicker {
        private final PickResult result;

        FixedPicker(PickResult result) {
            this.result = result;
        }

        @Override
        public PickResult pickSubchannel(PickSubchannelArgs args) {
            return result;
        }
    }
}
