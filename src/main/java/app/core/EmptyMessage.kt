package app.core

import org.json.JSONObject

/**
 * A message of [op] with no content (e.g. the heartbeat).
 */
internal fun emptyMessage(op: Int): BbcMessage = JsonOpMessage(op, JSONObject(), true)
