package galdevio.app;

import android.content.Context;
import android.os.IBinder;
import android.os.ServiceManager;

import galdevio.root.RootPermissionException;
import galdevio.services.ILenovoManager;

/**
 * Base of the Galdevio managers. Their privileged calls go to the vendor ROM's manager service
 * ("lenovo"); off such a ROM getLenovoManager throws RootPermissionException.
 */
public abstract class GaldevioSupport {

    public static boolean DEBUG = false;

    protected final Context mContext;

    protected GaldevioSupport(Context context) {
        mContext = context;
    }

    protected ILenovoManager getLenovoManager() throws RootPermissionException {
        IBinder binder = ServiceManager.getService("lenovo");
        ILenovoManager manager = binder == null ? null
                : (ILenovoManager) binder.queryLocalInterface(ILenovoManager.DESCRIPTOR);
        if (manager == null) {
            throw new RootPermissionException("No privileged manager service on this system");
        }
        return manager;
    }

    /** True when the privileged manager service is there. */
    public boolean hasRootPermission() {
        try {
            getLenovoManager();
            return true;
        } catch (RootPermissionException e) {
            return false;
        }
    }
}
