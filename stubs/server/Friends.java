/*
 * Stand-in backend (see BackendServer): friends and friend applications.
 */
package server;

public class Friends implements BackendServer.Module {
	private Store store;

	@Override
	public void register(BackendServer server) {
		store = server.store();
	}
}
