// Stand-in for the player panel's built-in layer names (tv.danmaku.biliplayerv2.panel).
package tv.danmaku.biliplayerv2.panel;

public enum BuiltInLayer {
    LayerRender,
    LayerDanmaku,
    LayerControlContainer,
    LayerFunction,
    LayerToast,
    LayerGesture
}
