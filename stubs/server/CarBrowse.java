/*
 * Stand-in backend (see BackendServer): browsing and searching car sources, dealers' pages.
 */
package server;

public class CarBrowse implements BackendServer.Module {
	private Store store;

	@Override
	public void register(BackendServer server) {
		store = server.store();
	}
}
