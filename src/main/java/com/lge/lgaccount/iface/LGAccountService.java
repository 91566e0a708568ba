package com.lge.lgaccount.iface;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.Locale;

/**
 * To get callback about a change of LG Account Information, create class which extends {@link LGAccountService} class. <br>
 * 
 */
public abstract class LGAccountService extends Service {
	private String name = null;

	/**
	 * One stub per service instance. Each call logs, then hands the subclass result back to the
	 * caller. Remote calls arrive on binder threads, so the callbacks must not assume the main
	 * thread.
	 */
	private final ILGAccountService.Stub binder = new ILGAccountService.Stub() {

		@Override
		public boolean accountAdded() throws RemoteException {
			print("LG account added");
			return onLGAccountAdded();
		}

		@Override
		public boolean accountRemoved() throws RemoteException {
			print("LG account removed");
			return onLGAccountRemoved();
		}

		@Override
		public boolean tokenUpdated() throws RemoteException {
			print("Token updated");
			return onTokenUpdated();
		}

		@Override
		public boolean tosUpdated() throws RemoteException {
			print("TOS updated");
			return onTosUpdated();
		}

		@Override
		public boolean userInfoChanged() throws RemoteException {
			print("User information changed");
			return onUserInfoChanged();
		}
	};

	/**
	 * Override this to get callback about LG Account registration.
	 */
	public abstract boolean onLGAccountAdded();

	/**
	 * Override this to get callback about LG Account un-registration.
	 */
	public abstract boolean onLGAccountRemoved();

	/**
	 * Override this to get callback about Token refresh.
	 */
	public abstract boolean onTokenUpdated();

	/**
	 * Override this to get callback about Terms Of Service update.
	 */
	public abstract boolean onTosUpdated();

	/**
	 * Override this to get callback about User Information change.
	 */
	public abstract boolean onUserInfoChanged();

	/**
	 * Constructor for class creation, name is needed for tag.
	 * 
	 * @param name
	 */
	public LGAccountService(String name) {
		// name is used both as the log tag and as the message prefix.
		this.name = name;
	}

	@Override
	public void onCreate() {
		print("onCreate");
	}

	@Override
	public void onDestroy() {
		print("onDestroy");
	}

	/**
	 * @return ILGAccountService.Stub
	 */
	@Override
	public IBinder onBind(Intent intent) {
		print("onBind");
		// Every bind receives this same binder instance.
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		print("onUnbind");
		// Returns Service's default result, so onRebind is not requested.
		return super.onUnbind(intent);
	}

	/**
	 * Logs a formatted message at INFO level, tagged with the service name.<br>
	 */
	private void print(String format, Object... args) {
		// Messages are treated as format strings, so a literal '%' would be parsed as a specifier.
		// Locale.US keeps output independent of the device locale.
		Log.i(name, "[" + name + "] "
				+ String.format(Locale.US, format, args));
	}
}
