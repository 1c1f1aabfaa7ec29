/*
 * Asks for runtime permissions and reports the combined outcome through a single-method callback.
 * request resolves the string resources for the title and message, then delegates to
 * PermissionManager's observable, and each emitted Boolean is forwarded to the callback.
 */
package com.renladex.dobi.permission;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

/**
 * permission utils
 *
 */
public class PermissionUtils {

    /**
     * Receives the Boolean emitted by the permission request.
     */
    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    /**
     * request permission
     *
     * @param permissions permission name array
     * @param callback    permission callback
     */
    public static void request(@NonNull final Context context, final @StringRes int title, final @StringRes int message,
                               @NonNull final PermissionCallback callback, String... permissions) {

        // Both resource ids are resolved before anything else, so an invalid id fails here before
        // any permission is requested.
        requestWithText(context, context.getString(title), context.getString(message), callback, permissions);
    }

    private static void requestWithText(@NonNull final Context context, @Nullable final String title, @Nullable final String message,
                                        @NonNull final PermissionCallback callback, String... permissions) {
        // The subscription forwards each emission as it arrives. The Boolean is unboxed when
        // passed to onResult.
        PermissionManager.getInstance(context)
                .request(permissions)
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        callback.onResult(granted);
                    }
                });
    }
}
