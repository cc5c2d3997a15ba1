package galdevio.app;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.android.internal.os.PkgUsageStats;

import galdevio.root.RootPermissionException;

/**
 * Per-package usage statistics, read through the privileged manager.
 */
public class GaldevioUsageStatsManager extends GaldevioSupport {

    protected GaldevioUsageStatsManager(Context context) {
        super(context);
    }

    /** The usage of the component's package; null when it cannot be read. */
    public PkgUsageStats getPkgUsageStats(ComponentName componentName) {
        try {
            return getLenovoManager().getPkgUsageStats(componentName);
        } catch (RootPermissionException e) {
            Log.w("GaldevioSupport", "getPkgUsageStats: " + e.getMessage());
        } catch (RemoteException e) {
            Log.e("GaldevioSupport", "getPkgUsageStats failed", e);
        }
        return null;
    }
}
