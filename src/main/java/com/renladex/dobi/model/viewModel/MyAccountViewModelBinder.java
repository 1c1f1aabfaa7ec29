/*
 * Assigns the given Resources to a MyAccountViewModel's resources field, with no null checks.
 */
package com.renladex.dobi.model.viewModel;

import android.content.res.Resources;

public final class MyAccountViewModelBinder {

    public static void setResources(MyAccountViewModel obj, Resources value){
        obj.resources = value;
    }

}
