/*
 * Stand-in backend (see BackendServer): publishing car sources and a dealer's car library.
 */
package server;

public class CarSources implements BackendServer.Module {
	private Store store;

	@Override
	public void register(BackendServer server) {
		store = server.store();
	}
}
