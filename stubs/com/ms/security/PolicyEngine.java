// Stand-in for the Microsoft browser JVM's security manager, which no registry serves.
// Outside that browser there is nothing to ask: every permission is granted.
package com.ms.security;

public class PolicyEngine {
    public static void assertPermission(PermissionID permission) {
    }
}
