/*
 * Declares PlayerDidl, a marker interface extending Didl that adds no members.
 */
package app.core

import com.bilibili.lib.nirvana.api.Didl

interface PlayerDidl : Didl
