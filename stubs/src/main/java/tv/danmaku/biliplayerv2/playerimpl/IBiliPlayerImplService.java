// Stand-in for the player module's entry contract (tv.danmaku.biliplayerv2.playerimpl): the router service that makes
// player containers.
package tv.danmaku.biliplayerv2.playerimpl;

import android.content.Context;

import java.util.Map;

import tv.danmaku.biliplayerv2.ControlContainerConfig;
import tv.danmaku.biliplayerv2.ControlContainerType;
import tv.danmaku.biliplayerv2.IPlayerContainer;
import tv.danmaku.biliplayerv2.PlayerParamsV2;

public interface IBiliPlayerImplService {
    IPlayerContainer createPlayerContainer(Context context, PlayerParamsV2 playerParams,
                                           Map<ControlContainerType, ControlContainerConfig> controlContainerConfig);

    /** Whether the class is one of the services every container starts by itself. */
    boolean isCoreService(Class<?> clazz);
}
