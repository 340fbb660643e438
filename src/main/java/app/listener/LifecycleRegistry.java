/*
 * Same session pattern for RideData. A session's open asks the controller to build a RideData from
 * an EditNameViewModel and records it. The controller's onEvent callback is then forwarded to that
 * session's listener, and removal through the session calls remove() on the data.
 */
package app.listener;

import maps.MapController;
import maps.MapController.LifecycleListener;
import mapmodel.EditNameViewModel;
import mapmodel.RideData;

public class LifecycleRegistry extends ListenerRegistryBase implements LifecycleListener {
	public LifecycleRegistry(MapController client) {
		super(client);
	}

	@Override
	public void onEvent(RideData data) {
		// Events for data that no session holds, or whose session has no listener, are dropped
		// silently.
		LifecycleSession session = (LifecycleSession) sessions.get(data);
		if (session == null || session.listener == null) return;
		session.listener.onEvent(data);
	}

	@Override
	protected void onRemove(Object obj) {
		release((RideData) obj);
	}

	@Override
	void onReady() {
		if (client == null) return;
		client.registerLifecycleListener(this);
	}

	public LifecycleSession createSession() {
		return new LifecycleSession();
	}

	public class LifecycleSession extends Session {
		private LifecycleListener listener;

		public RideData open(EditNameViewModel context) {
			RideData data = client.createRideData(context);
			super.add(data);
			return data;
		}

		public boolean tryRemove(RideData data) {
			return super.remove(data);
		}

		public void setListener(LifecycleListener listener) {
			this.listener = listener;
		}
	}

	protected void release(RideData remove) {
		remove.remove();
	}
}
