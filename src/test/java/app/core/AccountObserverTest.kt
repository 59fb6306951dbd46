package app.core

import androidx.fragment.app.Fragment
import com.galrator.tv.yst.ui.personal.PersonalCenterView
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The personal page's account observer: a sign-in loads what a signed-in account has. */
@RunWith(RobolectricTestRunner::class)
class AccountObserverTest {
    private class Page : Fragment(), PersonalCenterView {
        val loads = mutableListOf<String>()
        override fun loadPersonalCenter() { loads += "center" }
        override fun loadBangumiFollows() { loads += "bangumi" }
        override fun loadDramaFollows() { loads += "drama" }
        override fun loadWatchLater() { loads += "watchLater" }
        override fun loadCollections() { loads += "collections" }
    }

    @Test
    fun signInLoadsFollowsWatchLaterAndCollections() {
        val page = Page()
        AccountObserver(WeakReference(page)).onAccountLogin(null)
        assertEquals(listOf("center", "bangumi", "drama", "watchLater", "collections"), page.loads)
    }
}
