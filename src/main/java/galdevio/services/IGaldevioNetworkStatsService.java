/*
 * Binder interface of the network statistics service. The template queries take start and end
 * bounds and return platform NetworkStats or NetworkStatsHistory objects or a byte total, and
 * several methods address a single uid. Every method may throw RemoteException when the binder
 * call fails.
 */
package galdevio.services;

import android.net.NetworkStats;
import android.net.NetworkStatsHistory;
import android.net.NetworkTemplate;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The network statistics service that the privileged manager hands out (like the platform's
 * INetworkStatsService).
 */
public interface IGaldevioNetworkStatsService extends IInterface {

    void advisePersistThreshold(long thresholdBytes) throws RemoteException;

    void forceUpdate() throws RemoteException;

    NetworkStats getDataLayerSnapshotForUid(int uid) throws RemoteException;

    NetworkStatsHistory getHistoryForNetwork(NetworkTemplate template, int fields) throws RemoteException;

    NetworkStatsHistory getHistoryForUid(NetworkTemplate template, int uid, int set, int tag, int fields)
            throws RemoteException;

    String[] getMobileIfaces() throws RemoteException;

    long getNetworkTotalBytes(NetworkTemplate template, long start, long end) throws RemoteException;

    NetworkStats getSummaryForAllUid(NetworkTemplate template, long start, long end, boolean includeTags)
            throws RemoteException;

    NetworkStats getSummaryForNetwork(NetworkTemplate template, long start, long end) throws RemoteException;

    void incrementOperationCount(int uid, int tag, int operationCount) throws RemoteException;

    void setUidForeground(int uid, boolean uidForeground) throws RemoteException;
}
