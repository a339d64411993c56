/*
 * Stand-in backend (see BackendServer): orders, contracts and payment orders.
 */
package server;

public class Orders implements BackendServer.Module {
	private Store store;

	@Override
	public void register(BackendServer server) {
		store = server.store();
	}
}
