package com.bilibili.app.comm.dynamicview.engine

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TemplateRendererTest {
    @Test
    fun forExpandsOverTheBoundListAndBindsEachItem() {
        val template = """{"tag":"view","children":[{"tag":"for",":expr":"items","children":[{"tag":"text",":title":"name"}]}]}"""
        val out = TemplateRenderer().render(template, """{"items":[{"name":"a"},{"name":"b"}]}""")!!
        val children = JsonParser.parseString(out).asJsonObject.getAsJsonArray("children")
        assertEquals(listOf("a", "b"), children.map { it.asJsonObject["title"].asString })
    }

    @Test
    fun ifKeepsOnlyItsFirstChildWithOutputThoughALoopFollows() {
        val template = """{"tag":"view","children":[{"tag":"if","children":[{"tag":"text","title":"x"},{"tag":"for",":expr":"items","children":[{"tag":"text",":title":"name"}]}]}]}"""
        val out = TemplateRenderer().render(template, """{"items":[{"name":"a"}]}""")!!
        val children = JsonParser.parseString(out).asJsonObject.getAsJsonArray("children")
        assertEquals(listOf("x"), children.map { it.asJsonObject["title"].asString })
    }

    @Test
    fun malformedTemplateGivesNull() {
        assertNull(TemplateRenderer().render("{", "{}"))
    }
}
