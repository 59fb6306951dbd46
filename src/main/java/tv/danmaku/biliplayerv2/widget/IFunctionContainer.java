package tv.danmaku.biliplayerv2.widget;

import android.widget.FrameLayout;

/**
 * The layer that holds the function widgets; LayoutParams says where and how a widget shows in it.
 */
public interface IFunctionContainer {

    class LayoutParams extends FrameLayout.LayoutParams {
        /** 0: a plain widget; other values name widget kinds that replace each other. */
        private int functionType;
        /** Where the widget sits: a bit set of the container's edges (8: bottom, 16: center, 32: right ...). */
        private int layoutType;
        /** Enter and exit animations, -1 for none. */
        private int enterAnim = -1;
        private int exitAnim = -1;
        private boolean touchEnable = true;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public int getFunctionType() { return functionType; }
        public void setFunctionType(int functionType) { this.functionType = functionType; }

        public int getLayoutType() { return layoutType; }
        public void setLayoutType(int layoutType) { this.layoutType = layoutType; }

        public int getEnterAnim() { return enterAnim; }
        public void setEnterAnim(int enterAnim) { this.enterAnim = enterAnim; }

        public int getExitAnim() { return exitAnim; }
        public void setExitAnim(int exitAnim) { this.exitAnim = exitAnim; }

        public boolean isTouchEnable() { return touchEnable; }
        public void touchEnable(boolean enable) { touchEnable = enable; }

        public void setBottomMargin(int margin) { bottomMargin = margin; }
    }
}
