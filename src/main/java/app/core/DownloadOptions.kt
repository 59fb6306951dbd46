/*
 * Declares an interface with no members of its own.
 */
package app.core

interface DownloadOptions
