/*
 * Models a route request with a read-only outside view. It is built either from a Builder, which
 * sets every field at once, or from a Uri, which keeps only the uniform URL; in the Uri case
 * UriCodec decodes the fields the first time any getter runs. ensureParsed guards that decode with
 * a lock checked twice, and uniformUrl is either the given Uri or is rebuilt by encoding each
 * non-default field into the query. Builder copies a request through newBuilder, reads one from a
 * Parcel in the order writeToParcel writes it, or parses a URL, and mergeFrom lays a second URL's
 * parameters over it. Top-level helpers convert strings and Uris, print nested forward and prev
 * requests, and wrap a redirect response.
 */
package com.bilibili.lib.blrouter

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.bilibili.lib.blrouter.internal.BundleWrapper
import com.bilibili.lib.blrouter.internal.DefaultAttributeContainer
import com.bilibili.lib.blrouter.internal.MapAttributeContainer
import com.bilibili.lib.blrouter.internal.MutableBundleWrapper
import com.bilibili.lib.blrouter.internal.UriCodec
import com.bilibili.lib.blrouter.internal.incubating.AttributeProvider
import com.bilibili.lib.blrouter.internal.incubating.InternalAttributeContainer

/**
 * 路由请求
 */
class RouteRequest : Parcelable, AttributesHolder {

    /**
     * 目标地址，只附带extras参数
     *
     * @see com.bilibili.lib.blrouter.internal.UriCodec 序列化成Uri
     */
    val pureUri: Uri by lazy {
        // An opaque URI has no query to rewrite, so it is returned unchanged; otherwise only
        // extras are encoded, and data, flags, props and the other parameters are left out of
        // pureUri.
        if (targetUri.isOpaque) {
            targetUri
        } else targetUri.buildUpon().apply {
            val query = buildString {
                if (!extras.isEmpty()) UriCodec.appendExtras(this, extras.toBundle())
            }
            // The query is replaced only when extras produced text, so a request with empty extras
            // gets targetUri back as it is.
            if (query.isNotEmpty()) {
                encodedQuery(query)
            }
        }.build()
    }

    /**
     * Holds the given Uri when the request was made from one (lazyOf), or encodes the fields on
     * first use when it was made from a Builder.
     */
    private val uniformUrlLazy: Lazy<Uri>

    /**
     * 完整地址，所有请求参数都序列化到query中
     */
    val uniformUrl: Uri
        get() = uniformUrlLazy.value

    /**
     * True from construction for a Builder-made request; for a Uri-made request it stays false
     * until ensureParsed has decoded every field.
     */
    private var parsed: Boolean

    /**
     * Each getter calls ensureParsed first, so a Uri-made request is decoded before any field is
     * read; private setters keep values fixed once the constructor or decode has run.
     */
    var targetUri: Uri = Uri.EMPTY
        get() {
            ensureParsed()
            return field
        }
        private set

    /**
     * 数据
     */
    var data: Uri? = null
        get() {
            ensureParsed()
            return field
        }
        private set

    /**
     * 请求码
     */
    var requestCode: Int = -1
        get() {
            ensureParsed()
            return field
        }
        private set

    /**
     * Intent Flags
     */
    @RouteRequestFlags
    var flags: Int = 0
        get() {
            ensureParsed()
            return field
        }
        private set

    /**
     * 附加Properties
     */
    val props: BundleLike
        get() {
            ensureParsed()
            return props_
        }
    /**
     * For a Uri-made request these wrappers are made empty in the constructor and filled by
     * ensureParsed with setBundle, which is why they can be val.
     */
    private val props_: MutableBundleWrapper

    /**
     * 附加信息
     */
    val extras: BundleLike
        get() {
            ensureParsed()
            return extras_
        }
    private val extras_: MutableBundleWrapper

    /**
     * 属性
     */
    override val attributes: AttributeContainer
        get() = attrs
    /**
     * A var because ensureParsed replaces the empty container with the decoded attributes.
     */
    private var attrs: InternalAttributeContainer

    /**
     * 路由请求执行环境
     */
    var runtime: List<Runtime> = emptyList()
        get() {
            ensureParsed()
            return field
        }
        private set

    /**
     * animIn, animOut, options, from and clipData have no part in the uniformUrl encoding, so a
     * request rebuilt from its URL gets the defaults -1, -1, null, UNKNOWN and null.
     */
    val animIn: Int
    val animOut: Int
    val options: Bundle?

    /**
     * 请求来源
     */
    val from: RouteSource

    /**
     * 临时数据
     */
    val clipData: ClipData?

    var forward: RouteRequest? = null
        get() {
            ensureParsed()
            return field
        }
        private set

    var prev: RouteRequest? = null
        get() {
            ensureParsed()
            return field
        }
        private set

    private constructor(uri: Uri?, builder: Builder?) {
        // Each field is appended only when it differs from its default, so for example requestCode
        // 3 is encoded and -1 is left out, and a request with no extra fields gets a uniformUrl
        // equal to targetUri.
        uniformUrlLazy = if (uri != null) lazyOf(uri) else lazy {
            // With an opaque target every parameter is dropped from uniformUrl, since the URI
            // cannot carry a query.
            if (targetUri.isOpaque) {
                targetUri
            } else targetUri.buildUpon().apply {
                val query = buildString {
                    if (data != null) UriCodec.appendData(this, data!!)
                    if (requestCode >= 0) UriCodec.appendRequestCode(this, requestCode)
                    if (flags != 0) UriCodec.appendFlags(this, flags)
                    if (runtime.isNotEmpty()) UriCodec.appendRuntime(this, runtime)
                    if (prev != null) UriCodec.appendPrev(this, prev!!)
                    if (forward != null) UriCodec.appendForward(this, forward!!)
                    if (!attributes.isEmpty()) UriCodec.appendAttributes(this, attributes)
                    if (!props.isEmpty()) UriCodec.appendProps(this, props.toBundle())
                    if (!extras.isEmpty()) UriCodec.appendExtras(this, extras.toBundle())
                }
                if (query.isNotEmpty()) {
                    encodedQuery(query)
                }
            }.build()
        }
        // parsed is set true first, so when the lazy uniformUrl later reads the public getters,
        // ensureParsed returns at once.
        if (null != builder) {
            parsed = true
            targetUri = builder._targetUri
            data = builder.data
            requestCode = builder.requestCode
            flags = builder.flags
            prev = builder.prev
            forward = builder.forward
            extras_ = builder._extras.freeze()
            props_ = builder._props.freeze()
            attrs = builder._attributes.obtainAttributes(true)
            // toTypedArray copies into a new array, so later changes to a mutable list still held
            // by the builder do not reach this request.
            runtime = builder.runtime.toTypedArray().asList()
            animIn = builder.animIn
            animOut = builder.animOut
            options = builder.options
            from = builder.from
            clipData = builder.clipData
        } else {
            // 由Uri创建，首次访问时再解析
            parsed = false
            // Placeholders only; getters never return them before ensureParsed has written the
            // decoded values.
            targetUri = Uri.EMPTY
            data = null
            requestCode = -1
            flags = 0
            prev = null
            forward = null
            val base = BundleWrapper()
            extras_ = base
            props_ = BundleWrapper()
            attrs = DefaultAttributeContainer.CREATOR.empty()
            runtime = emptyList()
            // These five fields are not decoded by ensureParsed, so a Uri-made request keeps these
            // values for good.
            animIn = -1
            animOut = -1
            options = null
            from = RouteSource.UNKNOWN
            clipData = null
        }
    }

    /**
     * 由[Builder]创建[RouteRequest]
     */
    constructor(builder: Builder) : this(null, builder)

    /**
     * 由Uri创建[RouteRequest]
     */
    constructor(uri: Uri) : this(uri, null)

    /**
     * 首次访问时从[uniformUrl]中解析出请求参数
     */
    private fun ensureParsed() {
        // Fast path without the lock; the second check inside synchronized makes sure only one of
        // two racing threads decodes.
        if (parsed) {
            return
        }
        synchronized(this) {
            if (parsed) {
                return
            }
            // In this path uniformUrl is lazyOf(uri), so reading it here does not loop back into
            // ensureParsed.
            val uri = uniformUrl
            if (uri.isHierarchical) {
                val runtimeUri = uri.buildUpon().query(null).build()
                targetUri = runtimeUri
                val params = UriCodec.parseParams(uri)
                // When parseParams returns null, every field keeps the default set in the
                // constructor.
                if (null != params) {
                    data = UriCodec.readData(params)
                    requestCode = UriCodec.readRequestCode(params)
                    flags = UriCodec.readFlags(params)
                    runtime = UriCodec.readRuntime(params)
                    prev = UriCodec.readPrev(params)
                    forward = UriCodec.readForward(params)
                    attrs = UriCodec.readAttributes(params).obtainAttributes(false)
                    props_.setBundle(UriCodec.readProps(params))
                    extras_.setBundle(UriCodec.readExtras(params))
                }
            } else {
                // An opaque uri becomes the whole target and no parameters are read.
                targetUri = uri
            }
            // Set only after all fields are written; if decoding throws, parsed stays false and
            // the next getter tries again.
            parsed = true
        }
    }

    fun newBuilder(): Builder {
        return Builder(this)
    }

    /**
     * 请求写Parcel
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Forces the decode so a Uri-made request is written as separate fields and not as its
        // URL.
        ensureParsed()
        // The write order must match the read order in Builder(Parcel, ClassLoader) field by
        // field; adding or moving a field means changing both.
        dest.writeParcelable(targetUri, 0)
        dest.writeParcelable(data, 0)
        dest.writeInt(requestCode)
        dest.writeInt(this.flags)
        dest.writeParcelable(prev, 0)
        dest.writeParcelable(forward, 0)
        dest.writeBundle(extras_.getRawBundle())
        dest.writeBundle(props_.getRawBundle())
        dest.writeParcelable(attrs, 0)

        // Runtime values are stored as enum ordinals and read back with Runtime.values(), so
        // reordering the Runtime constants would map stored numbers to other values.
        fun Parcel.writeRuntimeList(runtime: List<Runtime>) {
            val runtimeList = ArrayList<Int>(runtime.size)
            for (e in runtime) {
                runtimeList.add(e.ordinal)
            }
            writeList(runtimeList)
        }

        dest.writeRuntimeList(runtime)
        dest.writeInt(animIn)
        dest.writeInt(animOut)
        dest.writeBundle(options)
        // Written as an ordinal, so it carries the same ordering rule as the Runtime list.
        dest.writeInt(from.ordinal)
        dest.writeParcelable(clipData, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return buildString {
            append("RouteRequest(")
            append("targetUri=").append(targetUri).append(", ")
            append("data=").append(data).append(", ")
            append("requestCode=").append(requestCode).append(", ")
            // Flags are printed in hex, for example 268435456 prints as 0x10000000.
            append("flags=0x").append(flags.toString(16)).append(", ")
            append("runtime=").append(runtime).append(", ")
            append("props=").append(props_).append(", ")
            append("attrs=").append(attrs).append(", ")
            append("extras=").append(extras_).append(", ")
            append("from=").append(from).append(", ")
            append("animIn=").append(animIn).append(", ")
            append("animOut=").append(animOut).append(", ")
            append("options=").append(options).append(", ")
            append("forward=").append(forward).append(", ")
            append("prev=").append(prev).append(")")
        }
    }

    /**
     * Both createFromParcel overloads go through Builder(parcel).build(), so an unparcelled
     * request is always Builder-made with parsed true; the overload without a loader uses
     * RouteRequest's own class loader.
     */
    companion object CREATOR : Parcelable.ClassLoaderCreator<RouteRequest> {
        override fun createFromParcel(parcel: Parcel): RouteRequest {
            return createFromParcel(parcel, RouteRequest::class.java.classLoader)
        }

        override fun createFromParcel(parcel: Parcel, loader: ClassLoader?): RouteRequest {
            return Builder(parcel, loader).build()
        }

        override fun newArray(size: Int): Array<RouteRequest?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Mutable form of a request; each build() makes a new RouteRequest from the current values.
     */
    class Builder : AttributesHolder {
        /**
         * Constructors and mergeFrom set this directly; outside callers go through the targetUri
         * setter, which strips the query.
         */
        internal var _targetUri: Uri

        /**
         * 请求目标地址
         */
        var targetUri: Uri
            get() {
                return _targetUri
            }
            set(value) {
                _targetUri = value.buildUpon().query(null).build()
            }

        /**
         * 数据
         */
        var data: Uri?

        /**
         * 请求码
         */
        var requestCode: Int

        /**
         * Intent Flags
         */
        @RouteRequestFlags
        var flags: Int

        var prev: RouteRequest?

        var forward: RouteRequest?
        internal val _extras: MutableBundleWrapper

        /**
         * 附加信息
         */
        val extras: MutableBundleLike
            get() {
                return _extras
            }
        internal val _props: MutableBundleWrapper

        /**
         * 附加Properties
         */
        val props: MutableBundleLike
            get() = _props
        internal val _attributes: AttributeProvider

        override val attributes: MutableAttributeContainer
            get() = _attributes

        /** 路由请求执行环境 */
        var runtime: List<Runtime>
        var options: Bundle?
        var animIn: Int
        var animOut: Int

        /**
         * 路由请求来源
         */
        var from: RouteSource
        var clipData: ClipData?

        internal constructor(source: RouteRequest) {
            // Called explicitly because the lines below read the private extras_, props_ and attrs
            // directly, which skips the getters that would otherwise trigger decoding.
            source.ensureParsed()
            _targetUri = source.targetUri
            data = source.data
            requestCode = source.requestCode
            flags = source.flags
            prev = source.prev
            forward = source.forward
            _extras = source.extras_.snapshot()
            _props = source.props_.snapshot()
            _attributes = source.attrs.toBuilder()
            // A new ArrayList, so runtime edits on this builder do not touch the source request's
            // list.
            runtime = ArrayList(source.runtime)
            options = source.options
            animIn = source.animIn
            animOut = source.animOut
            from = source.from
            clipData = source.clipData
        }

        constructor(parcel: Parcel, cl: ClassLoader?) {
            // The target must be non-null; writeToParcel always writes the non-null targetUri
            // here.
            _targetUri = parcel.readParcelable(Uri::class.java.classLoader)!!
            data = parcel.readParcelable(Uri::class.java.classLoader)
            requestCode = parcel.readInt()
            flags = parcel.readInt()
            prev = parcel.readParcelable(cl)
            forward = parcel.readParcelable(cl)
            // A missing bundle falls back to Bundle.EMPTY wrapped in a new wrapper.
            _extras = BundleWrapper(parcel.readBundle(cl) ?: Bundle.EMPTY)
            _props = BundleWrapper(parcel.readBundle(cl) ?: Bundle.EMPTY)
            _attributes = parcel.readParcelable<InternalAttributeContainer>(cl)!!.toBuilder()
            // Each entry is cast to Int and used as a Runtime ordinal; a value out of range throws
            // here.
            val runtimeArrayList = parcel.readArrayList(RouteRequest::class.java.classLoader)!!
            val runtimeList = ArrayList<Runtime>(runtimeArrayList.size)
            for (l in runtimeArrayList) {
                runtimeList.add(Runtime.values()[l as Int])
            }
            runtime = runtimeList
            animIn = parcel.readInt()
            animOut = parcel.readInt()
            options = parcel.readBundle(cl)
            from = RouteSource.values()[parcel.readInt()]
            clipData = parcel.readParcelable(ClipData::class.java.classLoader)
        }

        /**
         * 从URL创建[Builder]
         *
         * URL协议详见[com.bilibili.lib.blrouter.internal.UriCodec]
         */
        constructor(targetUri: Uri) {
            // Only a hierarchical URI has its query stripped; an opaque one is kept as given.
            _targetUri = if (targetUri.isHierarchical) {
                targetUri.buildUpon().query(null).build()
            } else targetUri
            val params = UriCodec.parseParams(targetUri)
            if (null != params) {
                data = UriCodec.readData(params)
                requestCode = UriCodec.readRequestCode(params)
                flags = UriCodec.readFlags(params)
                runtime = UriCodec.readRuntime(params)
                prev = UriCodec.readPrev(params)
                forward = UriCodec.readForward(params)
                _attributes = UriCodec.readAttributes(params)
                _props = BundleWrapper(UriCodec.readProps(params))
                _extras = BundleWrapper(UriCodec.readExtras(params))
            } else {
                data = null
                requestCode = -1
                flags = 0
                runtime = emptyList()
                prev = null
                forward = null
                _attributes = MapAttributeContainer()
                _props = BundleWrapper()
                _extras = BundleWrapper()
            }
            // These fields have no URL form, so a URL-built builder always starts with these
            // defaults.
            options = null
            from = RouteSource.UNKNOWN
            animIn = -1
            animOut = -1
            clipData = null
        }

        /**
         * 从URL创建Builder
         */
        constructor(targetUri: String) : this(Uri.parse(targetUri))

        /**
         * 设置数据
         */
        fun data(data: Uri?): Builder {
            this.data = data
            return this
        }

        fun requestCode(requestCode: Int): Builder {
            this.requestCode = requestCode
            return this
        }

        @RouteRequestFlags
        fun flags(@RouteRequestFlags flags: Int): Builder {
            this.flags = flags
            return this
        }

        fun addFlag(@RouteRequestFlags flag: Int): Builder {
            // ORs the bit in, so flags 0x1 followed by addFlag(0x4) gives 0x5; flags() replaces
            // the whole value.
            flags = flags or flag
            return this
        }

        fun extras(configure: MutableBundleLike.() -> Unit): Builder {
            // The block edits this builder's own wrapper in place, so repeated calls add up, and a
            // repeated key takes the latest value.
            _extras.configure()
            return this
        }

        fun props(configure: MutableBundleLike.() -> Unit): Builder {
            _props.configure()
            return this
        }

        fun attributes(action: MutableAttributeContainer.() -> Unit): Builder {
            _attributes.action()
            return this
        }

        fun runtime(runtime: List<Runtime>): Builder {
            // Replaces the whole list; mergeFrom is the path that appends.
            this.runtime = runtime
            return this
        }

        /**
         * 设置Options
         */
        inline fun options(configure: Bundle.() -> Unit): Builder {
            // Options already set are copied before the block adds to them, so the request this
            // builder came from keeps its own Bundle.
            val bundle = options?.let { Bundle(it) } ?: Bundle()
            options = bundle
            bundle.configure()
            return this
        }

        fun options(options: Bundle?): Builder {
            this.options = options
            return this
        }

        /**
         * Calling with no arguments sets both to 0, which differs from the -1 a builder starts
         * with.
         */
        fun overridePendingTransition(animIn: Int = 0, animOut: Int = 0): Builder {
            this.animIn = animIn
            this.animOut = animOut
            return this
        }

        fun forward(forward: RouteRequest?): Builder {
            this.forward = forward
            return this
        }

        fun prev(prev: RouteRequest?): Builder {
            this.prev = prev
            return this
        }

        fun mergeFrom(uri: Uri): Builder {
            // Lays the URL over the current values: each parameter present in uri replaces or
            // extends the builder's value, and a parameter missing from uri leaves the builder's
            // value as it is.
            this._targetUri = when {
                uri.isHierarchical -> {
                    val params = UriCodec.parseParams(uri)
                    if (null != params) {
                        UriCodec.readData(params)?.also { data = it }
                        UriCodec.readRequestCode(params).also {
                            // Only a non-negative code overrides, so a URL without a request code
                            // keeps the current one.
                            if (it >= 0) requestCode = it
                        }
                        UriCodec.readFlags(params).also {
                            // Bits are ORed in and never cleared: current 0x1 merged with URL
                            // flags 0x4 gives 0x5.
                            if (it != 0) addFlag(it)
                        }
                        if (UriCodec.readRuntime(params).isNotEmpty()) {
                            // Appends after the existing list and keeps duplicates, for example
                            // [A] merged with [A, B] gives [A, A, B].
                            runtime += UriCodec.readRuntime(params)
                        }
                        UriCodec.readPrev(params)?.also { prev = it }
                        UriCodec.readForward(params)?.also { forward = it }
                        val newAttrs = UriCodec.readAttributes(params)
                        if (!newAttrs.isEmpty()) {
                            // An attribute that already has the same name is overwritten by the
                            // URL's value.
                            for (name in newAttrs.attributeNames) {
                                _attributes.put(name, newAttrs.getAttribute(name)!!)
                            }
                        }
                        // putAll overwrites keys the builder already has and keeps all the others.
                        UriCodec.readProps(params).also { if (!it.isEmpty) _props.getMutableBundle().putAll(it) }
                        UriCodec.readExtras(params).also { if (!it.isEmpty) _extras.getMutableBundle().putAll(it) }
                    }
                    // The target becomes uri without its query; an opaque uri replaces the target
                    // whole and none of its parameters are read.
                    uri.buildUpon().query(null).build()!!
                }
                else -> uri
            }
            return this
        }

        /**
         * clip data
         */
        fun clipData(clipData: ClipData?): Builder {
            this.clipData = clipData
            return this
        }

        /**
         * 标识请求来源
         */
        fun from(from: RouteSource): Builder {
            this.from = from
            return this
        }

        /**
         * 构建[RouteRequest]
         */
        fun build(): RouteRequest {
            return RouteRequest(this)
        }

        override fun toString(): String {
            return buildString {
                append("Builder(")
                append("targetUri=").append(_targetUri).append(", ")
                append("data=").append(data).append(", ")
                append("requestCode=").append(requestCode).append(", ")
                append("flags=0x").append(flags.toString(16)).append(", ")
                append("runtime=").append(runtime).append(", ")
                append("props=").append(props).append(", ")
                append("attrs=").append(attributes).append(", ")
                append("extras=").append(extras).append(", ")
                append("from=").append(from).append(", ")
                append("animIn=").append(animIn).append(", ")
                append("animOut=").append(animOut).append(", ")
                append("options=").append(options).append(", ")
                append("forward=").append(forward).append(", ")
                append("prev=").append(prev).append(")")
            }
        }
    }
}

/**
 * 将请求及其 forward / prev 链以缩进格式输出, 用于打印和调试
 */
fun RouteRequest.appendToWithPrefix(builder: StringBuilder, name: String, i: Int) {
    // Each line starts with i tabs; nested requests print one tab deeper.
    builder.appendPrefix(i).append(name).append(" TargetUri: ").append(targetUri).append('\n')
    builder.appendPrefix(i).append(' ').append(attributes).append('\n')
    builder.appendPrefix(i).append(" Flags: 0x")
        .append(Integer.toHexString(flags))
        .append(" Data: ")
        .append(data)
        .append('\n')
    builder.appendPrefix(i).append(" Runtime: ").append(runtime)
        .append(" Anim ($animIn, $animOut)")
        .append(" Options: ").append(options).append('\n')
    builder.appendPrefix(i).append(" Extras: ").append(extras).append('\n')
    builder.appendPrefix(i).append(" Props: ").append(props).append('\n')

    // Recurses through the chain, so a request whose forward has its own prev prints at 0, 1 and 2
    // tabs.
    forward?.appendToWithPrefix(builder, "ForwardRequest", i + 1)
    prev?.appendToWithPrefix(builder, "PrevRequest", i + 1)
}

/** redirect to route */
fun RouteRequest.redirectTo(redirect: RouteRequest): RouteResponse {
    // Wraps redirect in a REDIRECT response whose request is this one.
    return RouteResponse(RouteResponse.Code.REDIRECT, this, redirect = redirect)
}

fun String.toRouteRequest(): RouteRequest {
    return Uri.parse(this).toRouteRequest()
}

fun Uri.toRouteRequest(): RouteRequest {
    // Decoding happens later, on the first getter call on the returned request.
    return RouteRequest(this)
}

/** 追加指定数量的制表符缩进 */
fun StringBuilder.appendPrefix(repeated: Int): StringBuilder {
    // A count of 0 or less appends nothing, since the range is empty.
    for (index in 0 until repeated) {
        append('\t')
    }
    return this
}
