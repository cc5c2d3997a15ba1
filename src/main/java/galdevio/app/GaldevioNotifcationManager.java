package galdevio.app;

import android.content.Context;
import android.os.RemoteException;

import galdevio.root.RootPermissionException;

/* 	<summary>
	This class is used to manage notifications within the Framework.
											</summary> */

public final class GaldevioNotifcationManager extends GaldevioSupport {
	
	protected GaldevioNotifcationManager(Context context)
	{
		super(context);
	}
	
	/* 	<summary>
	This method returns whether notifications are enabled for a given package within the Framework.
											</summary> */
			
	public boolean areNotificationsEnabledForPackage(String packageName)
			throws RootPermissionException {
		// A failed remote call is thrown as RootPermissionException, so it is never reported as
		// "disabled".
		boolean bool = false;
		try {
			// RootPermissionException from getLenovoManager() propagates to the caller. Only
			// RemoteException is caught.
			bool = getLenovoManager().areNotificationsEnabledForPackage(packageName);
		} catch (RemoteException e) {
			throw new RootPermissionException(e);
		}
		return bool;
	}

	/* 	<summary>
	This method cancels all notifications within the Framework for a given package.
											</summary> */
	
	public void cancelAllNotifications(String packageName)
			throws RootPermissionException {
		// A RemoteException is printed and swallowed, so the caller cannot tell whether the cancel
		// happened.
		try {
			getLenovoManager().cancelAllNotifications(packageName);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/* 	<summary>
	This method cancels a notification with a given tag within the Framework.
											</summary> */
	
	
	public void cancelNotificationWithTag(String packageName,
			String tag, int id) throws RootPermissionException {
		try {
			getLenovoManager().cancelNotificationWithTag(
					packageName, tag, id);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/* 	<summary>
	This method enables or disables notifications within the Framework for a given package.
											</summary> */
	
	public void setNotificationsEnabledForPackage(String packageName, boolean enabled) throws RootPermissionException {
		// A RemoteException is printed and swallowed, so the caller gets no sign that the setting
		// did not change.
		try {
			getLenovoManager().setNotificationsEnabledForPackage(packageName, enabled);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
