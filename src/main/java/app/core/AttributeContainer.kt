/*
 * Collects values tagged with attribute flags and filters them against a request's attributes.
 * addValue and onResult only append to a pending list under the container's lock. resolveMatches
 * later indexes the pending values into a map keyed by attributes, then hands every indexed value
 * to the RouteFilter.
 */
package app.core

import com.bilibili.lib.blrouter.AttributeContainer as Attributes
import com.bilibili.lib.blrouter.AttributesHolder

class AttributeContainer<T : AttributesHolder>(matchRule: String, private val matcher: RouteFilter<T>) :
  ResultCallback<AttributeContainer<T>> {

  /** The rule of this container. */
  val matchRule = matchRule

  private val pendingValues = ArrayList<Pair<T, Int>>()
  private val valuesByAttributes = HashMap<Attributes, Pair<T, Int>>()

  fun addValue(t: T, attrFlags: Int) {
    synchronized(this) {
      pendingValues += t to attrFlags
    }
  }

  // Moves the other container's pending values into this one.
  override fun onResult(other: AttributeContainer<T>) {
    val moved = synchronized(other) {
      if (other.pendingValues.isEmpty()) return
      // The list is copied and cleared under other's lock, and only then added under this lock, so
      // both locks are never held at once.
      ArrayList(other.pendingValues).also { other.pendingValues.clear() }
    }
    synchronized(this) {
      pendingValues.addAll(moved)
    }
  }

  fun resolveMatches(request: AttributesHolder): List<T> {
    val candidates = synchronized(this) {
      // Index all pending values by their attributes.
      if (pendingValues.isNotEmpty()) {
        pendingValues.forEach {
          // put returns the earlier value with equal attributes; if the check fails it throws
          // IllegalStateException, after the new value has already replaced the old one in the
          // map.
          valuesByAttributes.put(it.first.attributes, it)?.let { old ->
            // A duplicate may only replace a value flagged 1 with one flagged 2.
            check(AttributeFlags.hasFlag(old.second, 1) && AttributeFlags.hasFlag(it.second, 2)) { "Found duplicated values: ${it.first}, ${old.first}." }
          }
        }
        pendingValues.clear()
      }

      // The candidates are copied while locked, so the filter works on a snapshot outside the
      // lock.
      ArrayList<T>(valuesByAttributes.values.size).apply {
        for (it in valuesByAttributes.values) {
          add(it.first)
        }
      }
    }

    return matcher.filter(request.attributes, candidates)
  }

  override fun toString(): String = "HasAttributesContainer(pendingValues=$pendingValues)"
}
