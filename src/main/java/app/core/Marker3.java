/*
 * Empty package-private marker type with no methods.
 */
package app.core;

interface Marker3 {}
