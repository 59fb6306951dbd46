/*
 * Gathers load, visibility and image-origin data for one pipeline Drawee controller into a shared
 * DraweeState. It forwards impression and visibility events, as snapshots of that state, to
 * externally added DraweeStateListeners. setAttached(true) builds the internal listeners on first
 * use and registers them with the controller, and setAttached(false) unregisters them. release
 * also clears external listeners and resets the state. The controller and origin listeners are
 * given this object as their DraweeStateNotifier, whose methods forward only while attached and
 * while external listeners exist.
 */
package app.core;

import android.graphics.Rect;

import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeHierarchy;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

public class DraweeListenerManager implements DraweeStateNotifier {
    private final com.facebook.common.time.b clock;
    private final PipelineDraweeController controller;
    /**
     * The state every internal listener writes into and every snapshot is taken from; reset by
     * release.
     */
    private final DraweeState dataProvider;
    private boolean attached;
    @Nullable
    private PerfRequestListener visibilityListener;
    @Nullable
    private OriginListener originListener;
    @Nullable
    private PerfControllerListener controllerListener;
    @Nullable
    private List<DraweeStateListener> externalListeners;
    @Nullable
    private OriginRequestListener impressionListener;
    @Nullable
    private CombinedRequestListener requestListener;
    /**
     * Passed through to the controller listener only.
     */
    private final ValueSupplier<Boolean> imageCallback;

    public DraweeListenerManager(com.facebook.common.time.b clock, PipelineDraweeController controller, ValueSupplier<Boolean> imageCallback) {
        this.clock = clock;
        this.controller = controller;
        this.dataProvider = new DraweeState();
        this.imageCallback = imageCallback;
    }

    /**
     * Listeners are created once and kept across detach and attach. originListener is built before
     * impressionListener, which wraps it, and both request listeners come before the combined one
     * that holds them. The impression listener's controller id is refreshed on every call.
     */
    private void ensureListeners() {
        if (this.controllerListener == null) {
            this.controllerListener = new PerfControllerListener(this.clock, this.dataProvider, this, this.imageCallback, ValueSuppliers.DEFAULT);
        }

        if (this.visibilityListener == null) {
            this.visibilityListener = new PerfRequestListener(this.clock, this.dataProvider);
        }

        if (this.originListener == null) {
            this.originListener = new StateOriginListener(this.dataProvider, this);
        }

        if (this.impressionListener == null) {
            this.impressionListener = new OriginRequestListener(this.controller.getId(), this.originListener);
        } else {
            this.impressionListener.setControllerId(this.controller.getId());
        }

        if (this.requestListener == null) {
            this.requestListener = new CombinedRequestListener(this.visibilityListener, this.impressionListener);
        }

    }

    @Override
    public void onImpression(DraweeState bucket, int id) {
        if (this.attached) {
            if (this.externalListeners != null && !this.externalListeners.isEmpty()) {
                // One snapshot is taken per event and the same object goes to every listener.
                DraweeStateSnapshot entity = bucket.snapshot();
                Iterator iterator = this.externalListeners.iterator();

                while (iterator.hasNext()) {
                    DraweeStateListener listener = (DraweeStateListener) iterator.next();
                    listener.onImpression(entity, id);
                }

            }
        }
    }

    @Override
    public void onVisibilityChanged(DraweeState bucket, int status) {
        // The status is stored even while detached or with no listeners, so the state stays
        // current.
        bucket.setVisibilityState(status);
        if (this.attached) {
            if (this.externalListeners != null && !this.externalListeners.isEmpty()) {
                // Status 3 refreshes width and height from the drawable bounds before the snapshot
                // is taken.
                if (status == 3) {
                    this.updateSize();
                }

                DraweeStateSnapshot entry = bucket.snapshot();
                Iterator iterator = this.externalListeners.iterator();

                while (iterator.hasNext()) {
                    DraweeStateListener listener = (DraweeStateListener) iterator.next();
                    listener.onVisibilityChanged(entry, status);
                }

            }
        }
    }

    public void addListener(@Nullable DraweeStateListener listener) {
        if (listener != null) {
            // A CopyOnWriteArrayList lets listeners be added or cleared while another thread
            // iterates it. Duplicates are kept, so adding a listener twice delivers each event
            // twice.
            if (this.externalListeners == null) {
                this.externalListeners = new CopyOnWriteArrayList<>();
            }

            this.externalListeners.add(listener);
        }
    }

    public void updateSize() {
        DraweeHierarchy hierarchy = this.controller.getHierarchy();
        // Without a hierarchy or top-level drawable the stored size is left unchanged.
        if (hierarchy != null && hierarchy.getTopLevelDrawable() != null) {
            Rect rect = hierarchy.getTopLevelDrawable().getBounds();
            this.dataProvider.setWidth(rect.width());
            this.dataProvider.setHeight(rect.height());
        }

    }

    public void clearListeners() {
        if (this.externalListeners != null) {
            // The list is emptied but kept, so later addListener calls reuse it.
            this.externalListeners.clear();
        }

    }

    public void release() {
        // External listeners are cleared before detaching, and the state is reset last.
        this.clearListeners();
        this.setAttached(false);
        this.dataProvider.reset();
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
        if (attached) {
            // ensureListeners runs first, so each listener exists when it is registered.
            this.ensureListeners();
            if (this.originListener != null) {
                this.controller.addImageOriginListener(this.originListener);
            }

            if (this.controllerListener != null) {
                this.controller.addControllerListener2(this.controllerListener);
            }

            if (this.requestListener != null) {
                this.controller.addRequestListener(this.requestListener);
            }
        } else {
            // On detach only listeners that were built are removed; if attach never happened all
            // are null and the controller is not called.
            if (this.originListener != null) {
                this.controller.removeImageOriginListener(this.originListener);
            }

            if (this.controllerListener != null) {
                this.controller.removeControllerListener2(this.controllerListener);
            }

            if (this.requestListener != null) {
                this.controller.removeRequestListener(this.requestListener);
            }
        }

    }

    public void recordRequest(AbstractDraweeControllerBuilder<PipelineDraweeControllerBuilder, ImageRequest, CloseableReference<CloseableImage>, ImageInfo> builder) {
        // Stores the main, low-resolution and first-available requests from the builder in the
        // state.
        this.dataProvider.setRequests(builder.getImageRequest(), builder.getLowResImageRequest(), builder.getFirstAvailableImageRequests());
    }
}
