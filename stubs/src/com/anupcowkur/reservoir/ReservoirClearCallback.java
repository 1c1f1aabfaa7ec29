// Stand-in for Reservoir's ReservoirClearCallback (com.anupcowkur:reservoir, not served).
package com.anupcowkur.reservoir;

public interface ReservoirClearCallback {
    void onSuccess();

    void onFailure(Exception e);
}
