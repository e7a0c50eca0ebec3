/*
 * Marker interface with no members; it only bounds the callback type that ActivityHandler accepts.
 */
package app.listener.base;

public interface ActivityCallback {
}
