package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.galrator.tv.yst.video.StringRes
import com.galrator.tv.yst.video.databinding.LayoutLongTimePlayMsgWidgetBinding
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

/**
 * The prompt LongPlayTimeService shows over the paused video after long playing with no key press; the service
 * hides it and resumes on the next key.
 */
class LongTimePlayWidget(context: Context) : AbsFunctionWidget(context) {
    override val tag: String get() = "LongTimePlayWidget"

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {}

    override fun createContentView(context: Context): View {
        val binding = LayoutLongTimePlayMsgWidgetBinding.inflate(LayoutInflater.from(context))
        binding.longTimePlayTitle.setText(StringRes.long_time_play_msg_text)
        binding.longTimePlayConfirmView.setText(StringRes.long_time_play_msg_confirm)
        return binding.root
    }

    override fun onRelease() {}
}
