/*
 * Stand-in backend (see BackendServer): the home page, news, banners, pushed notices and special-price sales.
 */
package server;

public class News implements BackendServer.Module {
	private Store store;

	@Override
	public void register(BackendServer server) {
		store = server.store();
	}
}
