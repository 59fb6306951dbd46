package tv.danmaku.biliplayerv2.service

/**
 * How the function widget service treats a widget: how it is launched, how long it shows and what dismisses it.
 */
class FunctionWidgetConfig private constructor(builder: Builder) {
    /** 1: one instance, reused; 2: a new instance each time it is shown. */
    val launchType: Int = builder.launchType
    /** Stays shown when the controls hide. */
    val persistent: Boolean = builder.persistent
    val priority: Int = builder.priority
    /** How long it shows before hiding by itself, in milliseconds (0: until hidden). */
    val showTimeLength: Long = builder.showTimeLength
    /** Its level against the interactive overlay. */
    val chronosLevel: Int = builder.chronosLevel
    val dismissWhenActivityStop: Boolean = builder.dismissWhenActivityStop
    val dismissWhenScreenModeChange: Boolean = builder.dismissWhenScreenModeChange
    val dismissWhenVideoChange: Boolean = builder.dismissWhenVideoChange
    val dismissWhenVideoCompleted: Boolean = builder.dismissWhenVideoCompleted
    /** The screen may not turn while it shows. */
    val changeOrientationDisableWhenShow: Boolean = builder.changeOrientationDisableWhenShow
    /** The texts and link a tip widget shows. */
    val action: String? = builder.action
    val button: String? = builder.button
    val message: String? = builder.message
    val schema: String? = builder.schema

    class Builder {
        internal var launchType = 1
        internal var persistent = false
        internal var priority = 0
        internal var showTimeLength = 0L
        internal var chronosLevel = 1
        internal var dismissWhenActivityStop = false
        internal var dismissWhenScreenModeChange = false
        internal var dismissWhenVideoChange = false
        internal var dismissWhenVideoCompleted = false
        internal var changeOrientationDisableWhenShow = false
        internal var action: String? = null
        internal var button: String? = null
        internal var message: String? = null
        internal var schema: String? = null

        fun launchType(type: Int) = apply { launchType = type }
        fun persistent(persistent: Boolean) = apply { this.persistent = persistent }
        fun setPriority(priority: Int) = apply { this.priority = priority }
        fun setShowTimeLength(ms: Long) = apply { showTimeLength = ms }
        fun setChronosLevel(level: Int) = apply { chronosLevel = level }
        fun dismissWhenActivityStop(dismiss: Boolean) = apply { dismissWhenActivityStop = dismiss }
        fun dismissWhenScreenModeChange(dismiss: Boolean) = apply { dismissWhenScreenModeChange = dismiss }
        fun dismissWhenVideoChange(dismiss: Boolean) = apply { dismissWhenVideoChange = dismiss }
        fun dismissWhenVideoCompleted(dismiss: Boolean) = apply { dismissWhenVideoCompleted = dismiss }
        fun changeOrientationDisableWhenShow(disable: Boolean) = apply { changeOrientationDisableWhenShow = disable }
        fun setAction(action: String?) = apply { this.action = action }
        fun setButton(button: String?) = apply { this.button = button }
        fun setMessage(message: String?) = apply { this.message = message }
        fun setSchema(schema: String?) = apply { this.schema = schema }
        fun build() = FunctionWidgetConfig(this)
    }
}
