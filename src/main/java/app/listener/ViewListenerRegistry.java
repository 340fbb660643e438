/*
 * Groups markers created through a MapController into sessions. Acts as the controller's single
 * show, hide, touch, dismiss and info-window handler, looking up the session that owns the marker
 * and forwarding to one of that session's optional listeners. Markers with no session, or whose
 * session lacks the listener a callback uses, get a default: a null view for the info-window
 * methods, false for touch, and nothing for the rest. Removing a marker through a session,
 * unregister or releaseAll calls the marker's remove().
 */
package app.listener;

import android.view.View;

import maps.MapController;
import maps.MapController.DismissListener;
import maps.MapController.HideListener;
import maps.MapController.InfoWindowAdapter;
import maps.MapController.ShowListener;
import maps.MapController.TouchListener;
import mapmodel.Composer;
import mapmodel.Marker;

public class ViewListenerRegistry extends ListenerRegistryBase implements ShowListener, TouchListener, DismissListener, InfoWindowAdapter, HideListener {
	public ViewListenerRegistry(MapController client) {
		super(client);
	}

	@Override
	public View provideOverlay(Marker marker) {
		// Both info-window methods read the same backListener, so one adapter supplies both the
		// overlay and the content views.
		ViewSession session = (ViewSession) sessions.get(marker);
		if (session == null || session.backListener == null) return null;
		return session.backListener.provideOverlay(marker);
	}

	@Override
	public void onShow(Marker marker) {
		ViewSession session = (ViewSession) sessions.get(marker);
		if (session == null || session.dismissListener == null) return;
		session.dismissListener.onShow(marker);
	}

	@Override
	public boolean onTouch(Marker marker) {
		ViewSession session = (ViewSession) sessions.get(marker);
		if (session == null || session.touchListener == null) return false;
		return session.touchListener.onTouch(marker);
	}

	@Override
	public void onHide(Marker marker) {
		ViewSession session = (ViewSession) sessions.get(marker);
		if (session == null || session.showListener == null) return;
		session.showListener.onHide(marker);
	}

	@Override
	public void onDismiss(Marker marker) {
		ViewSession session = (ViewSession) sessions.get(marker);
		if (session == null || session.dismissListener == null) return;
		session.dismissListener.onDismiss(marker);
	}

	@Override
	public View provideContent(Marker marker) {
		ViewSession session = (ViewSession) sessions.get(marker);
		if (session == null || session.backListener == null) return null;
		return session.backListener.provideContent(marker);
	}

	@Override
	public void onResume(Marker marker) {
		ViewSession session = (ViewSession) sessions.get(marker);
		if (session == null || session.dismissListener == null) return;
		session.dismissListener.onResume(marker);
	}

	@Override
	public void onPause(Marker marker) {
		ViewSession session = (ViewSession) sessions.get(marker);
		if (session == null || session.hideListener == null) return;
		session.hideListener.onPause(marker);
	}

	@Override
	protected void onRemove(Object obj) {
		release((Marker) obj);
	}

	@Override
	void onReady() {
		// With a null client no callbacks are registered, and a session's open would throw a
		// NullPointerException when it calls addMarker.
		if (client == null) return;
		client.registerShowListener(this);
		client.registerHideListener(this);
		client.registerTouchListener(this);
		client.registerDismissListener(this);
		client.setInfoWindowAdapter(this);
	}

	public ViewSession createSession() {
		return new ViewSession();
	}

	public class ViewSession extends Session {
		/**
		 * The five listener fields start null and may be set in any order or left unset; each
		 * callback checks only the field it forwards to.
		 */
		private MapController.InfoWindowAdapter backListener;
		private MapController.TouchListener touchListener;
		private MapController.DismissListener dismissListener;
		private MapController.HideListener hideListener;
		private MapController.ShowListener showListener;

		public Marker open(Composer options) {
			// Storing the marker in the shared sessions map is what lets every callback above
			// reach this session; a marker added straight through the controller gets only the
			// defaults.
			Marker marker = client.addMarker(options);
			super.add(marker);
			return marker;
		}

		public boolean tryRemove(Marker marker) {
			return super.remove(marker);
		}

		public void setBackListener(MapController.InfoWindowAdapter listener) {
			backListener = listener;
		}

		public void setShowListener(MapController.ShowListener listener) {
			showListener = listener;
		}

		public void setHideListener(MapController.HideListener listener) {
			hideListener = listener;
		}

		public void setTouchListener(MapController.TouchListener listener) {
			touchListener = listener;
		}

		public void setDismissListener(MapController.DismissListener listener) {
			dismissListener = listener;
		}
	}

	protected void release(Marker remove) {
		remove.remove();
	}
}
