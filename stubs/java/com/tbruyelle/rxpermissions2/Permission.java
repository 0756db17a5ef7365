// Stand-in for RxPermissions (rxpermissions2): one permission's state as RxPermissions reports it.
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;

    Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
