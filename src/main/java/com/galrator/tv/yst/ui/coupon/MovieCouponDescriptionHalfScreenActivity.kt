/*
 * Shows a half-screen explanation of a movie coupon, with a title, the description text passed in
 * the launching intent's extras, and a confirm button that closes the screen; the layout comes
 * from getContentLayoutId and the views are filled in continueCreate.
 */
package com.galrator.tv.yst.ui.coupon

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bilibili.lib.tribe.core.internal.Hooks
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.BaseReloadActivity
import com.vallevan.lib.BundleUtil

class MovieCouponDescriptionHalfScreenActivity : BaseReloadActivity() {

    override fun getContentLayoutId(): Int {
        return R.layout.activity_movie_coupon_half_screen_description
    }

    override fun continueCreate(savedInstanceState: Bundle?) {
        // The non-null assertions throw if the layout lacks any of these three view ids.
        val describeTitle: TextView = findViewById(R.id.describe_title)!!
        val couponDescription: TextView = findViewById(R.id.coupon_description)!!
        val confirmView: TextView = findViewById(R.id.tv_confirm)!!
        // The description text is read from the "description_info" extra, with an empty string as
        // the default passed to BundleUtil.
        val descriptionInfo: String = BundleUtil.getString(intent.extras, "description_info", "")
        couponDescription.text = descriptionInfo
        // The title and button labels are set in code, not taken from string resources.
        describeTitle.text = "观影券说明"
        confirmView.text = "我知道了"
        confirmView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Confirming finishes the activity without setting a result.
                finish()
            }
        })
    }

    // Lets the tribe framework wrap the base context before it is attached.
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }
}
