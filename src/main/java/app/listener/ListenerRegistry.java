/*
 * Routes the controller's dispatch callback for an AppComponent2 to the listener of the session
 * holding that item. Removing an item through its session or unregister calls the item's remove().
 */
package app.listener;

import maps.MapController;
import maps.MapController.ListenerCallback;
import mapmodel.AppComponent2;

public class ListenerRegistry extends ListenerRegistryBase implements ListenerCallback {
	public ListenerRegistry(MapController client) {
		super(client);
	}

	@Override
	public void dispatch(AppComponent2 target) {
		// Unknown targets, and sessions without a listener, make dispatch a no-op.
		ListenerSession session = (ListenerSession) sessions.get(target);
		if (session == null || session.listener == null) return;
		session.listener.dispatch(target);
	}

	@Override
	protected void onRemove(Object obj) {
		release((AppComponent2) obj);
	}

	@Override
	void onReady() {
		if (client == null) return;
		client.registerListenerCallback(this);
	}

	public ListenerSession createSession() {
		return new ListenerSession();
	}

	public class ListenerSession extends Session {
		private ListenerCallback listener;

		public boolean tryRemove(AppComponent2 item) {
			return super.remove(item);
		}

		public void setListener(ListenerCallback listener) {
			this.listener = listener;
		}
	}

	protected void release(AppComponent2 remove) {
		remove.remove();
	}
}
