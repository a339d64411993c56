/*
 * Stand-in backend (see BackendServer): find-car requests and quotations.
 */
package server;

public class FindCars implements BackendServer.Module {
	private Store store;

	@Override
	public void register(BackendServer server) {
		store = server.store();
	}
}
