package tv.danmaku.danmaku;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Fills a caller's RectF and Matrix with the current render domain.
 */
public interface RenderDomainProvider {
    void getRenderDomain(RectF rectF, Matrix matrix);
}
