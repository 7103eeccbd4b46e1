/*
 * Marker interface with no members, so it adds no behaviour to implementers.
 */
package app.signin;

@Deprecated
public interface SignInMarker {
}
