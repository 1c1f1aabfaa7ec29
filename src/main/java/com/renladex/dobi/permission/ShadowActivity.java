/*
 * A transient activity for Android M and later that requests the permissions named in its
 * launching intent and hands the outcome to PermissionManager. After the system replies, it
 * records the rationale flag for each permission, forwards everything, and finishes itself.
 */
package com.renladex.dobi.permission;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

@SuppressWarnings("NullableProblems")
@TargetApi(Build.VERSION_CODES.M)
public class ShadowActivity extends EnsureSameProcessActivity {

    /**
     * Rebuilt on every result and sized to match that result's permissions array.
     */
    private boolean[] rationaleFlags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance does not ask again, because the original request is already in
        // flight.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            requestPermissionsFromIntent(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        requestPermissionsFromIntent(intent);
    }

    /**
     * Request android runtime permission
     * @param intent The intent from {@link #onCreate(Bundle)} or {@link #onNewIntent(Intent)}
     */
    private void requestPermissionsFromIntent(Intent intent) {
        String[] permissions = intent.getStringArrayExtra("permissions");
        // Request code 42 comes back unchanged as requestCode in onRequestPermissionsResult.
        requestPermissions(permissions, 42);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The flags are read after the user answers, and index i matches permissions[i] and
        // grantResults[i].
        rationaleFlags = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            rationaleFlags[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }

        PermissionManager.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults,
                rationaleFlags);
        // The activity closes once PermissionManager has the result, so it never stays on screen.
        finish();
    }
}
