/*
 * Combines two ModuleProviders into one SerializersModule, registering the left operand first.
 */
package app.core

infix operator fun ModuleProvider.plus(
    other: ModuleProvider
): ModuleProvider = SerializersModule {
    provider(this@plus)
    provider(other)
}
