/*
 * Reads the OS name, OS version, CPU architecture and Java vendor once when the class loads and
 * serves them through static getters. Name, version and vendor are upper-cased, so callers match
 * them against upper-case prefixes.
 */
package install;

public class Platform
{
    static String localOsName = null;
    static String javaVendor = null;
    static String localCpu = null;
    static String localOsVersion = null;

   static {
        localOsName = System.getProperty("os.name").toUpperCase();
        localOsVersion = System.getProperty("os.version").toUpperCase();
        localCpu = System.getProperty("os.arch");
        javaVendor = System.getProperty("java.vendor").toUpperCase();

        Tool.stdout("OsName:"+localOsName);
        Tool.stdout("CpuArch:"+localCpu);
        Tool.stdout("vendor:"+javaVendor);
        Tool.stdout("osVersion:"+localOsVersion);


    }
    
    public static String getLocalOsName()
    {
       
       return localOsName;
    }

    public static String getLocalOsVersion()
    {
      return localOsVersion;

    }


    public static String getLocalCpu()
    {
       return localCpu;
    }
    
    public static String getJavaVendor()
    {
       return javaVendor;
    }
    
    /**
     * Returns false only when the vendor starts with NETSCAPE and the OS name does not start with
     * WINDOW; every other case keeps the default true.
     */
    public static boolean supportProcessWait()
    {
       String osName = getLocalOsName();
       String vendor = getJavaVendor();
       boolean ret = true;
       
       if ( osName.startsWith("WINDOW") )
       {
          ret = true;
       }
       else if ( vendor.startsWith("NETSCAPE"))
       {
          ret = false;
       }
       
       return ret;
    }
}
