package com.galrator.tv.yst.ui.main.topBar

import android.view.LayoutInflater
import android.view.View
import com.galrator.tv.yst.Host
import com.galrator.tv.yst.MainApplication
import com.galrator.tv.yst.api.main.TopbarItem
import com.galrator.tv.yst.databinding.CommonMainDetailTopBarBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = Host.SCREEN, application = MainApplication::class)
class CouponBannerControllerTest {

    // Unfocused, a coupon whose plain icon is an image (its focused one an SVGA) shows the image, not the empty SVGA view.
    @Test
    fun unfocusedImageIconStaysShown() {
        val binding = CommonMainDetailTopBarBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()))
        val item = TopbarItem().apply { icon = "http://127.0.0.1/coupon.png"; focusedIcon = "http://127.0.0.1/coupon.svga" }
        CouponBannerController(item, binding).show()
        assertEquals(View.VISIBLE, binding.imageCouponBanner.visibility)
        assertEquals(View.GONE, binding.svgaCouponBanner.visibility)
    }
}
