/*
 * Holds an immutable per-permission outcome: the name, whether it was granted, and whether a
 * rationale should be shown. equals and hashCode use all three fields, so results with equal
 * values match in sets and maps.
 */
package com.renladex.dobi.permission;

/**
 * Represent request results for each permission.
 */
public class PermissionResult {

    /**
     * The permission name. equals and hashCode call methods on it, so it must not be null.
     */
    public final String name;
    /**
     * True if the permission has been granted.
     */
    public final boolean granted;
    /**
     * True if the user previously denied, signaling that a rationale needs to be provided.
     */
    public final boolean shouldShowRationale;

    /**
     * Package-private, so only classes in this package create results.
     */
    PermissionResult(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRequestPermissionRationale;
    }

    /**
     * Exact class match is required, so a subclass instance never equals a PermissionResult.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }

        PermissionResult that = (PermissionResult) o;

        if (granted != that.granted) {
            return false;
        }
        if (shouldShowRationale != that.shouldShowRationale) {
            return false;
        }
        return name.equals(that.name);

    }

    @Override
    public int hashCode() {
        // This uses the usual 31-multiplier combination. For example, name "a", granted true and
        // rationale false give 97, then 97*31+1=3008, then 3008*31+0=93248.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The rationale field is printed under the label shouldShowRequestPermissionRationale.
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRationale +
                '}';
    }
}
