// Stand-in for the Microsoft browser JVM's permission names, which no registry serves.
// The applet form of the programs passes these to PolicyEngine.assertPermission.
package com.ms.security;

public class PermissionID {
    public static final PermissionID SYSTEM = new PermissionID("SYSTEM");
    public static final PermissionID EXEC = new PermissionID("EXEC");
    public static final PermissionID NETIO = new PermissionID("NETIO");

    private final String name;

    private PermissionID(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
