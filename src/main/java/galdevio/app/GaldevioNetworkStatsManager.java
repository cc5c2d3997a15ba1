/*
 * Forwards network-statistics calls to a remote service reached through a binder supplied by the
 * manager from the GaldevioSupport base class. Every public method first calls
 * getGaldevioNetworkStatsService, which fetches the binder again on each call, wraps it with
 * Stub.asInterface, and links a death recipient once per distinct binder instance. Failures are
 * not thrown to callers. A missing service or a RemoteException gives null for object results, -1
 * for getNetworkTotalBytes, and nothing for void calls, usually with a log line or a printed stack
 * trace.
 */
package galdevio.app;

import android.content.Context;
import android.net.NetworkStats;
import android.net.NetworkStatsHistory;
import android.net.NetworkTemplate;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import galdevio.root.RootPermissionException;
import galdevio.services.IGaldevioNetworkStatsService;
import galdevio.services.IGaldevioNetworkStatsService$Stub;

public class GaldevioNetworkStatsManager extends GaldevioSupport
{
	/**
	 * The binder that a death recipient was last linked to. Binders are compared by reference, so
	 * repeated calls that return the same binder link only once, while a different instance gets
	 * its own recipient.
	 */
	private IBinder mLinkedNetStatsBinder;

	protected GaldevioNetworkStatsManager(Context context)
	{
		super(context);
	}

	/**
	 * Returns a proxy for the remote service, or null when the binder is missing or fetching it
	 * fails. Because each call fetches afresh, callers never cache a proxy.
	 */
	private IGaldevioNetworkStatsService getGaldevioNetworkStatsService()
	{
		IGaldevioNetworkStatsService iGaldevioNetworkStatsService = null;

		try
		{
			// This can throw RemoteException or RootPermissionException. Both are caught below and
			// logged, and the method then returns whatever was assigned so far.
			IBinder netStatsBinder = getLenovoManager().getNetStatsService();
			if (netStatsBinder != null)
			{
				iGaldevioNetworkStatsService = IGaldevioNetworkStatsService$Stub.asInterface(netStatsBinder);
				// Skipping the link for a binder already seen keeps one death recipient per binder
				// instead of one per call.
				if (netStatsBinder != mLinkedNetStatsBinder)
				{
					// The recipient keeps its own reference to this binder and unlinks itself when
					// the remote process dies.
					netStatsBinder.linkToDeath(new GaldevioNetworkStatsManager$ServiceDeathRecipient(netStatsBinder), 0);
					// This runs only after linkToDeath succeeds. If linking throws, the proxy from
					// the line above is still returned, the field stays unchanged, and the next
					// call tries to link again.
					mLinkedNetStatsBinder = netStatsBinder;
				}
			}
			else
				Log.w("GaldevioSupport", "Can't Get GaldevioNetworkStatsService Failed");
		}
		catch (RemoteException e)
		{
			Log.e("GaldevioSupport", "Initialize Failed", e);
		}
		catch (RootPermissionException rootpermissionexception)
		{
			Log.e("GaldevioSupport", "Initialize Failed", rootpermissionexception);
		}

		return iGaldevioNetworkStatsService;
	}

	/**
	 * The call is forwarded once. A RemoteException is printed and swallowed, so the caller cannot
	 * tell whether the threshold reached the service.
	 */
	public void advisePersistThreshold(long thresholdBytes)
	{
		IGaldevioNetworkStatsService iGaldevioNetworkStatsService = getGaldevioNetworkStatsService();
		if (iGaldevioNetworkStatsService != null)
		{
			try
			{
				iGaldevioNetworkStatsService.advisePersistThreshold(thresholdBytes);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
		else
			Log.w("GaldevioSupport", "Can't Get GaldevioNetworkStatsService Failed");
	}

	/**
	 * This follows the same fire-and-forget pattern: failure is only logged or printed.
	 */
	public void forceUpdate()
	{
		IGaldevioNetworkStatsService iGaldevioNetworkStatsService = getGaldevioNetworkStatsService();
		if (iGaldevioNetworkStatsService != null)
		{
			try
			{
				iGaldevioNetworkStatsService.forceUpdate();
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
		else
			Log.w("GaldevioSupport", "Can't Get GaldevioNetworkStatsService Failed");
	}

	/**
	 * Returns null both when the service is unavailable and when the remote call fails. Callers
	 * must null-check the result and cannot tell the two cases apart.
	 */
	public NetworkStats getDataLayerSnapshotForUid(int uid)
	{
		IGaldevioNetworkStatsService iGaldevioNetworkStatsService = getGaldevioNetworkStatsService();

		NetworkStats networkstats;
		if (iGaldevioNetworkStatsService != null)
		{
			try
			{
				networkstats = iGaldevioNetworkStatsService.getDataLayerSnapshotForUid(uid);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
				networkstats = null;
			}
		}
		else
		{
			Log.w("GaldevioSupport", "Can't Get GaldevioNetworkStatsService Failed");
			networkstats = null;
		}

		return networkstats;
	}

	/**
	 * The template and fields are passed through unchanged. Null marks any failure.
	 */
	public NetworkStatsHistory getHistoryForNetwork(NetworkTemplate networkTemplate, int fields)
	{
		IGaldevioNetworkStatsService iGaldevioNetworkStatsService = getGaldevioNetworkStatsService();
		NetworkStatsHistory networkStatsHistory;
		if (iGaldevioNetworkStatsService != null)
		{
			try
			{
				networkStatsHistory = iGaldevioNetworkStatsService.getHistoryForNetwork(networkTemplate, fields);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
				networkStatsHistory = null;
			}
		}
		else
		{
			Log.w("GaldevioSupport", "Can't Get GaldevioNetworkStatsService Failed");
			networkStatsHistory = null;
		}

		return networkStatsHistory;
	}

	/**
	 * All five arguments go to the remote call in the same order. Null marks any failure.
	 */
	public NetworkStatsHistory getHistoryForUid(NetworkTemplate networkTemplate, int uid, int set, int tag, int fields)
	{
		IGaldevioNetworkStatsService iGaldevioNetworkStatsService = getGaldevioNetworkStatsService();
		NetworkStatsHistory networkStatsHistory;
		if (iGaldevioNetworkStatsService != null)
		{
			try
			{
				networkStatsHistory = iGaldevioNetworkStatsService.getHistoryForUid(networkTemplate, uid, set, tag, fields);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
				networkStatsHistory = null;
			}
		}
		else
		{
			Log.w("GaldevioSupport", "Can't Get GaldevioNetworkStatsService Failed");
			networkStatsHistory = null;
		}

		return networkStatsHistory;
	}

	/**
	 * Unlike the other getters, this one writes no warning when the service is unavailable. A null
	 * result is the only sign of failure.
	 */
	public String[] getMobileIfaces()
	{
		IGaldevioNetworkStatsService iGaldevioNetworkStatsService = getGaldevioNetworkStatsService();
		String[] mobileIfaces;
		if (iGaldevioNetworkStatsService != null)
		{
			try
			{
				mobileIfaces = iGaldevioNetworkStatsService.getMobileIfaces();
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
				mobileIfaces = null;
			}
		}
		else
			mobileIfaces = null;

		return mobileIfaces;
	}

	/**
	 * Returns -1 on failure, so a real total of 0 bytes stays distinguishable from an error.
	 */
	public long getNetworkTotalBytes(NetworkTemplate networkTemplate, long start, long end)
	{
		IGaldevioNetworkStatsService iGaldevioNetworkStatsService = getGaldevioNetworkStatsService();
		long totalBytes;
		if (iGaldevioNetworkStatsService != null)
		{
			try
			{
				totalBytes = iGaldevioNetworkStatsService.getNetworkTotalBytes(networkTemplate, start, end);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
				// This is the failure value, the same one used when the service cannot be
				// obtained.
				totalBytes = -1L;
			}
		}
		else
		{
			Log.w("GaldevioSupport", "Can't Get GaldevioNetworkStatsService Failed");
			totalBytes = -1L;
		}

		return totalBytes;
	}

	/**
	 * includeTags is forwarded as given. Null marks any failure.
	 */
	public NetworkStats getSummaryForAllUid(NetworkTemplate networkTemplate, long start, long end, boolean includeTags)
	{
		IGaldevioNetworkStatsService iGaldevioNetworkStatsService = getGaldevioNetworkStatsService();
		NetworkStats networkStats;

		if (iGaldevioNetworkStatsService != null)
		{
			try
			{
				networkStats = iGaldevioNetworkStatsService.getSummaryForAllUid(networkTemplate, start, end, includeTags);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
				networkStats = null;
			}
		}
		else
		{
			Log.w("GaldevioSupport", "Can't Get GaldevioNetworkStatsService Failed");
			networkStats = null;
		}

		return networkStats;
	}

	public NetworkStats getSummaryForNetwork(NetworkTemplate networkTemplate, long start, long end)
	{
		IGaldevioNetworkStatsService iGaldevioNetworkStatsService = getGaldevioNetworkStatsService();
		NetworkStats networkStats;
		if (iGaldevioNetworkStatsService != null)
		{
			try
			{
				networkStats = iGaldevioNetworkStatsService.getSummaryForNetwork(networkTemplate, start,
						end);
			}
			catch (RemoteException e)
			{
				// This branch logs only the exception message instead of printing the stack trace.
				Log.w("GaldevioSupport", "GaldevioNetworkStatsService getSummaryForNetwork Failed: "
						+ e.getLocalizedMessage());
				networkStats = null;
			}
		}
		else
		{
			Log.w("GaldevioSupport", "Can't Get GaldevioNetworkStatsService Failed");
			networkStats = null;
		}

		return networkStats;
	}

	/**
	 * The operation count is forwarded for the given uid and tag. A failure is printed and
	 * otherwise ignored.
	 */
	public void incrementOperationCount(int uid, int tag, int operationCount)
	{
		IGaldevioNetworkStatsService iGaldevioNetworkStatsService = getGaldevioNetworkStatsService();
		if (iGaldevioNetworkStatsService != null)
		{
			try
			{
				iGaldevioNetworkStatsService.incrementOperationCount(uid, tag, operationCount);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
		else
			Log.w("GaldevioSupport", "Can't Get GaldevioNetworkStatsService Failed");
	}

	/**
	 * The foreground flag for uid is forwarded. A failure is printed and otherwise ignored.
	 */
	public void setUidForeground(int uid, boolean uidForeground)
	{
		IGaldevioNetworkStatsService iGaldevioNetworkStatsService = getGaldevioNetworkStatsService();
		if (iGaldevioNetworkStatsService != null)
		{
			try
			{
				iGaldevioNetworkStatsService.setUidForeground(uid, uidForeground);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}
		}
		else
			Log.w("GaldevioSupport", "Can't Get GaldevioNetworkStatsService Failed");
	}
}
