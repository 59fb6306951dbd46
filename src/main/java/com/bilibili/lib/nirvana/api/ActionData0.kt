/*
 * A holder with no fields, for a result that carries no values.
 */
package com.bilibili.lib.nirvana.api

class ActionData0
