/*
 * Forwards recent-task clearing and status-bar enabling to the manager from the inherited
 * getLenovoManager(), rethrowing any RemoteException as a RootPermissionException so callers
 * handle one checked type.
 */
package galdevio.app;

import android.content.Context;
import android.os.RemoteException;

import galdevio.root.RootPermissionException;

public final class GaldevioStatusBarManager extends GaldevioSupport {

	protected GaldevioStatusBarManager(Context context) {
		super(context);
	}

	public void clearRecentTask(int taskId) throws RootPermissionException {
		try {
			getLenovoManager().clearRecentTask(taskId);
		} catch (RemoteException e) {
			// The RemoteException is passed in as the cause, so the remote failure stays in the
			// stack trace.
			throw new RootPermissionException(e);
		}
	}

	public void setUsable(boolean enable) throws RootPermissionException {
		try {
			getLenovoManager().setStatusBarUsable(enable);
		} catch (RemoteException e) {
			throw new RootPermissionException(e);
		}
	}
}
