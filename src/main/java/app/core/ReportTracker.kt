/*
 * Turns download task outcomes and events into tracker reports sent through Neurons.trackT.
 * trackTaskResult skips BlockSpec tasks and reports the rate event only when the URL is not blank.
 * Otherwise it logs an error and notifies the lazily created TaskEventTracker. trackEvent copies
 * the caller's map and then sets fixed keys on top of it. Both methods swallow a
 * NoClassDefFoundError from trackT without logging and log any other Throwable, so failures inside
 * the tracking call are not rethrown.
 */
package app.core

import androidx.annotation.RestrictTo
import androidx.collection.ArrayMap
import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.lib.okdownloader.internal.spec.BlockSpec
import com.bilibili.lib.okdownloader.internal.spec.TaskSpec
import com.bilibili.lib.okdownloader.internal.trackers.TaskEventTracker
import java.io.File

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class ReportTracker : Reporter, TaggedLogger {

    /**
     * Because of lazy, the tracker is built only the first time an empty-URL task reaches the else
     * branch.
     */
    private val highEnergyTracker: TaskEventTracker by lazy {
        TaskEventTracker()
    }

    override val tag: String
        get() = "ReportTracker"

    override fun trackTaskResult(
        result: Boolean,
        spec: TaskSpec,
        retryCount: Int,
        errorCodes: Collection<Int>?,
        httpCodes: Collection<Int>?,
        throwable: Throwable?
    ) {
        debug("Task ${spec.url} execute result = $result, retryCount = $retryCount, errorCodes = ${errorCodes}")

        // Block specs return right after the debug log, so no report is sent for them.
        if (spec is BlockSpec) {
            return
        }

        if (spec.url.isNotBlank()){
            val properties = HashMap<String, String>()
            properties["fileName"] = spec.fileName
            properties["fileUrl"] = spec.url
            properties["retry"] = retryCount.toString()
            // Joins the directory and file name with the platform separator; for example,
            // directory /a and name b.zip give /a/b.zip.
            properties["filePath"] = spec.getDir() + File.separator + spec.fileName
            // Null code collections become empty strings, and non-null ones become comma-joined
            // values, for example 404,500.
            properties["errorCodes"] = errorCodes?.joinToString(",") ?: ""
            properties["httpCodes"] = httpCodes?.joinToString(",") ?: ""
            properties["success"] = if (result) "1" else "0"
            properties["sourceType"] = spec.sourceType.toString()
            // The throwable text is attached only to failed results, so a success never carries
            // it.
            if (!result){
                throwable?.also {
                    properties["throwable"] = it.toString()
                }
            }
            spec.tag?.also { properties["tag"] = it }
            try{
                Neurons.trackT(
                    false,
                    "infra.bilidownloader.rate",
                    properties
                ) {
                    true
                }
            }catch (e : NoClassDefFoundError){
            }catch (e:Throwable){
                logger.error(tag, "Neurons/trackT ex = $e", e)
            }
        } else {
            logger.error(this.tag, "Invalid download task, url is empty!")
            highEnergyTracker.onTaskUrlEmpty(spec)
        }
    }

    override fun trackEvent(event: ReportEvent, spec: TaskSpec, map: Map<String, String>?) {
        warn("trackEvent event = $event")
        val properties = ArrayMap<String, String>()
        // Caller entries go in first, so the fixed keys event, description, tag, url and path
        // overwrite any caller values with the same names.
        map?.also { properties.putAll(it) }
        properties["event"] = event.event.toString()
        properties["description"] = event.msg
        properties["tag"] = spec.tag
        properties["url"] = spec.url
        properties["path"] = spec.getDir() + File.separator + spec.fileName
        try{
            Neurons.trackT(
                false,
                "infra.bilidownloader.event.tracker",
                properties
            ) {
                true
            }
        }catch (e : NoClassDefFoundError){
        }catch (e:Throwable){
            logger.error(tag, "Neurons/trackEvent ex = $e", e)
        }

    }

}
