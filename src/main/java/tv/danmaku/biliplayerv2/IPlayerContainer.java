package tv.danmaku.biliplayerv2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bilibili.lib.blrouter.BLRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.biliplayerv2.panel.BuiltInLayer;
import tv.danmaku.biliplayerv2.playerimpl.IBiliPlayerImplService;

/**
 * The player as its host (a fragment) drives it: the host's lifecycle, keys and view.
 */
public interface IPlayerContainer extends PlayerContainer {
    void onCreate(Bundle savedInstanceState);

    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onViewCreated(View view, Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    boolean onBackPressed();

    boolean dispatchKeyEvent(KeyEvent event);

    /**
     * Lays the built-in layers and the named customer layers into the given part of the panel.
     */
    void updateViewPort(Rect viewPort, List<BuiltInLayer> builtInLayers, List<String> customerLayers);

    /**
     * Builds a container through the player module's IBiliPlayerImplService.
     */
    class Builder {
        private Context context;
        private PlayerParamsV2 playerParams;
        private Map<ControlContainerType, ControlContainerConfig> controlContainerConfig = new HashMap<>();

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setPlayerParams(PlayerParamsV2 params) {
            this.playerParams = params;
            return this;
        }

        public Builder setControlContainerConfig(Map<ControlContainerType, ControlContainerConfig> config) {
            this.controlContainerConfig = new HashMap<>(config);
            return this;
        }

        public IPlayerContainer build() {
            if (context == null) throw new IllegalStateException("context must be set");
            if (playerParams == null) throw new IllegalStateException("playerParams must be set");
            IBiliPlayerImplService impl = BLRouter.INSTANCE.get(IBiliPlayerImplService.class, "default");
            if (impl == null) throw new IllegalStateException("no IBiliPlayerImplService");
            return impl.createPlayerContainer(context, playerParams, controlContainerConfig);
        }
    }
}
