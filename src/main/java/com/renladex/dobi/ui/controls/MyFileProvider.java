/*
 * FileProvider subclass with no added behavior, usable under its own class name.
 */
package com.renladex.dobi.ui.controls;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider{
    public MyFileProvider() {
        super();
    }
}
