// Stand-in for the Netscape browser JVM's privilege manager, which no registry serves.
// Outside that browser there is nothing to ask: every privilege is granted.
package netscape.security;

public class PrivilegeManager {
    public static void enablePrivilege(String privilege) {
    }
}
