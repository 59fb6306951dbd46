package com.galrator.tv.yst.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import org.robolectric.RuntimeEnvironment
import androidx.viewbinding.ViewBinding
import com.bilibili.lib.blkv.BLKV
import com.bilibili.lib.foundation.Foundation
import com.facebook.drawee.backends.pipeline.Fresco
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Every binding of the app inflates its layout and finds each view it binds, with the class it
 * casts to.
 */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        val context = RuntimeEnvironment.getApplication()
        // As the app's start: the foundation first (views read the remote config when their class loads).
        Foundation.init(context, BLKV.getBLSharedPreferences(context, File(context.filesDir, "foundation.sp"), true, 8192), Foundation.Options(1))
        Fresco.initialize(context)
        val inflater = LayoutInflater.from(context)
        val dir = File(javaClass.classLoader!!.getResource("com/galrator/tv/yst/databinding/ActivityEnvConfigBinding.class")!!.toURI()).parentFile
        val names = dir.list { _, n -> n.endsWith("Binding.class") && '$' !in n }!!.map { it.removeSuffix(".class") }
        assertTrue(names.size > 20)
        for (name in names) {
            val cls = Class.forName("com.galrator.tv.yst.databinding.$name")
            val parent = android.widget.FrameLayout(context)
            val binding = try {
                cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, inflater, parent, false)
            } catch (e: NoSuchMethodException) {
                // A binding over a <merge> layout inflates straight into its parent.
                cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
            } as ViewBinding
            assertTrue(name, binding.root != null)
        }
    }
}
