/*
 * Gives code outside the generated R package the download_complete raw resource id as a public
 * constant.
 */
package com.lenovo.res;

import com.lenovo.gamecenter.phone.R;

public final class ResourceIds {
    public static final int resourceId = R.raw.download_complete;
}
