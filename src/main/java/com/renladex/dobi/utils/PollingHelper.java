package com.renladex.dobi.utils;

import com.tencent.bugly.beta.Beta;

/**
 * Asks the update service (Bugly Beta) whether a newer version is out.
 */
public class PollingHelper {

    /** Type 1 is a check the user asked for, which reports its result; other types check quietly. */
    public void checkVersion(int type) {
        boolean manual = type == 1;
        // Type 1 sets the first flag and clears the second; any other value does the opposite.
        Beta.checkUpgrade(manual, !manual);
    }
}
