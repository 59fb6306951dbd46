/*
 * Empty class with no members, so only its type carries meaning.
 */
package app.core

class StopUpgradeDownloadEvent
