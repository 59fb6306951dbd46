/*
 * Joins ServiceLifecycle and Executable into one type without adding any members.
 */
package app.core

interface RendererHooks : ServiceLifecycle, Executable
