/*
 * Keeps polylines created through a MapController grouped into sessions. The controller's change
 * callback is routed to the listener of whichever session owns the polyline. Removing a polyline
 * through its session, unregister or releaseAll also calls the polyline's own remove().
 */
package app.listener;

import java.util.Collection;

import maps.MapController;
import maps.MapController.ItemListener;
import mapmodel.Polyline;
import mapmodel.PolylineOptions;

public class ItemRegistry extends ListenerRegistryBase implements ItemListener {
	public ItemRegistry(MapController client) {
		super(client);
	}

	@Override
	public void onChange(Polyline polyline) {
		// Polylines not created through open, or already removed, have no session and are ignored,
		// as are sessions with no listener set yet.
		ItemSession session = (ItemSession) sessions.get(polyline);
		if (session == null || session.listener == null) return;
		session.listener.onChange(polyline);
	}

	@Override
	protected void onRemove(Object obj) {
		release((Polyline) obj);
	}

	@Override
	void onReady() {
		if (client == null) return;
		client.registerItemListener(this);
	}

	public ItemSession createSession() {
		return new ItemSession();
	}

	public class ItemSession extends Session {
		private ItemListener listener;

		public Polyline open(PolylineOptions options) {
			// Recording the new polyline in the shared sessions map is what lets onChange find
			// this session later.
			Polyline polyline = client.createItem(options);
			super.add(polyline);
			return polyline;
		}

		public Collection getItems() {
			return getObjects();
		}

		public boolean tryRemove(Polyline polyline) {
			return super.remove(polyline);
		}

		public void setListener(ItemListener listener) {
			this.listener = listener;
		}
	}

	protected void release(Polyline remove) {
		remove.remove();
	}
}
