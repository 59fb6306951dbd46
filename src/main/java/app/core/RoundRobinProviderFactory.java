/*
 * Registers a gRPC load-balancer provider for the "round_robin" policy that builds one
 * RoundRobinBalancer per helper; it always reports itself available.
 */
package app.core;

import io.grpc.LoadBalancer;
import io.grpc.LoadBalancerProvider;

public final class RoundRobinProviderFactory extends LoadBalancerProvider {

  @Override
  public LoadBalancer newLoadBalancer(LoadBalancer.Helper helper) {
    return new RoundRobinBalancer(helper);
  }

  @Override
  public String getPolicyName() {
    return "round_robin";
  }

  @Override
  public int getPriority() {
    // gRPC picks the highest-priority available provider among those sharing a policy name, on a 0
    // to 10 scale.
    return 5;
  }

  @Override
  public boolean isAvailable() {
    return true;
  }
}
