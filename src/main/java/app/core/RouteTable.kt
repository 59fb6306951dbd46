/*
 * Keeps route matchers in a five-slot array indexed by ordinal plus one, so ordinal -1 uses slot
 * 0. Routes come in through registerRoutes or addRoutes, which create a slot's matcher on first
 * use and attach one AttributeContainer per path. match looks up a Uri in one slot, and onResult
 * merges another table's matchers into this one slot by slot. When isThreadSafe() holds, creating
 * a slot locks the table and editing a matcher locks that matcher.
 */
package app.core

import android.net.Uri
import com.bilibili.lib.blrouter.Ordinaler
import com.bilibili.lib.blrouter.internal.IRoutes
import com.bilibili.lib.blrouter.internal.RouteRegistry

/**
 * 按 Ordinaler 分组保存路由匹配器的路由表
 */
class RouteTable(private val delegate: RouteFilter<IRoutes>) : ServiceRegistryBase(), RouteRegistry,
  ResultCallback<RouteTable>, RouteFilter<IRoutes> {

  private val matchers = Array<RouteMatcher<AttributeContainer<IRoutes>>?>(size = 5) { null }

  /**
   * Creates and stores the matcher on first use; an ordinal outside -1..3 throws an index error.
   */
  private fun matcherFor(ordinal: Int) = matchers[ordinal + 1] ?: RouteMatcher<AttributeContainer<IRoutes>>().also {
    matchers[ordinal + 1] = it
  }

  override fun filter(requested: com.bilibili.lib.blrouter.AttributeContainer, candidates: List<IRoutes>): List<IRoutes> {
    return delegate.filter(requested, candidates)
  }

  fun match(target: Uri, ordinaler: Ordinaler): Pair<AttributeContainer<IRoutes>, Map<String, String>>? {
    // Returns null when no route with this ordinal was ever added.
    return matchers[ordinaler.ordinal + 1]?.run {
      if (isThreadSafe()) {
        synchronized(this) {
          match(target)
        }
      } else {
        match(target)
      }
    }
  }

  fun getDelegate() = delegate

  override fun onResult(other: RouteTable) {
    for ((i, matcher) in other.matchers.withIndex()) {
      matcher ?: continue
      val local = if (isThreadSafe()) {
        synchronized(this) {
          // Index i already includes the +1 offset, so i - 1 gives back the ordinal; slot 0 maps
          // back to ordinal -1.
          matcherFor(i - 1)
        }
      } else {
        matcherFor(i - 1)
      }
      if (isThreadSafe()) {
        synchronized(local) {
          local.merge(matcher)
        }
      } else {
        local.merge(matcher)
      }
    }
  }

  fun addRoutes(routes: IRoutes, flags: Int) {
    val matcher = if (isThreadSafe()) {
      synchronized(this) {
        matcherFor(routes.ordinaler.ordinal)
      }
    } else {
      matcherFor(routes.ordinaler.ordinal)
    }
    for (list in routes.routes) {
      if (isThreadSafe()) {
        synchronized(matcher) {
          matcher.add(list) { holder ->
            val scheme = "${list[0]}://${list.subList(1, list.size).joinToString("/")}"
            val container: AttributeContainer<IRoutes> = holder.value
              ?: AttributeContainer<IRoutes>(scheme, getDelegate()).also {
                holder.value = it
              }
            container.addValue(routes, flags)
          }
        }
      } else {
        matcher.add(list) { holder ->
          val scheme = "${list[0]}://${list.subList(1, list.size).joinToString("/")}"
          val container: AttributeContainer<IRoutes> = holder.value
            ?: AttributeContainer<IRoutes>(scheme, getDelegate()).also {
              holder.value = it
            }
          container.addValue(routes, flags)
        }
      }
    }
  }

  fun removeRoutes(segments: List<String>, ordinaler: Ordinaler) {
    // Nothing to remove if this slot was never created.
    val matcher = matchers[ordinaler.ordinal + 1] ?: return
    if (isThreadSafe()) {
      synchronized(matcher) {
        matcher.remove(segments)
      }
    } else {
      matcher.remove(segments)
    }
  }

  private var flags: Int = 0

  fun setFlags(flags: Int) {
    this.flags = flags
  }

  override fun registerRoutes(routes: IRoutes) {
    // Routes whose ordinaler is CompatAction.COMPAT also get bit 1 set, so stored flags 4 become
    // 5.
    addRoutes(routes, flags or (if (routes.ordinaler == CompatAction.COMPAT) 1 else 0))
  }

  override fun toString(): String {
    return matchers.contentToString()
  }
}
