package com.lenovo.gamecenter.platform.upgrade;

import java.io.File;

/** What the self-upgrade service is asked (UInfo) and answers (NewInfo). */
public interface UpgradeInterface {

    /** The installed app a version query is made for. */
    class UInfo {
        public String packageName;
        public int versionCode;
        public String channel;
    }

    /** A newer version. file is the folder it is downloaded to, fileName the package file. */
    class NewInfo {
        public File file;
        public String fileName;
        public int versionCode;
        public String versionName;
        public String upgradeDes;
        public String fileSize;
        public String force;
        public String url;
    }
}
