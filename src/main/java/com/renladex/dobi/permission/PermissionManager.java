/*
 * A process-wide helper that asks for Android runtime permissions and reports each answer through
 * RxJava. requestEach answers already-granted permissions at once, reuses the open PublishSubject
 * of a permission that is already being asked for, and starts ShadowActivity only for the rest.
 * ShadowActivity later hands the system's answer to onRequestPermissionsResult, which removes each
 * subject and completes it. The subjects map is the shared state, and every access to it here
 * happens under its own lock.
 */
package com.renladex.dobi.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Requests runtime permissions through ShadowActivity and reports the results as Observables.
 */
public class PermissionManager {

    private static volatile PermissionManager instance;

    private final Context context;
    /** One subject for each permission whose request is still open. */
    private final Map<String, PublishSubject<PermissionResult>> subjects = new HashMap<>();

    private PermissionManager(Context context) {
        // Keeps the application context, so the singleton holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field. The context from the first call is the one
     * kept, and later contexts are ignored.
     */
    public static PermissionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Emits true once when every permission is granted, false when any is denied.
     */
    public Observable<Boolean> request(final String... permissions) {
        // toList waits for every per-permission stream to complete, so the single Boolean arrives
        // only after all answers. With no permissions the list is empty and the result is true.
        return requestEach(permissions)
                .toList()
                .map(new Func1<List<PermissionResult>, Boolean>() {
                    @Override
                    public Boolean call(List<PermissionResult> results) {
                        for (PermissionResult result : results) {
                            if (!result.granted) {
                                return false;
                            }
                        }
                        return true;
                    }
                });
    }

    private Observable<PermissionResult> requestEach(String... permissions) {
        List<Observable<PermissionResult>> list = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        // Lookup and insert happen in one locked step, so two requests for the same permission
        // share one subject and launch the activity only once.
        synchronized (subjects) {
            for (String permission : permissions) {
                if (isGranted(permission)) {
                    list.add(Observable.just(new PermissionResult(permission, true, false)));
                    continue;
                }
                PublishSubject<PermissionResult> subject = subjects.get(permission);
                if (subject == null) {
                    subject = PublishSubject.create();
                    // The subject stays in the map until its answer arrives, which marks the
                    // request as open.
                    subjects.put(permission, subject);
                    unrequested.add(permission);
                }
                list.add(subject);
            }
        }
        if (!unrequested.isEmpty()) {
            Intent intent = new Intent(context, ShadowActivity.class);
            intent.putExtra("permissions", unrequested.toArray(new String[0]));
            // This flag is needed because the activity is started from the application context,
            // outside any task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return Observable.concat(Observable.from(list));
    }

    private boolean isGranted(String permission) {
        // Before Android 6.0, permissions are granted at install time, so every permission counts
        // as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called by ShadowActivity with the system's answer; each waiting request gets its result.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, boolean[] rationale) {
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<PermissionResult> subject;
            synchronized (subjects) {
                // Removing the subject first means a later request for the same permission opens a
                // new subject and asks again. A permission with no open request is skipped.
                subject = subjects.remove(permissions[i]);
            }
            if (subject == null) {
                continue;
            }
            // grantResults and rationale are read at the same index as permissions.
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new PermissionResult(permissions[i], granted, rationale[i]));
            subject.onCompleted();
        }
    }
}
