// Stand-in for the DNS-over-HTTP library: what the app starts it with (its manager, executor and hosts).
package com.bilibili.lib.httpdns;

import java.util.concurrent.Executor;

public final class Params {
    public final DNSManager manager;
    public final Executor executor;
    public final String[] hosts;

    private Params(Builder builder) {
        manager = builder.manager;
        executor = builder.executor;
        hosts = builder.hosts;
    }

    public static final class Builder {
        private DNSManager manager;
        private Executor executor;
        private String[] hosts;

        public Builder manager(DNSManager manager) {
            this.manager = manager;
            return this;
        }

        public Builder executor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public Builder hosts(String[] hosts) {
            this.hosts = hosts;
            return this;
        }

        public Params build() {
            return new Params(this);
        }
    }
}
