/*
 * Hands out normal and root transports from TransportFactory for a weakly held Context, and caches
 * whether root is available. Each root transport request also updates the cached status.
 * hasRootPermission reads that status and probes by itself while it is still unchecked.
 */
package galdevio.root;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import galdevio.root.internal.TransportFactory;

public final class ShellTerminalController {
    private RootPermissionStatus mRootPermissionStatus = RootPermissionStatus.NOT_CHECK_YET;
    /**
     * The value compared is the one before incrementing, so the eleventh failed check (count 10)
     * records NO_ROOT_PERMISION; later failures never equal 10 again.
     */
    private AtomicInteger mRootCheckCount = new AtomicInteger(0);
    /**
     * Held weakly so the controller does not keep the Context alive; once it has been collected,
     * get() passes null to the factory.
     */
    private final WeakReference<Context> mContextRef;

    public ShellTerminalController(Context context) {
        mContextRef = new WeakReference<Context>(context);
    }

    private void checkRootPermission(ICommandTransport lt) {
        if (lt != null && lt.isRootTransport()) {
            // A success sets HAS even after NO was recorded, and later failures never downgrade
            // HAS.
            mRootPermissionStatus = RootPermissionStatus.HAS_ROOT_PERMISION;
        } else {
            // Only give up on root after repeated failed checks
            if (mRootCheckCount.getAndIncrement() == 10) {
                mRootPermissionStatus = RootPermissionStatus.NO_ROOT_PERMISION;
            }
        }
    }

    public String getFailedReasonForRootTransport() {
        return TransportFactory.getFailedReasonForRootTransport();
    }

    public ICommandTransport getNormalTransport() {
        return TransportFactory.getNormalTransport(mContextRef.get());
    }

    public ICommandTransport getRootTransport() {
        ICommandTransport lt = TransportFactory.getRootTransport(mContextRef.get());
        checkRootPermission(lt);
        return lt;
    }

    public boolean hasRootPermission() {
        // While the status is unchecked, each call probes again and discards the transport, so up
        // to ten failed calls return false before the status settles.
        if (mRootPermissionStatus == RootPermissionStatus.NOT_CHECK_YET) {
            ICommandTransport lt = TransportFactory.getRootTransport(mContextRef.get());
            checkRootPermission(lt);
        }

        return mRootPermissionStatus == RootPermissionStatus.HAS_ROOT_PERMISION;
    }
}
