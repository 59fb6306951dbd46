/*
 * Base for a service that a host runs: subclasses give id, type, name and scpd. attach must run
 * first, as it stores the delegate that controller, owner and findStateVariable read. attach then
 * calls onAttach, and detach calls onDetach. onActionRequest answers false unless overridden.
 */
package com.bilibili.lib.nirvana.api

import com.bilibili.lib.nirvana.core.ServiceDelegate

abstract class UPnPRemoteService : UPnPService {
    /**
     * lateinit, so reading controller, owner or findStateVariable before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var delegate: ServiceDelegate

    /**
     * UPnP服务的id
     */
    abstract val id: String

    abstract override val type: String

    /**
     * UPnP服务的名字
     */
    abstract val name: String

    /**
     * 描述这个service的scpd
     */
    abstract val scpd: String

    /**
     * LastChange使用的namespace，默认不提供
     */
    open val lastChangeNamespace: String?
        get() = null

    /**
     * 取type最后一个`:`之后的部分作为版本号，解析失败时为0
     */
    val version: Int by lazy {
        // For example "a:b:2" gives 2, "abc" with no colon gives 0, and "a:x" fails to parse and
        // gives 0.
        type.substringAfterLast(':', "0").toIntOrNull() ?: 0
    }

    /**
     * 获取Service的controller
     */
    val controller: ServiceController
        get() = delegate

    /**
     * 服务的宿主信息
     */
    override val owner: Owner
        get() = delegate.owner

    /**
     * The delegate is stored before onAttach, so the hook can already use controller and owner.
     */
    fun attach(delegate: ServiceDelegate) {
        this.delegate = delegate
        this.onAttach(delegate)
    }

    /**
     * The delegate stays set, so the getters still work after detach.
     */
    fun detach() {
        this.onDetach()
    }

    protected open fun onAttach(controller: ServiceController) {}

    protected open fun onDetach() {}

    /**
     * 当有action请求时回调
     */
    open fun onActionRequest(action: NvaAction): Boolean {
        // Returning false by default means the service does not accept the action.
        return false
    }

    override fun findStateVariable(name: String): StateVariable? {
        return delegate.findStateVariable(name)
    }
}
