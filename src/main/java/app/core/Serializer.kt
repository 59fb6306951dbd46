package app.core

/**
 * The result of a page's prompt() dialog, handed to the chrome client's onJsPrompt.
 */
interface Serializer
