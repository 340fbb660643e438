/*
 * Base for registries that map each map object to the session that created it, through one
 * sessions map shared by all sessions of a registry. Subclasses decide which controller callbacks
 * to register in onReady and how an object is released in onRemove. They forward each callback to
 * the owning session's listener.
 */
package app.listener;

import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import maps.MapController;

public abstract class ListenerRegistryBase {
	protected final MapController client;
	protected final Map sessions = new HashMap();

	public ListenerRegistryBase(MapController client) {
		this.client = client;

		final Runnable notificationRunnable = new Runnable() {
			@Override
			public void run() {
				onReady();
			}
		};
		// Registration is posted to the main looper, so onReady runs on the main thread only after
		// the subclass constructor has finished.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(notificationRunnable);
	}

	public boolean unregister(Object item) {
		Session session = (Session) sessions.get(item);
		return session != null && session.remove(item);
	}

	public abstract class Session {
		private final Set objects = new LinkedHashSet();

		protected void add(Object item) {
			objects.add(item);
			// Adding an item that another session already holds repoints the map to this session,
			// while the other session's own set still keeps the item.
			sessions.put(item, this);
		}

		protected boolean remove(Object item) {
			// Items this session does not hold return false without touching the map or releasing
			// anything.
			if (!objects.remove(item)) return false;
			sessions.remove(item);
			onRemove(item);
			return true;
		}

		public void releaseAll() {
			Iterator itr = objects.iterator();
			while (itr.hasNext()) {
				Object obj = itr.next();
				onRemove(obj);
				sessions.remove(obj);
			}
			objects.clear();
		}

		protected Collection getObjects() {
			return Collections.unmodifiableCollection(objects);
		}
	}

	protected abstract void onRemove(Object obj);
	abstract void onReady();

	private final Map unusedSessions = new HashMap();
}
