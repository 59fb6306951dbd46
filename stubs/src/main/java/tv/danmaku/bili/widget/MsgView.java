// Stand-in for the widget library's message badge (tv.danmaku.bili.widget.MsgView): a text view that shows a count.
package tv.danmaku.bili.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class MsgView extends AppCompatTextView {
    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    private boolean isRadiusHalfHeight;

    /** With true, the badge's corners are rounded by half its height (a pill). */
    public void setIsRadiusHalfHeight(boolean isRadiusHalfHeight) {
        this.isRadiusHalfHeight = isRadiusHalfHeight;
        updateBackground();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBackground();
    }

    private void updateBackground() {
        if (!(getBackground() instanceof GradientDrawable)) {
            return;
        }
        ((GradientDrawable) getBackground().mutate()).setCornerRadius(isRadiusHalfHeight ? getHeight() / 2f : 0f);
    }
}
