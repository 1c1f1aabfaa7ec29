/*
 * Records the process id an activity instance was created in and saves it with the instance state.
 * When the activity is restored in a process with a different id, it finishes right away instead
 * of continuing.
 */
package com.renladex.dobi.permission;

import android.app.Activity;
import android.os.Bundle;
import android.os.Process;

public abstract class EnsureSameProcessActivity extends Activity {

    private static final String KEY_ORIGINAL_PID = "key_original_pid";

    private int originalPid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh start has no saved state, so the current process id becomes the reference value.
        if (null == savedInstanceState) {
            originalPid = Process.myPid();
            return;
        }

        // If the key is missing, the field's current value, still its default at this point, is
        // used as the fallback.
        originalPid = savedInstanceState.getInt(KEY_ORIGINAL_PID, originalPid);

        final boolean createdByOtherProcess = originalPid != Process.myPid();
        if (createdByOtherProcess) {
            finish(); // restored in a different process
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_ORIGINAL_PID, originalPid);
    }
}
