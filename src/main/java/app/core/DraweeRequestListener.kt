/*
 * Forwards image request events to an optional perf listener and ties itself to one
 * PipelineDraweeController, held through a weak reference. While that controller is alive,
 * equality and hashing follow it, so two listeners on the same controller compare equal.
 */
package app.core

import com.facebook.imagepipeline.listener.ForwardingRequestListener
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import java.lang.ref.WeakReference

class DraweeRequestListener : ForwardingRequestListener() {

  private val perfListener: ImagePerfListener? = ImagePerfListener.create()
  private var controller: WeakReference<PipelineDraweeController>? = null

  init {
    if (perfListener != null) {
      addRequestListener(perfListener)
    }
  }

  fun containsRequest(requestId: String) = perfListener?.needsFetch(requestId) ?: false

  fun attachController(controller: PipelineDraweeController?) {
    if (controller != null) {
      this.controller = WeakReference(controller)
    } else {
      this.controller = null
    }
    // Removing first keeps repeated attach calls from adding this listener twice.
    controller?.removeRequestListener(this)
    controller?.addRequestListener(this)
  }

  fun trackRequestId(id: String?) {
    id?.let { requestId: String ->
      perfListener?.detachProducers(requestId)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (other is DraweeRequestListener) {
      val requestController = other.controller?.get()
      val myController = controller?.get()
      return if (myController != null && requestController != null) {
        myController == requestController
      } else super.equals(other)
    }
    return super.equals(other)
  }

  override fun hashCode(): Int {
    // Once the controller is cleared or collected, this falls back to the identity hash, so the
    // hash can change over the object's life.
    return (controller?.get()?.hashCode() ?: super.hashCode())
  }
}
