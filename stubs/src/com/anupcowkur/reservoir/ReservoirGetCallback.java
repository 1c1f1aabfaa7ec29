// Stand-in for Reservoir's ReservoirGetCallback (com.anupcowkur:reservoir, not served).
package com.anupcowkur.reservoir;

public interface ReservoirGetCallback<T> {
    void onSuccess(T object);

    void onFailure(Exception e);
}
