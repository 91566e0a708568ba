/*
 * Abstract Android service that hands out one Binder Stub on bind. Each incoming account call
 * becomes a log line followed by a call to the matching abstract hook. The hook's boolean is the
 * reply sent back to the remote caller.
 */
package com.lge.wlgaccount.iface;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.Locale;

public abstract class WLGAccountService extends Service
{
	private String name = null;

	/**
	 * Android creates services through a no-argument constructor, so a subclass must pass the name
	 * itself, as WLGAccountClient does.
	 */
	public WLGAccountService(String name)
	{
		this.name = name;
	}

	/**
	 * One Stub per service object, and every bind receives this same binder.
	 */
	private final IWLGAccountService.Stub binder = new IWLGAccountService.Stub()
	{
		@Override
		public boolean accountAdded() throws RemoteException
		{
			print("LG account added");
			return onLGAccountAdded();
		}

		@Override
		public boolean accountRemoved() throws RemoteException
		{
			print("LG account removed");
			return onLGAccountRemoved();
		}

		@Override
		public boolean tokenUpdated() throws RemoteException
		{
			print("Token updated");
			return onTokenUpdated();
		}

		@Override
		public boolean tosUpdated() throws RemoteException
		{
			print("TOS updated");
			return onTosUpdated();
		}

		@Override
		public boolean userInfoChanged() throws RemoteException
		{
			print("User information changed");
			return onUserInfoChanged();
		}
	};

	@Override
	public void onCreate()
	{
		print("onCreate");
	}

	@Override
	public void onDestroy()
	{
		print("onDestroy");
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		print("onBind");
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		print("onUnbind");
		return super.onUnbind(intent);
	}

	/**
	 * Logs at info level with name as both tag and prefix, formatting with Locale.US so the output
	 * does not depend on the device locale.
	 */
	private void print(String format, Object... args)
	{
		Log.i(name, "[" + name + "] " + String.format(Locale.US, format, args));
	}
	/**
	 * user who has LG Account is added. Add your own codes here
	 */
	public abstract boolean onLGAccountAdded();

	/**
	 * user who has LG Account is removed. Add your own codes here
	 */
	public abstract boolean onLGAccountRemoved();

	/**
	 * access token is updated. Add your own codes here
	 */
	public abstract boolean onTokenUpdated();

	/**
	 * changed tos
	 */
	public abstract boolean onTosUpdated();

	/**
	 * changed profile
	 */
	public abstract boolean onUserInfoChanged();
}
