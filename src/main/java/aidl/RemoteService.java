/*
 * Marker interface with no members, so implementing it adds no methods.
 */
package aidl;

public interface RemoteService {
}
