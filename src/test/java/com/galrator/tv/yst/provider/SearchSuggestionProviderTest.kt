package com.galrator.tv.yst.provider

import com.galrator.tv.yst.ui.base.startServer
import com.galrator.tv.yst.util.SearchCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The search box's suggestions: typed text gets the server's matching titles as rows, each with its item kept for the search. */
@RunWith(RobolectricTestRunner::class)
class SearchSuggestionProviderTest {
    private lateinit var server: StubServer

    @After
    fun stop() = server.close()

    @Test
    fun typedTextGetsTheServersSuggestions() {
        server = startServer()
        val provider = Robolectric.setupContentProvider(
            BstTvSearchSuggestionProvider::class.java, BstTvSearchSuggestionProvider::class.java.name)
        val cursor = provider.query(BstTvSearchSuggestionProvider.buildSuggestUri("river"), null, null, arrayOf("river"), null)!!
        val titles = generateSequence { if (cursor.moveToNext()) cursor.getString(cursor.getColumnIndexOrThrow("suggest_text_1")) else null }.toList()
        assertTrue(titles.isNotEmpty())
        assertTrue(titles.all { it.contains("river", ignoreCase = true) })
        cursor.moveToFirst()
        assertEquals("64", cursor.getString(0))
        assertEquals("river", cursor.getString(cursor.getColumnIndexOrThrow("suggest_intent_query")))
        assertEquals("video", SearchCache.getInstance().itemTypeMap[titles.first()])
        cursor.close()
    }
}
