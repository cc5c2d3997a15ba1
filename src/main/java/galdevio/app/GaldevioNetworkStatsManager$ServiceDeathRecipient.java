package galdevio.app;

import android.util.Log;

/* 	<summary>
	This class is used to handle the death of the Galdevio Network Stats Service.  When the service dies
	the death link is removed and the binder reference is released.
											</summary> */

final class GaldevioNetworkStatsManager$ServiceDeathRecipient implements android.os.IBinder.DeathRecipient
{
	
	/**
	 * Set to null after the first death, so a repeated callback does nothing.
	 */
	private android.os.IBinder mIGaldevioNetworkStatsServiceIBinder;

    GaldevioNetworkStatsManager$ServiceDeathRecipient(android.os.IBinder ibinder)
    {
        mIGaldevioNetworkStatsServiceIBinder = ibinder;
    }

    @Override
    public void binderDied()
    {
        if(GaldevioSupport.DEBUG)
            Log.w("GaldevioSupport", "GaldevioNetworkStatsService Died");
        if(mIGaldevioNetworkStatsServiceIBinder != null)
        {
            // Removes this recipient from the dead binder and drops the reference so the binder
            // can be released.
            mIGaldevioNetworkStatsServiceIBinder.unlinkToDeath(this, 0);
            mIGaldevioNetworkStatsServiceIBinder = null;
        }
    }

}
