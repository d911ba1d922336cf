/*
 * Supplies the fixed version string printed by the installer; main() prints it alone.
 */
package unnamed;

public class Version  {
    static final String stVersion =  	"1.12.p";

    public static String getVersion() {
        return stVersion;
    }

    public static void main(String s[]) {
        System.out.println("Version" + getVersion());
    }
}
