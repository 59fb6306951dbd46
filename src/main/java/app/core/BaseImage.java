/*
 * Empty package-private abstract base with no members, so subclasses inherit nothing from it.
 */
package app.core;

abstract class BaseImage {
	
}
