/*
 * Wraps a BridgeCore for a web view. Builder holds the WebViewHolder settings and optional ability
 * factories, and the private constructor creates the core and registers them. The public methods
 * forward dispatching, events, activity results, registration and destruction to that core.
 * Dispatch and destroy are annotated for the UI thread.
 */
package app.core;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.bilibili.app.comm.bh.WebViewHolder;

import java.util.HashMap;

public final class WebBridge {
    private final BridgeCore bridgeCore;


    @UiThread
    public boolean dispatch(@NonNull String name, @Nullable Object... args) {
        return bridgeCore.dispatch(name, args);
    }

    public void onEvent(Object... args) {
        bridgeCore.sendEvent(args);
    }

    @UiThread
    public boolean handleActivityResult(int reqCode, int resultCode, Intent data) {
        // Activity results reach the page as a dispatch named "onActivityResult", with the request
        // code, result code and Intent as arguments.
        return dispatch("onActivityResult", reqCode, resultCode, data);
    }

    @UiThread
    public void onDestroy() {
        bridgeCore.destroy();
    }

    public void registerModule(@NonNull String name, @NonNull AbilityFactory factory) {
        bridgeCore.register(name, factory);
    }

    /**
     * Only reachable through Builder.build.
     */
    private WebBridge(@NonNull Builder builder) {
        bridgeCore = new BridgeCore(builder.settings);
        // Each fixed module is registered under its own name and skipped when null.
        if (builder.globalModule != null) {
            bridgeCore.register("global", builder.globalModule);
        }
        if (builder.abilityModule != null) {
            bridgeCore.register("ability", builder.abilityModule);
        }
        if (builder.authModule != null) {
            bridgeCore.register("auth", builder.authModule);
        }
        if (builder.shareModule != null) {
            bridgeCore.register("share", builder.shareModule);
        }
        if (builder.offlineModule != null) {
            bridgeCore.register("offline", builder.offlineModule);
        }
        if (builder.netModule != null) {
            bridgeCore.register("net", builder.netModule);
        }

        // Entries from bridgeModules go through registerBridge, while extraModules use plain
        // register; null factories are skipped, and HashMap iteration leaves the order among
        // entries unspecified.
        if (builder.bridgeModules != null) {
            for (String name : builder.bridgeModules.keySet()) {
                AbilityFactory abilityFactory = builder.bridgeModules.get(name);
                if (abilityFactory != null) {
                    bridgeCore.registerBridge(name, abilityFactory);
                }
            }
        }
        // Extra modules are registered after every fixed and bridge module.
        if (builder.extraModules != null) {
            for (String name : builder.extraModules.keySet()) {
                AbilityFactory abilityFactory = builder.extraModules.get(name);
                if (abilityFactory != null) {
                    bridgeCore.register(name, abilityFactory);
                }
            }
        }
    }

    public static class Builder {
        private WebViewHolder settings;

        @Nullable
        private AbilityFactory globalModule;
        @Nullable
        private AbilityFactory abilityModule;
        @Nullable
        private AbilityFactory authModule;
        @Nullable
        private AbilityFactory shareModule;

        @Nullable
        private AbilityFactory offlineModule;
        @Nullable
        private AbilityFactory netModule;


        @Nullable
        private HashMap<String, AbilityFactory> bridgeModules;
        @Nullable
        private HashMap<String, AbilityFactory> extraModules;

        /**
         * Settings are required; module fields stay null unless assigned, and the constructor
         * skips null ones.
         */
        public Builder(@NonNull WebViewHolder settings) {
            this.settings = settings;
        }

        public WebBridge build() {
            return new WebBridge(this);
        }
    }
}
