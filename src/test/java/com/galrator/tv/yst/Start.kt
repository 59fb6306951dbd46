package com.galrator.tv.yst

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.alibaba.fastjson.JSONObject
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.vallevan.lib.route.schemeUri
import java.io.File
import java.io.PrintStream
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowInstrumentation
import stubserver.StubServer

/**
 * The start command (README): `-Dstart.route=/main` (a route of the app), `-Dstart.activity=CLASS` or none for the
 * launcher, `-Dstart.keys=DPAD_DOWN,ENTER:3500,WAIT:20000,SCAN` (pressed, held, the looper run, the phone's QR scan);
 * prints the view tree and writes the screen to `-Dstart.png` (default target/start.png).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The manifest's application (robolectric.properties gives other tests a plain one).
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class Start {
    @Test
    fun start() {
        StubServer.start().use { server ->
            val host = Host(server)
            val route = System.getProperty("start.route")
            // A route opens over the launcher's start-up, as a user's try begins (it ends on the licence refusal).
            if (route != null) {
                host.launch(null)
                host.route(route)
            } else host.launch(System.getProperty("start.activity"))
            System.getProperty("start.keys").orEmpty().split(',').filter { it.isNotBlank() }.forEach { host.key(it.trim()) }
            host.printTree(System.out)
            val png = File(System.getProperty("start.png") ?: "target/start.png")
            host.writePng(png)
            println("screen: ${png.absolutePath}")
        }
    }
}

/**
 * fastjson as the app sees it. It takes a class with kotlin.Metadata and more than one constructor as a Kotlin bean and
 * never uses its no-arg constructor: it would build the app's Parcelable beans (Cid, AutoPlayCard, ...) through their
 * Parcel constructor and fail. Without that mark (as in a minified build) it reads them as the Java beans they are
 * written as (no-arg constructor, @JSONField setters); its Kotlin detection is off here. On Android every
 * setAccessible succeeds; on this host's JDK one refused for a JDK class (in an earlier test) turns fastjson's off for
 * the process, and package-private beans (the player's MenuItemV2) can no longer be built: it is turned back on.
 */
fun fastjsonAsInTheApp() {
    val utils = com.alibaba.fastjson.util.TypeUtils::class.java
    utils.getDeclaredField("kotlin_metadata_error").apply { isAccessible = true }.setBoolean(null, true)
    utils.getDeclaredField("setAccessibleEnable").apply { isAccessible = true }.setBoolean(null, true)
}

/**
 * The host's part of a start under Robolectric: creates the app from the manifest (on first use, so the servers'
 * stand-in runs first), starts the activities and services that the app asks for, binds the services that it binds,
 * finishes those that finish, runs the main looper, sends remote keys through the focused window, and shows what is on
 * the screen; the phone that scans a sign-in QR code confirms it on [server].
 */
class Host(private val server: StubServer? = null) {
    init {
        // Frames come as the host's clock advances: a frame callback that posts itself again (the block monitor's)
        // would otherwise keep every idle of the main looper busy for ever.
        ShadowChoreographer.setPaused(true)
        fastjsonAsInTheApp()
        // A D-pad device is never in touch mode: windows start out of it, so the first arrow key moves focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
    }

    // Installing the app grants its normal permissions (INTERNET: moss refuses calls without it); this host does not.
    // An unbind tells the connection nothing (Robolectric's calls its onServiceDisconnected).
    val app = RuntimeEnvironment.getApplication().also {
        shadowOf(it).grantPermissions(Manifest.permission.INTERNET)
        shadowOf(it).setUnbindServiceCallsOnServiceDisconnected(false)
    }
    private val stack = ArrayList<ActivityController<out Activity>>()
    /** When the last key was pressed (wall clock). */
    private var lastKey = 0L
    /** Who started each activity, and with what intent (its result goes back there). */
    private val callers = HashMap<ActivityController<out Activity>, Pair<ActivityController<out Activity>, Intent>>()
    /** The app's services that run (started or bound), by class name: each is created once and handed each start. */
    private val services = HashMap<String, ServiceController<out Service>>()
    private var serviceStarts = 0
    /** The services that were started (a bound one that was not is destroyed when its last connection unbinds). */
    private val started = HashSet<String>()
    /** Each connection bound to a service of the app: the service's class name and the intent that bound it. */
    private val bindings = LinkedHashMap<ServiceConnection, Pair<String, Intent>>()
    /** The binder that each service handed for an intent (the system asks onBind once an intent). */
    private val binders = HashMap<Pair<String, Intent.FilterComparison>, IBinder?>()
    /** Binds not yet taken from the started services, where Robolectric lists them too. */
    private val binds = ArrayList<Intent.FilterComparison>()

    init {
        // Robolectric answers a bind with the name and binder set for its intent (none: null ones), looked up here as the
        // bind is made: the app's service that the intent names sets them.
        ShadowInstrumentation::class.java.getDeclaredField("serviceConnectionDataForIntent").apply { isAccessible = true }
            .set(Shadow.extract(InstrumentationRegistry.getInstrumentation()), object : HashMap<Intent.FilterComparison, Any>() {
                override fun getOrDefault(key: Intent.FilterComparison, defaultValue: Any): Any {
                    bind(key.intent)
                    return super.getOrDefault(key, defaultValue)
                }
            })
    }

    val top: Activity? get() = stack.lastOrNull()?.get()

    /** Starts [activity] (a class name), or the launcher activity when it is null, then runs the looper. */
    fun launch(activity: String?) {
        val intent = if (activity != null) Intent().setClassName(app, activity)
        else Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        start(intent)
        run()
        settle()
    }

    /** Opens [path] (e.g. /main, /search) through the app's router, then runs the looper. */
    fun route(path: String) {
        BLRouter.routeTo(RouteRequest.Builder(schemeUri(path)).build(), app)
        run()
        settle()
    }

    /** Runs the main looper for [ms] of the app's time, letting background threads work in between. */
    fun run(ms: Long = 6000) {
        val end = SystemClock.uptimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            follow()
        } while (SystemClock.uptimeMillis() < end)
    }

    /**
     * A key of `-Dstart.keys`: `NAME` pressed, `NAME:ms` held that long, `WAIT:ms` the looper run that long, `SCAN`
     * the phone's scan: the stand-in confirms each sign-in code that it has handed out, and the page that shows the
     * code leaves (its poll runs on its own thread, in real time: up to 10 s of the app's time).
     */
    fun key(spec: String) {
        val (name, ms) = spec.split(':').let { it[0] to it.getOrNull(1)?.toLong() }
        when (name) {
            "WAIT" -> run(ms ?: 1000)
            "SCAN" -> {
                server!!.answers().collection("qr_logins").forEach { server.confirmLogin((it as JSONObject).getString("auth_code")) }
                val page = top
                for (second in 1..10) if (top == page) run(1000)
            }
            else -> press(name, ms ?: 0)
        }
    }

    /**
     * Presses and releases a remote key (a KEYCODE_ name without the prefix) in the focused window; a key held for
     * [holdMs] repeats as a held remote key does (its first repeat marked as a long press).
     */
    fun press(key: String, holdMs: Long = 0) {
        val code = KeyEvent::class.java.getField("KEYCODE_$key").getInt(null)
        val root = roots().last().viewRootImpl
        // The window manager gives the top window the input focus (a window without it drops keys).
        if (!root.view.hasWindowFocus()) root.windowFocusChanged(true).also { run(100) }
        // A user's presses come some 400 ms apart on the wall clock, which some screens' key throttles read.
        Thread.sleep(maxOf(0, lastKey + 400 - System.currentTimeMillis()))
        lastKey = System.currentTimeMillis()
        val down = SystemClock.uptimeMillis()
        fun send(event: KeyEvent) {
            // An activity's getCurrentFocus is its window's focused view (Robolectric's answers a field of its own).
            top?.let { shadowOf(it).setCurrentFocus(it.window.decorView.findFocus()) }
            root.dispatchInputEvent(event)
        }
        send(KeyEvent(down, down, KeyEvent.ACTION_DOWN, code, 0))
        var repeat = 0
        var at = down + ViewConfiguration.getKeyRepeatTimeout()
        while (at < down + holdMs) {
            run(at - SystemClock.uptimeMillis())
            val flags = if (++repeat == 1) KeyEvent.FLAG_LONG_PRESS else 0
            send(KeyEvent(down, at, KeyEvent.ACTION_DOWN, code, repeat, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, flags))
            at += ViewConfiguration.getKeyRepeatDelay()
        }
        send(KeyEvent(down, maxOf(SystemClock.uptimeMillis(), down + 50), KeyEvent.ACTION_UP, code, 0))
        run(1000)
        settle()
    }

    /**
     * Lets the answers that a step asked of the servers' stand-in arrive, as on a fast machine: while the stand-in has
     * answered within the last 500 ms of the wall clock (for at most 5 s), the looper takes what is due with the app's
     * clock held, then runs on 300 ms once they are in.
     */
    private fun settle() {
        val end = System.currentTimeMillis() + 5000
        var waited = false
        while (System.currentTimeMillis() - StubServer.lastAnswerAt() < 500 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            follow()
            waited = true
        }
        if (waited) run(300)
    }

    /** The root views of the windows on the screen, bottom first (activity, then its dialogs). */
    fun roots(): List<View> {
        val wm = WindowManagerGlobal.getInstance()
        return wm.viewRootNames.mapNotNull { wm.getRootView(it) }.filter { it.isShown }
    }

    fun printTree(out: PrintStream) {
        out.println("top: ${top?.javaClass?.name}")
        roots().forEach { print(out, it, 0) }
    }

    private fun print(out: PrintStream, v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id > 0) runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
        out.println("  ".repeat(depth) + v.javaClass.simpleName + id + text + if (v.isFocused) " [focused]" else "")
        if (v is ViewGroup) for (i in 0 until v.childCount) print(out, v.getChildAt(i), depth + 1)
    }

    fun writePng(file: File) {
        file.absoluteFile.parentFile.mkdirs()
        val size = Point().also { app.getSystemService(WindowManager::class.java)!!.defaultDisplay.getRealSize(it) }
        val shot = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shot)
        for (root in roots()) {
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun start(intent: Intent) {
        val caller = stack.lastOrNull()
        if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) return allow(intent, caller)
        val cls = appClass<Activity>(intent.component
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { ComponentName(it.packageName, it.name) })
            ?: return println("host: outside the app, not started: $intent")
        caller?.pause()?.stop()
        // A copy: the controller names the component in its intent, and the result is looked up by the intent as started.
        val started = Robolectric.buildActivity(cls, Intent(intent))
        // Only the first activity of the task is its root (Robolectric answers isTaskRoot true for every one).
        shadowOf(started.get()).setIsTaskRoot(stack.isEmpty())
        started.setup()
        caller?.let { callers[started] = it to intent }
        stack.add(started)
    }

    /**
     * Starts what the app asked to start and destroys what finished, handing its result to the activity that started
     * it for one, and resumes the activity below.
     */
    private fun follow() {
        while (true) start(shadowOf(app).nextStartedActivity ?: break)
        while (true) startService(shadowOf(app).nextStartedService ?: break)
        (bindings.keys - shadowOf(app).boundServiceConnections.toSet()).forEach(::unbind)
        val finished = stack.filter { it.get().isFinishing }
        if (finished.isEmpty()) return
        val wasTop = finished.contains(stack.last())
        finished.forEach { if (it == stack.last()) it.pause().stop(); it.destroy(); stack.remove(it); handBack(it) }
        // The task's first activity that remains is its root.
        stack.firstOrNull()?.let { shadowOf(it.get()).setIsTaskRoot(true) }
        if (wasTop) stack.lastOrNull()?.restart()?.resume()
    }

    /** A service of the app that the app starts runs as the system runs it: created on its first start. */
    private fun startService(intent: Intent) {
        if (binds.remove(Intent.FilterComparison(intent))) return
        val cls = serviceClass(intent) ?: return
        started.add(cls.name)
        service(cls, intent).withIntent(intent).startCommand(0, ++serviceStarts)
    }

    /**
     * A bind of the app's service, as the system answers it: the service (created on its first bind, or the started
     * one) hands the binder of its onBind to the connection with its name, on the main looper.
     */
    private fun bind(intent: Intent) {
        val cls = serviceClass(intent) ?: return
        val service = service(cls, intent)
        bindings[shadowOf(app).boundServiceConnections.last()] = cls.name to intent
        binds.add(Intent.FilterComparison(intent))
        val binder = binders.getOrPut(cls.name to Intent.FilterComparison(intent)) { service.get().onBind(intent) }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app.packageName, cls.name), binder)
    }

    /** An unbound connection: the service's onUnbind once no connection holds its intent, onDestroy once none holds it. */
    private fun unbind(connection: ServiceConnection) {
        val (name, intent) = bindings.remove(connection)!!
        val service = services[name] ?: return
        if (bindings.values.none { it.first == name && it.second.filterEquals(intent) }) service.get().onUnbind(intent)
        if (name in started || bindings.values.any { it.first == name }) return
        service.destroy()
        services.remove(name)
        binders.keys.removeIf { it.first == name }
    }

    private fun service(cls: Class<out Service>, intent: Intent) = services.getOrPut(cls.name) { Robolectric.buildService(cls, intent).create() }

    private fun serviceClass(intent: Intent) = appClass<Service>(intent.component
        ?: app.packageManager.resolveService(intent, 0)?.serviceInfo?.let { ComponentName(it.packageName, it.name) })

    /** The app's class that [component] names; null for none, or one outside the app. */
    private fun <T> appClass(component: ComponentName?): Class<out T>? {
        if (component == null || component.packageName != app.packageName) return null
        @Suppress("UNCHECKED_CAST")
        return Class.forName(component.className, true, app.classLoader) as Class<out T>
    }

    /** The system's permission request, answered as a user who allows what the manifest declares. */
    private fun allow(request: Intent, caller: ActivityController<out Activity>?) {
        val asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).orEmpty()
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        shadowOf(app).grantPermissions(*asked.filter { it in declared }.toTypedArray())
        val results = asked.map { app.checkSelfPermission(it) }.toIntArray()
        val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results)
        caller?.let { shadowOf(it.get()).receiveResult(request, Activity.RESULT_OK, answer) }
    }

    private fun handBack(finished: ActivityController<out Activity>) {
        val (caller, intent) = callers.remove(finished) ?: return
        if (caller !in stack || requestCode(intent) < 0) return
        val result = shadowOf(finished.get())
        shadowOf(caller.get()).receiveResult(intent, result.resultCode, result.resultIntent)
    }

    /** The request code that [intent] was started with (-1: not for a result), as the instrumentation noted it. */
    private fun requestCode(intent: Intent): Int {
        val instrumentation = Shadow.extract<Any>(InstrumentationRegistry.getInstrumentation())
        val target = instrumentation.javaClass.getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent::class.java)
            .apply { isAccessible = true }.invoke(instrumentation, intent)
        return target.javaClass.getDeclaredField("requestCode").apply { isAccessible = true }.getInt(target)
    }

    companion object {
        /** A 1080p television screen. */
        const val SCREEN = "w960dp-h540dp-land-television-xhdpi"
    }
}
