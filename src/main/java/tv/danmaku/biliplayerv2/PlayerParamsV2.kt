/*
 * Holds the inputs a player is set up with: an optional sharing bundle, an optional data source,
 * and a configuration that starts as a fresh default.
 */
package tv.danmaku.biliplayerv2

import tv.danmaku.biliplayerv2.service.PlayerDataSource

public class PlayerParamsV2 {
    public var sharingBundle: PlayerSharingBundle? = null
    public var playerDataSource: PlayerDataSource? = null
    public var config: PlayerConfiguration = PlayerConfiguration()
}
