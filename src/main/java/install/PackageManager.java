/*
 * Keeps the installer's package catalogue and platform facts in static state shared by every
 * caller. staticInitialize must run first. It fills installPaths from the running OS and the
 * document base, reads setup.scp from that base into iniFile and the parallel package arrays, and
 * sets the component file name. Later lookups expand $(...) placeholders through
 * virtualPackage2Real, using platform aliases, CpuBits from detectEnvironment and the install
 * paths, and then read per-package sections such as VP, INSTALL and UNINSTALL. Installed-component
 * queries either scan the in-memory names and flags or read the component file line by line.
 */
package install;

import com.ms.security.PermissionID;

import config.IniFile;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class PackageManager {

    public static final String configFileName = "/usr/hybrid/.install.ini";
    /**
     * stPackageNames, stVirtualPackages, boIsInstalled, iVirtualPaths and stVirtualInstallNames
     * are parallel arrays indexed by order in [PACKAGES], so PACKAGE1 is index 0. readSetupFile
     * creates them together, and they stay null when no PACKAGE entry is found.
     */
    static String[] stPackageNames = null;
    static String[] stVirtualPackages = null;        // package name including virtual path variables
    /**
     * Starts true for each package unless the setup line gives a second field. setIsInstalled
     * replaces the whole array.
     */
    static boolean[] boIsInstalled = null;
    /**
     * Index into installPaths, normally 1 or 2. A "-" in the setup line stores 1 and also records
     * the package in commonPathIndexVector.
     */
    static int[] iVirtualPaths = null; // virtual path. e.g.path1 or path2.
    static String[] stVirtualInstallNames = null; // virtual install name
    /**
     * Stays 32 unless detectEnvironment reads isainfo on SunOS or Solaris. It is substituted as
     * $(3) when virtual package and install names are expanded.
     */
    static int CpuBits = 32;   // 32 or 64 bits
    /**
     * Slot 0 holds the document base as text, and slots 1 and 2 hold local install roots.
     * setInstallPath replaces the whole array with the caller's array.
     */
    static String[] installPaths = new String[3];  // store WebServer path, Path1, Path2
    /**
     * Package indices whose path field was "-". setIsInstalled and setInstallPath rewrite the
     * iVirtualPaths entries of these packages, and the first entry decides getCommonInstallPath.
     */
    static IntVector commonPathIndexVector = new IntVector(); // common path or dynamic path

    static String stUninstallCommand = null;
    /**
     * Filled through addUninstallOptions and addCopiedFiles. The getAll methods return
     * enumerations over these same live vectors.
     */
    static Vector vcUninstallOptions = new Vector();
    static Vector vcCopiedFiles = new Vector();  // copied files. e.g. libxxx.so
    /**
     * Null until readSetupFile runs. Once set, staticInitialize treats it as the sign that
     * initialisation already happened.
     */
    static IniFile iniFile = null;
    static final String iniFileName = "setup.scp";
    static boolean shouldRunConfigure = false;
    static boolean shouldRunInstall = false;
    static String installComponentFileName = null;
    /**
     * Written with backslashes and converted to the platform separator in
     * initIntialComponentFileName.
     */
    static final String COMPONENT_FILENAME = "\\usr\\hybrid\\.javagui.ini";

    private static void initIntialComponentFileName() {
        String name = COMPONENT_FILENAME.replace('\\', File.separatorChar);
        String scripttemp = "C:";
        // The C: root test is the only Windows check here, so on Unix the path stays rooted at the
        // file system root.
        if (new File(scripttemp + File.separator).exists()) {
            name = scripttemp + name;
        }

        installComponentFileName = name;
    }

    static boolean shouldAddDesktopAndStartMenu = false;
    static String stJVMPath = null;
    public static final String unixIniFileName = null;
    /**
     * Set only on the Windows branch of initEnvironmentAndPath, and readSetupFile reuses it to
     * rebuild install paths. On Unix it keeps the char default of zero.
     */
    public static char drivechar;
    public static String programfilestr = null;

    /**
     * Initializes the drive letter, the program files folder and the install paths
     */
    private static void initEnvironmentAndPath() {
        // Picks the first drive from C to Z that has a Program Files folder and makes slots 1 and
        // 2 point to a hybrid folder inside it. For example, with no folder on C but one on D,
        // both slots become D:\Program Files\hybrid\.
        final String hybrid = "hybrid/";
        String osName = getLocalOsName();
        if (osName.indexOf("WIN") >= 0) {
            char drive;
            String programfilestrTemp = "\\Program Files";
            for (drive = 'C'; drive <= 'Z'; drive++) {
                if (new File(drive + ":", programfilestrTemp).exists()) {
                    break;
                }

            }
            // When no drive matches, the loop leaves drive one past 'Z', so C is taken as the
            // fallback.
            if (drive > 'Z') {
                drive = 'C';
            }
            drivechar = drive;
            programfilestr = programfilestrTemp;

            installPaths[1] = installPaths[2] = drive + ":" + programfilestr + File.separator + hybrid.replace('/', File.separator.charAt(0));
        } else {// unix
            final String tmpInstallPath = File.separator + "usr";
            // Unix roots both paths at /usr, giving /usr/hybrid/.
            installPaths[1] = installPaths[2] = (tmpInstallPath + File.separator + hybrid).replace('/', File.separator.charAt(0));
        }
        // Context.getDocumentBase() is the URL of html file,which is running applet
        installPaths[0] = Tool.urlToString(Context.getDocumentBase());

        // Logs the JVM version and vendor for diagnosis only; nothing here depends on them.
        Tool.stdout("java.Version:" + System.getProperty("java.version"));
        Tool.stdout("java.vendor:" + System.getProperty("java.vendor"));
    }

    /**
     * Read setup.scp from the document base to initialize the package manager.
     */
    private static void readSetupFile() {
        try {
            new URL(installPaths[0]); // webserver url
        } catch (MalformedURLException ex) {
            char spChar = File.separator.charAt(0);
        }
        Tool.stdout("PackageManager:readSetup-installPaths[0]" + installPaths[0]);

        // The script location is plain concatenation, so the document base text needs a trailing
        // separator for setup.scp to resolve inside its folder.
        iniFile = new IniFile(null, installPaths[0] + iniFileName);

        if (iniFile == null) {
            return;
        }

        Vector v = new Vector();
        String stTmp = null;

        {
            String installPath = null;
            try {
                // Reads INSTALLPATH from [PATHS]. Any exception is swallowed and leaves
                // installPath null, which keeps the defaults.
                installPath = iniFile.GetPrivateProfileString("PATHS", "INSTALLPATH", "hybrid/");
            } catch (Exception exfinally) {
            }
            // A missing or empty INSTALLPATH leaves installPaths exactly as initEnvironmentAndPath
            // set them.
            if (installPath == null) {
                installPath = new String("hybrid/");
            } else if (installPath.length() == 0) {
                installPath = new String("hybrid/");

            } else {
                // A trailing slash is added before the separators are converted. For example,
                // INSTALLPATH=myapp with drive D gives D:\Program Files\myapp\, and on Unix it
                // gives /usr/myapp/.
                installPath = "" + installPath + "/";
                final String hybridTemp = installPath;
                // Windows proposes <drive>:\Program Files\<INSTALLPATH>\, Unix /usr/<INSTALLPATH>/
                String rootTemp = (getLocalOsName().indexOf("WIN") >= 0) ? drivechar + ":" + programfilestr : File.separator + "usr";
                // Depends on drivechar and programfilestr, so initEnvironmentAndPath must have run
                // before this method.
                installPaths[1] = installPaths[2] = (rootTemp + File.separator + hybridTemp.replace('/', File.separator.charAt(0)));
            }
        }
        // Reads PACKAGE1, PACKAGE2 and so on until the first missing or empty key. A gap ends the
        // list, so PACKAGE3 is never read when PACKAGE2 is absent.
        int i = 1;
        while (true) {
            String sTmp = iniFile.GetPrivateProfileString("PACKAGES", "PACKAGE" + Integer.toString(i), "");
            if (sTmp.length() == 0) {
                break;
            } else {
                v.addElement(sTmp);
            }
            i++;
        }
        //
        // Vector is filled
        //
        int count;
        // With zero entries, none of the package arrays are created and they stay null.
        if ((count = v.size()) != 0) {
            Tool.stdout("initialize:count-" + count);
            stPackageNames = new String[count];
            stVirtualPackages = new String[count];
            boIsInstalled = new boolean[count];
            iVirtualPaths = new int[count];
            stVirtualInstallNames = new String[count];

            for (i = 0; i < count; i++) {
                boIsInstalled[i] = true;
                String stTemp = (String) v.elementAt(i);
                // A line has the form name,installedFlag,virtualPackage,pathId,virtualInstallName.
                // StringTokenizer drops empty fields, so "a,,b" shifts b into the flag position.
                // For example, NPC,0,npc_$(1)_$(3),-,- gives name NPC, not installed, path 1
                // marked common, and an install name equal to the virtual package.
                StringTokenizer st = new StringTokenizer(stTemp, ",");
                if (st.hasMoreTokens()) {
                    stPackageNames[i] = st.nextToken();
                    Tool.stdout("stPackageNames[" + i + "]=" + stPackageNames[i]);
                }
                if (st.hasMoreTokens()) {
                    // When the field is present, only the exact text "1" counts as installed. A
                    // missing field keeps the default of true.
                    boIsInstalled[i] = st.nextToken().equals("1");
                }
                if (st.hasMoreTokens()) {
                    stVirtualPackages[i] = st.nextToken();
                }
                if (st.hasMoreTokens()) {
                    int ii = 1;
                    stTmp = st.nextToken().trim();
                    // Any field other than "-" goes through Integer.parseInt. Non-numeric text
                    // throws NumberFormatException out of readSetupFile and staticInitialize.
                    if (!stTmp.equals("-")) {
                        ii = Integer.parseInt(stTmp);
                    } else {// 이것이 공통체크임
                        ii = 1;
                        commonPathIndexVector.add(i);
                    }
                    iVirtualPaths[i] = ii;
                }
                if (st.hasMoreTokens()) {
                    // A "-" here reuses the virtual package pattern as the install name, so both
                    // expand the same way later.
                    stVirtualInstallNames[i] = (stTmp = st.nextToken().trim()).equals("-") ? stVirtualPackages[i] : stTmp;
                }
            }
        }
    }


    /**
     * Get [String,value] name value-pair in INI file
     * 먼저 key 로 value 를 찾아보고없으면 keyversion 을 만들어서 찾아본다
     * @param section String
     * @param key String
     * @param def String
     * @return String
     */
    private static String getValueByKeyAndKeyVersion(String section, String key, String def) {

        // The plain key is tried first, without a default. Only when that returns null is
        // key_<osVersion> tried with def. For example, key NPC on OS version 5.8 falls back to
        // NPC_5.8. A plain key that is present but empty returns "" and is not retried.
        String tempKey = key;
        String value = iniFile.GetPrivateProfileString(section, tempKey);
        if (value == null) {
            String os = getLocalOsVersion();
            tempKey = key + "_" + os;
            {
                value = iniFile.GetPrivateProfileString(section, tempKey, def);
            }
        }
        return value;
    }

    /**
     * Must run before every other lookup. Requests applet privileges first, then returns early if
     * iniFile is already set. Otherwise it sets the paths, then reads setup.scp, which may
     * overwrite slots 1 and 2 and needs drivechar, and then sets the component file name.
     */
    public static void staticInitialize() { // 한번만 initialize 해야 한다

        if (Context.isApplet()) {
            //make permission
            try {
                // Tries the PolicyEngine class first. If that throws for any reason, including the
                // class being absent, it tries the PrivilegeManager class. Failures in both are
                // ignored, so initialisation goes on without extra privileges. Several later
                // methods repeat this same step.
                if (Class.forName("com.ms.security.PolicyEngine") != null) {
                    com.ms.security.PolicyEngine.
                            assertPermission(PermissionID.SYSTEM);
                }
            } catch (Throwable e) {
                try {
                    if (Class.forName("netscape.security.PrivilegeManager") != null) {
                        netscape.security.PrivilegeManager.
                                enablePrivilege("UniversalFileAccess");
                    }
                } catch (Throwable ex) {
                }
            }
        } //if

        // Makes repeat calls harmless: paths and arrays are built once per class load.
        if (iniFile != null) {
            Tool.stdout(
                    "PackageManager::staticInitialize is called repeatedly");
            return;
        }

        initEnvironmentAndPath();
        readSetupFile();
        initIntialComponentFileName();
    }

    public static String[] getPackageNames() {
        return stPackageNames;
    }

    public static boolean[] getIsInstalled() {
        return boIsInstalled;
    }

    /**
     * Stores the caller's array as is. The assignment must come before the checks, because
     * isInstalledJavaGUI and isInstalledEventMonitor read these new flags. When neither component
     * is installed, every common package is moved to path 2.
     */
    public static void setIsInstalled(boolean[] b) {
        boIsInstalled = b;
        if (!isInstalledJavaGUI() && !isInstalledEventMonitor()) {
            int sz = commonPathIndexVector.size();
            for (int i = 0; i < sz; i++) {
                // The value that IntVector.indexOf(i) returns is used directly as a package index
                // into iVirtualPaths.
                int iii = commonPathIndexVector.indexOf(i);
                iVirtualPaths[iii] = 2; // 지정된 path2 를 기본으로 사용한다
            }
        }
    }

    /**
     * The argument is a package index: its path id picks the installPaths slot used for $(1), and
     * $(2) becomes the common install path. Both are simplified with Tool.simplizePath. For
     * example, package 0 on path 2 expands $(1) to installPaths[2].
     */
    public static String virtualPackage2Real(int virtualPathId, String str) {
        String[] argString = new String[2];
        argString[0] = Tool.simplizePath(installPaths[getVirtualPathId(virtualPathId)]);
        argString[1] = Tool.simplizePath(getCommonInstallPath()); // common install path
        String s = virtualPackage2Real(str, argString);
        argString = null;
        return s;
    }

    /**
     * Copies characters until "$(" opens a buffer, collects the name up to ")", then appends its
     * replacement. A ")" or "$" outside a placeholder is copied as is, and an unclosed "$(" at the
     * end drops the pending name. For example, "$(1)bin/run.sh" with argString[0]="/usr/hybrid/"
     * gives "/usr/hybrid/bin/run.sh".
     */
    public static String virtualPackage2Real(String str, String[] argString) {
        StringBuffer stb = new StringBuffer();
        StringBuffer tmpsb = null;
        int len = str.length();
        char ch = ' ';
        for (int i = 0; i < len; i++) {
            ch = str.charAt(i);
            if (ch == '$' && str.charAt(i + 1) == '(') {
        /*
                    str = $( ... ) 형식으로 올 것이다
                */
                i++;
                tmpsb = new StringBuffer();
            } //if

            else if (ch == ')' && (tmpsb != null)) { // VirtualPathNumber filtered
                /*
                    $(cmdLine)  => uninstall command
                    $(WINDIR)   => windows directory
                    $(common)   => common install path
                    $(JDKPATH)  => JVM path
                    $(n)        => argString[n - 1]
                */
                String number = tmpsb.toString(); // 현재 읽어들인 번호

                // The keywords are matched ignoring case. Any other name must be a number, or
                // parseInt throws NumberFormatException.
                if (number.equalsIgnoreCase("cmdLine")) {
                    String uninstlStr = getUninstallCommand();
                    if (uninstlStr == null) {
                        // Without a stored uninstall command, it falls back to the common install
                        // path, not simplified, followed by uninstall.htm,"". For example:
                        // /usr/hybrid/uninstall.htm,"".
                        uninstlStr = getCommonInstallPath() + "uninstall.htm,\"\"";
                    }
                    stb.append(uninstlStr);
                } //if
                else if (number.equalsIgnoreCase("WINDIR")) {
                    stb.append(getWindowsDirectory());
                } else if (number.equalsIgnoreCase("common")) { // 공통적
                    // Unlike the cmdLine fallback, $(common) is passed through simplizePath.
                    stb.append(Tool.simplizePath(installPaths[getVirtualPathIdForCommonInstallPath()]));
                } //else if
                else if (number.equalsIgnoreCase("JDKPATH")) {
                    stb.append(Tool.simplizePath(stJVMPath));
                } //else if
                else {
                    // Placeholder numbers are 1-based, so $(2) reads argString[1]. A number beyond
                    // the array length throws ArrayIndexOutOfBoundsException.
                    int argIndex = Integer.parseInt(number);
                    --argIndex; // 배열은 0 에서 부터니까..
                    stb.append(argString[argIndex]); // 실제 경로
                } //else
                // Clearing the buffer makes the characters after ")" go straight to the output
                // again.
                tmpsb = null;
            } //else if
            else if (tmpsb != null) {
                tmpsb.append(ch); // add to temp buffer
            } //else if
            else {
                stb.append(ch);
            }
        }

        return stb.toString();
    }

    /**
     * True when at least one package mapped to the given path id is flagged installed. The loop
     * does not stop early, and a path used by no package gives false.
     */
    public static boolean isPathInstalled(int path) {
        int len = iVirtualPaths.length;
        boolean solution = false;
        for (int i = 0; i < len; i++) {

            if (iVirtualPaths[i] == path) {
                if (boIsInstalled[i]) {
                    solution = true;
                }

            } //if

        } //for

        return solution;
    }


    public static String getLocalOsName() {
        return Platform.getLocalOsName();
    }


    public static String getLocalCpu() {
        return Platform.getLocalCpu();
    }


    public static String getLocalOsVersion() {
        return Platform.getLocalOsVersion();
    }


    /**
     * Parses the OS version string as a float and returns -1 when it is not one. For example,
     * "5.10" parses to 5.1, so it compares as less than "5.9"; "10.0.19041" gives -1.
     */
    public static float getOsVersionValue() {
        float fversion = -1f;
        try {
            fversion = new Float(getLocalOsVersion()).floatValue();
        } catch (NumberFormatException nf) {
        }
        return fversion;
    }

    public static String getJavaVendor() {
        return Platform.getJavaVendor();
    }


    public static void detectEnvironment() {
        // Asks for exec privilege as well as file access, because a process may be started below.
        if (Context.isApplet()) {
            //make permission
            try {
                if (Class.forName("com.ms.security.PolicyEngine") != null) {
                    com.ms.security.PolicyEngine.
                            assertPermission(PermissionID.SYSTEM);
                }
            } catch (Throwable e) {
                try {
                    if (Class.forName("netscape.security.PrivilegeManager") !=
                            null) {
                        netscape.security.PrivilegeManager.
                                enablePrivilege("UniversalFileAccess");
                        netscape.security.PrivilegeManager.
                                enablePrivilege("UniversalExecAccess");
                    }
                } catch (Throwable ex) {
                }
            }
        } //if

        // Only SunOS and Solaris are probed. Elsewhere CpuBits keeps its current value, which
        // starts at 32.
        if (getLocalOsName().equals("SUNOS") ||
            getLocalOsName().equals("SOLARIS")) {
            File f = new File("/usr/bin/isainfo");
            String output = null;

            if (f.exists()) {
                try {
                    String exeCmd = f.getAbsolutePath() + " -b"; // 32 인지 64 인지만 알면 다른 건 필요 없다

                    Tool.stdout("exeCmd:" + exeCmd);
                    Process p = Runtime.getRuntime().exec(exeCmd);

                    // Waits for the process to exit when the platform supports it, and otherwise
                    // sleeps 2000 ms before reading.
                    if (supportProcessWait()) {
                        p.waitFor(); // important
                        Tool.stdout("exit Value:" + p.exitValue());
                    } else {
                        Tool.delay(2000);
                    }
                    DataInputStream dis = new DataInputStream(p.getInputStream());
                    byte[] buf = new byte[100]; // output 이 두줄이 나올수가 없다...
                    // Reads once into a 100-byte buffer. trim removes the newline and the zero
                    // bytes left in the unused part, so "64\n" parses to 64.
                    dis.read(buf);
                    output = new String(buf).trim();
                    Tool.stdout("Output:" + output);
                    CpuBits = Integer.parseInt(output);
                    Tool.stdout("Cpu Bits:" + CpuBits);
                    // Releases the child process after its output has been read.
                    p.destroy();
                    p = null;
                } //try
                catch (IOException ioe) {
                    System.err.println("IOException found");
                    // Each failure, including output that is not numeric, resets CpuBits to 32.
                    CpuBits = 32;
                } //catch
                catch (SecurityException se) {
                    System.err.println("securityException");
                    CpuBits = 32;
                } catch (InterruptedException ie) {
                    System.err.println("InterruptedException (" + output + ")");
                    CpuBits = 32;
                } catch (NumberFormatException nef) {
                    System.err.println("NumberFormatException e");
                    CpuBits = 32;
                }
            }

        } //if

        Tool.stdout("CpuBits:" + CpuBits);

    }


    public static String[] getInstallPath() {
        return installPaths;
    }

    /**
     * Takes over the caller's array. The default path is 1 when slot 1 is non-empty, else 2 when
     * slot 2 is non-empty, else it stays 1. Every common package is then pointed at it. For
     * example, {base, "", "/opt/x/"} moves common packages to path 2.
     */
    public static void setInstallPath(String[] ins) {
        installPaths = ins;

        String installFile = installPaths[1];
        int path = 1;

        if (installFile != null && installFile.length() != 0) {
            path = 1;
        } else {
            installFile = installPaths[2];
            if (installFile != null && installFile.length() != 0) {
                path = 2;
            }
        }

        // put default path to the common InstallPath
        for (int i = 0; i < commonPathIndexVector.size(); i++) {
            int iii = commonPathIndexVector.indexOf(i);
            iVirtualPaths[iii] = path;
        } //for

    }

    public static String getPackageDescription(String pkg) {
        String s = null;
        // The description comes from section [VP], keyed by the expanded package name, with the
        // OS-version key as fallback. getPackageFiles splits it.
        s = getValueByKeyAndKeyVersion("VP", pkg, "");
        if (s.length() == 0) {
            Tool.stdout("zero length description");
        }

        return s;
    }

    /**
     * Expects text like archive/destination,file1:file2 and splits it on both commas and colons.
     * For example, "pkg.jar/bin,a.so:b.so" gives {"pkg.jar","bin","a.so","b.so"}. The array is one
     * longer than the token count because the first token becomes two entries. An empty or null
     * description returns null.
     */
    public static String[] getPackageFiles(String pkg) {
        String stDestinationPath = null;
        String[] files = null;
        String str = getPackageDescription(pkg);

        Vector v = new Vector();
        if (str != null && str.length() != 0) {
            int cnt = 0;

            // A leading comma means there is no archive, so an empty first element is inserted and
            // files[0] becomes "" with files[1] null.
            if (str.charAt(0) == ',') {
                v.addElement("");
                str = str.substring(1); // remove ","
            } //if
            StringTokenizer st = new StringTokenizer(str, ",:");
            while (st.hasMoreTokens()) {
                String s = st.nextToken();
                v.addElement(s);
                ++cnt;
            }
            Tool.stdout("getPackageFiles:v.toString()-" + v.toString());

            int i, len = v.size();
            files = new String[len + 1];
            stDestinationPath = (String) v.elementAt(0); // archive/destination
            Tool.stdout("getPackageFiles:archive-" + stDestinationPath);
            // Splits at the first slash only when it is not the first character. "a.jar/x/y" gives
            // "a.jar" and "x/y", while "/bin" stays whole as the archive with no destination.
            int iFound = (stDestinationPath == null ? -1 : stDestinationPath.indexOf("/"));
            Tool.stdout("getPackagesFiles:archive index-" + iFound);
            if (iFound > 0) {
                String stTmp = stDestinationPath.substring(0, iFound).trim();
                files[0] = stTmp; // archive
                files[1] = stDestinationPath.substring(iFound + 1).trim(); // destination
            } //if
            else {
                files[0] = stDestinationPath;
                files[1] = null;
            }
            for (i = 2; i <= len; i++) {
                files[i] = (String) v.elementAt(i - 1);
            }
            v = null;
        }

        return files;
    }


    public static String getVirtualPackageName(int index) {

        // Returns null before setup.scp is read, when no packages were listed, or when the index
        // is past the end.
        if (iniFile == null || stVirtualPackages == null) {
            return null;
        } else if (index >= stVirtualPackages.length) {
            return null;
        }

        // $(1) and $(2) become the OS and CPU aliases from [PLATFORM ALIAS], each defaulting to
        // the detected name itself, and $(3) becomes CpuBits. For example, "npc_$(1)_$(3)" on
        // SOLARIS aliased sol with 64 bits gives "npc_sol_64".
        String[] argStrings = new String[3];
        argStrings[0] = iniFile.GetPrivateProfileString(
                "PLATFORM ALIAS", getLocalOsName(), getLocalOsName());
        argStrings[1] = iniFile.GetPrivateProfileString(
                "PLATFORM ALIAS", getLocalCpu(), getLocalCpu());
        argStrings[2] = Integer.toString(CpuBits);

        return virtualPackage2Real(stVirtualPackages[index], argStrings);
    }

    public static String[] getPackageFiles(int index) {
        String[] files = null;
        // A null name, from an uninitialised catalogue or an index out of range, returns null
        // without any description lookup.
        String pkg = getVirtualPackageName(index);
        if (pkg != null) {
            files = getPackageFiles(pkg);
        }
        return files;
    }

    public static String getPackageDescription(int index) {
        // The expanded virtual package name is the key into section [VP].
        return getPackageDescription(getVirtualPackageName(index));
    }

    /**
     * check the validation of Condition,
     * return true: if the condition is "configurable" and a configurable component is installed
     * @param sCondition String
     * @return boolean
     */
    private static boolean checkConditionOk(String sCondition) {

        // Only the condition "configurable" is recognised, ignoring case, and it holds when
        // couldConfigureFromMemory finds an installed InstallOk component. Any other condition
        // gives false, so analyzeOption drops the option.
        boolean rc = false;

        if (sCondition.equalsIgnoreCase("configurable")) {

            if (couldConfigureFromMemory()) {
                rc = true;
            }

        } //if (s.equalsIgnoreCase("configurable"))

        return rc;
    }

    /**
     * analyse element like [install]pr60=1;npc.sh AAA.sh BBB.sh,
     * @param str String =====>=install=pro60=1;npc.sh AAA.sh bbb.sh,....
     * @return String: =====>=npc.sh AAA.sh BBB.sh
     */
    private static String analyzeOption(String str) {

        // Null or empty gives null. ";cmd" returns cmd with no condition. "cond;cmd" returns cmd
        // only when checkConditionOk accepts cond. For example, "configurable;npc.sh a.sh" gives
        // "npc.sh a.sh" only when such a component is installed.
        String option = null;

        if (str == null || str.length() == 0) {
            // do nothing
        } else if (str.charAt(0) == ';') {
            option = str.substring(1); // remove ";" => "run.sh AAA.sh BBB.sh"
        } else {
            int ob = str.indexOf(';'); // ";" 위치
            // ADD_SHORTCUT;configurable 을 분리함
            String sCondition = str.substring(0, ob); // Condition 분리해서..
            str = str.substring(ob + 1);
            if (checkConditionOk(sCondition)) {
                option = str;
            }

        } //if

        return option;
    }


    private static String getShortcutAndStartmenuOptions(int i,
            String ShortcutOption) {
        //[ADD_SHORTCUT],[ADD_STARTMENU]
        String str = null;
        // The key is the package's expanded install name. The section is one of ADD_SHORTCUT,
        // ADD_STARTMENU, RM_SHORTCUT or RM_STARTMENU, chosen by the public wrappers below.
        String key = getVirtualInstallName(i);
        if (key != null) {
            str = iniFile.GetPrivateProfileString(ShortcutOption, key, "");
            str = analyzeOption(str);
        }

        return str;
    }


    public static String getShortcutOptions(int i) {
        return getShortcutAndStartmenuOptions(i, "ADD_SHORTCUT");
    }


    public static String getStartmenuOptions(int i) {
        return getShortcutAndStartmenuOptions(i, "ADD_STARTMENU");
    }

    public static String getRmShortcutOptions(int i) {
        return getShortcutAndStartmenuOptions(i, "RM_SHORTCUT");
    }

    public static String getRmStartmenuOptions(int i) {
        return getShortcutAndStartmenuOptions(i, "RM_STARTMENU");

    }
    /**
     * get [install] key value:pci=1,run.sh,nppmgr.exe nisom.exe
     * @param vi int
     * @return String[] =={1, run.sh,nppmgr.exe nisom.exe}
     */
    public static String[] getInstallOptions(int vi) {
        // Splits only at the first comma. For example, "1,run.sh,a.exe b.exe" gives
        // {"1","run.sh,a.exe b.exe"}. A value with no comma, even a non-empty one, returns null.
        String[] array = null;
        String key = getVirtualInstallName(vi);
        if (key != null) {
            String option = getValueByKeyAndKeyVersion("INSTALL", key, "");
            int num = option.indexOf(',');
            if (num != -1) {
                array = new String[2];
                array[0] = option.substring(0, num);
                array[1] = option.substring(num + 1);
            } //if
            option = null;
        } //if
        return array;
    }

    public static int getVirtualPathId(int i) {
        return iVirtualPaths[i];
    }

    /**
     * With no common packages the result is 1. Otherwise it is the path id of the first package
     * recorded as common, so setInstallPath and setIsInstalled both affect it.
     */
    public static int getVirtualPathIdForCommonInstallPath() {
        // 보통 제일 처음에 오는 것의 것을 참조
        int iIndexOfCommonVectorPath0 = commonPathIndexVector.indexOf(0);
        int IRetValue = 0;
        if (commonPathIndexVector.size() == 0) { // no common package
            IRetValue = 1;
        } else {
            IRetValue = iVirtualPaths[iIndexOfCommonVectorPath0];
        }
        return IRetValue;
    }

    public static String[] getVirtualInstallName() {
        return stVirtualInstallNames;
    }


    public static String getVirtualInstallName(int i) {

        // Expands the same way as getVirtualPackageName, but with no null or range checks, so
        // iniFile and the arrays must already exist.
        String[] argStrings = new String[3];
        argStrings[0] = iniFile.GetPrivateProfileString(
                "PLATFORM ALIAS", getLocalOsName(), getLocalOsName());
        argStrings[1] = iniFile.GetPrivateProfileString(
                "PLATFORM ALIAS", getLocalCpu(), getLocalCpu());
        argStrings[2] = Integer.toString(CpuBits);

        String s = virtualPackage2Real(stVirtualInstallNames[i],
                                       argStrings);
        return s;
    }


    public static void addUninstallOptions(String s) {
        vcUninstallOptions.addElement(s);
    }

    /**
     * The enumeration walks the live vector, so options added during the walk may show up in it.
     */
    public static Enumeration getAllUninstallOption() {
        return vcUninstallOptions.elements();
    }

    public static String[] getUninstallOptions(int vi) {
        String[] options = null;
        String key = getVirtualInstallName(vi);
        if (key != null) {
            String option = "";
            // The UNINSTALL lookup uses the package's expanded install name and falls back to the
            // OS-version key.
            option = getValueByKeyAndKeyVersion("UNINSTALL", key, "");

            int i = option.indexOf(
                    ','); // 중간에 ',' 이 없을 바예는 글짜만 있는 것이다. 즉 uninstall.sh 만 있었다
            if (i != -1) { // 이경우는  무조건 2개로 본다 uninstall.sh,AAA.sh,BBB.sh
                options = new String[2];
                options[0] = option.substring(0, i); // uninstall.sh,
                options[1] = option.substring(i + 1); // AAA.sh~
            } //if
            option = null;
        } //if

        return options;
    }

    public static void addCopiedFiles(String s) {
        vcCopiedFiles.addElement(s);
    }

    public static Enumeration getAllCopiedFiles() {
        return vcCopiedFiles.elements();
    }

    /**
     * Returns the slot picked by the common-path rule. For example, a common package on path 2
     * gives installPaths[2], and no common package gives installPaths[1].
     */
    public static String getCommonInstallPath() {
        return installPaths[getVirtualPathIdForCommonInstallPath()];
    }


    public static boolean shouldAddDesktopAndStartMenu() {
        return shouldAddDesktopAndStartMenu;
    }

    public static void setShouldAddDesktopAndStartMenu(
            boolean shouldAddDesktopAndStartMenu) {
        PackageManager.shouldAddDesktopAndStartMenu =
                shouldAddDesktopAndStartMenu;
    }

    public static String getJVMPath() {
        return stJVMPath;
    }

    /**
     * Null and empty input are both stored as null, so getJVMPath and $(JDKPATH) see no path in
     * either case.
     */
    public static void setJVMPath(String jp) {
        if (jp == null || jp.length() == 0) {
            stJVMPath = null;
        } else {
            stJVMPath = new String(jp);
        }
    }


    public static boolean shouldCreateUinstallScript() {
        boolean solution = false;

        // Compares the local OS alias with each entry of [UNINSTALL] OS, trimmed and ignoring
        // case. For example, "WIN, sol" with local alias SOL gives true, and an empty list gives
        // false.
        String localOsName = PackageManager.iniFile.GetPrivateProfileString(
                "PLATFORM ALIAS", getLocalOsName(), getLocalOsName());
        String sTmp = PackageManager.iniFile.GetPrivateProfileString(
                "UNINSTALL", "OS", "");
        if (sTmp.length() != 0) {
            StringTokenizer st = new StringTokenizer(sTmp, ","); // 윈도우즈.. 썬...리눅스
            String s = null;
            while (st.hasMoreElements()) {
                s = st.nextToken().trim();
                if (s.equalsIgnoreCase(localOsName)) {
                    solution = true;
                    break;
                } //if
            } //while
            st = null;
            s = null;
        } //

        return solution;


    }

    /**
     * 재부팅 해야 하는가 체크하는 메쏘드
     * @return boolean
     */
    public static boolean shouldRebootPrompt() {
        // The key in [SYSTEM] is the local OS alias, and only its first comma field counts.
        // "1,xyz" gives true, "0,1" gives false, and non-numeric text is caught and gives false.
        boolean solution = false;
        String localOsName = PackageManager.iniFile.GetPrivateProfileString(
                "PLATFORM ALIAS", getLocalOsName(), getLocalOsName());
        String sTmp = PackageManager.iniFile.GetPrivateProfileString(
                "SYSTEM", localOsName, "");
        if (sTmp.length() != 0) {
            StringTokenizer st = new StringTokenizer(sTmp, ",");
            if (st.hasMoreElements()) {
                String s = (String) st.nextElement();
                try {
                    int sb = Integer.parseInt(s.trim());
                    if (sb == 1) {
                        solution = true;
                    }
                } //try

                catch (Exception e) {
                }

            } //if
            st = null;
        } //if
        return solution;
    }

    public static void setShouldRunConfigure(boolean b) {
        shouldRunConfigure = b;
    }

    public static void setShouldRunInstall(boolean b) {
        shouldRunInstall = b;
    }

    public static boolean getShouldRunConfigure() {
        return shouldRunConfigure;
    }

    public static boolean getShouldRunInstall() {
        return shouldRunInstall;
    }

    public static String getUninstallCommand() {
        return stUninstallCommand;
    }

    public static void setUninstallCommand(String string) {
        stUninstallCommand = string;
    }


    private static Vector getConfigureOkCondition() { // Vector of String
        // Items from InstallOk are not trimmed, so in "NPC, Primary Agent" the second name keeps
        // its leading space when it is matched. When the key is absent or empty, three built-in
        // names are used instead.
        Vector v = new Vector();
        //
        if (iniFile != null) {
            String s = iniFile.GetPrivateProfileString("SYSTEM", "InstallOk", "");
            if (s != null && s.length() != 0) {
                StringTokenizer st = new StringTokenizer(s, ",");
                while (st.hasMoreElements()) {
                    v.addElement(st.nextElement());
                }
            }

        }
        if (v.size() == 0) {
            v.addElement("NPC");
            v.addElement("Primary Agent");
            v.addElement("Secondary Agent");
        }

        return v;
    }

    /**
     *
     * @return boolean: true: a line of the installed component file contains one of the InstallOk components
     */
    public static boolean couldConfigure() {

        if (Context.isApplet()) {
            //make permission
            try {
                if (Class.forName("com.ms.security.PolicyEngine") != null) {
                    com.ms.security.PolicyEngine.assertPermission(PermissionID.
                            SYSTEM);
                }
            } catch (Throwable e) {
                try {
                    if (Class.forName("netscape.security.PrivilegeManager") !=
                        null) {
                        netscape.security.PrivilegeManager.enablePrivilege(
                                "UniversalFileAccess");
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        } //if

        // Reads the component file written to installComponentFileName, so
        // initIntialComponentFileName must have run.
        String fileName = installComponentFileName;
        File f = new File(fileName);
        Vector v = getConfigureOkCondition();
        boolean bReturn = false;
        RandomAccessFile raf = null;

        try { // component 를 파악한다.

            raf = new RandomAccessFile(fileName, "r");
            String s = null;

            // Stops at the first line that contains any InstallOk name as a substring. If the file
            // cannot be opened, the IOException is caught and the result stays false.
            while ((s = raf.readLine()) != null) { // returns each line read

                for (int i = 0; i < v.size(); i++) {
                    if (s.indexOf((String) v.elementAt(i)) != -1) { // exist NPC

                        bReturn = true;
                        break; // 빠져 나가고
                    } //if
                }
                if (bReturn) {
                    break;
                }

            } //while
            raf.close();

        } //try
        catch (IOException e) {
            System.err.println("PanelInstallContainerAction:createInstalledComponentDescription- open " +
                               installComponentFileName);
        } //catch


        return bReturn;

    }

    /**
     *
     * @return boolean: true: one of the InstallOk components is marked as installed
     */
    public static boolean couldConfigureFromMemory() {

        String names[] = getPackageNames();
        boolean installs[] = getIsInstalled();
        boolean bRet = false;

        {

            // For each InstallOk name, only the first package whose name contains it is checked.
            // If packages "NPC A" and "NPC B" exist and only B is installed, the name NPC does not
            // count.
            Vector v = getConfigureOkCondition();
            int counts = v.size();
            int i;
            final int nameCount = names.length;
            for (int k = 0; k < counts; k++) {
                String ss = (String) v.elementAt(k);
                for (i = 0; i < nameCount; i++) {
                    if (names[i].indexOf(ss) != -1) {
                        break;
                    } //if
                }

                if (i < nameCount) { // NPC 가 있다.
                    if (installs[i]) {
                        bRet = true;
                        break;
                    } //if
                } //if

            }
            v = null;

        } //if


        return bRet;

    }

    public static boolean isInstalledComponentFromMemory(String component) {

        String names[] = getPackageNames();
        boolean installs[] = getIsInstalled();
        boolean bRet = false;

        int i = 0;
        // Finds the first package name containing component and returns that package's flag. An
        // empty component matches package 0, because every string contains "".
        for (i = 0; i < names.length; i++) {
            Tool.stdout("names[" + i + "]=" + names[i]);
            if (names[i].indexOf(component) != -1) {
                break;
            } //if
        }

        if (i < names.length) { // NPC 가 있다.
            if (installs[i]) {
                bRet = true;
            } //if

        } //if

        Tool.stdout("rc=" + (bRet ? "true" : "false"));
        return bRet;

    }

    ////////////////////////////////////////////////////////
    private static boolean isInstalledAgent(String component) {
        boolean rc = false;
        Tool.stdout("name:" + component + "len:" + component.length());
        // Returning false for an empty name avoids the match with package 0 that an empty search
        // string would give.
        if (component.length() != 0) { // 이름을 검사한다
            rc = isInstalledComponentFromMemory(component);

        }
        return rc;
    }

    public static boolean isInstalledRaidManager() {
        // A missing [SYSTEM] entry yields "", which isInstalledAgent treats as not installed. The
        // next four methods work the same way with other keys.
        String component = iniFile.GetPrivateProfileString(
                "SYSTEM", "RaidManager",
                "");
        return isInstalledAgent(component);
    }

    public static boolean isInstalledRaidBase() {
        String component = iniFile.GetPrivateProfileString("SYSTEM",
                "RaidBase",
                "");
        return isInstalledAgent(component);
    }

    public static boolean isInstalledJavaGUI() {
        String component = iniFile.GetPrivateProfileString("SYSTEM", "JavaGUI",
                "");
        return isInstalledAgent(component);
    }

    public static boolean isInstalledNPC() {
        String component = iniFile.GetPrivateProfileString("SYSTEM", "NPC", "");
        return isInstalledAgent(component);
    }

    public static boolean isInstalledEventMonitor() {
        String component = iniFile.GetPrivateProfileString("SYSTEM",
                "JEvent_Monitor",
                "");
        return isInstalledAgent(component);
    }

    public static String getName(String stName) {
        // Returns the raw [SYSTEM] value for any key, or "" when it is missing.
        String component = iniFile.GetPrivateProfileString("SYSTEM", stName,
                "");
        return component;
    }


    public static String getProductName() { // ini 에 있는 제품 이름을 뽑아낸다
        String rc = null;
        if (Context.isApplet()) {
            //make permission
            try {
                if (Class.forName("com.ms.security.PolicyEngine") != null) {
                    com.ms.security.PolicyEngine.assertPermission(PermissionID.
                            SYSTEM);
                }
            } catch (Throwable e) {
                try {
                    if (Class.forName("netscape.security.PrivilegeManager") !=
                        null) {
                        netscape.security.PrivilegeManager.enablePrivilege(
                                "UniversalFileAccess");
                        netscape.security.PrivilegeManager.enablePrivilege(
                                "UniversalExecAccess");
                    }
                } catch (Throwable ex) {
                }
            }
        } //if

        try {
            String iniFileName = configFileName;
            if (new java.io.File("C:\\").exists()) {
                String cDrive = "C:";
                iniFileName = iniFileName.replace('/', File.separatorChar); // replace / -> \
                iniFileName = cDrive + iniFileName;
            }
            FileInputStream f = null;

            f = new FileInputStream(iniFileName);
            Properties prop = new Properties();
            prop.load(f);
            rc = prop.getProperty("ProductName");
            f.close();
            f = null;
        } //try
        catch (IOException ex) {
        }
        // An unreadable file or a missing ProductName key falls back to the JavaGUI entry of
        // [SYSTEM] in setup.scp.
        if (rc == null) {
            rc = PackageManager.getName("JavaGUI");
        }

        return rc;
    }

    /**
     *
     * @return boolean: true: 두개 수퍼바이저를 다깔은 상태가 되도록 한다
     */
    public static boolean shouldCreateDefaultConfigureFile() {
        boolean retValue = false;
        // True only when both the RaidManager and RaidBase components are flagged installed in
        // memory.
        if (isInstalledRaidManager() && isInstalledRaidBase()) {
            retValue = true;
        }

        return retValue;
    }

    public static String getWin32BackendInstallDriveFromMemory() {

        // Goes through the InstallOk names in order. The first package containing a name gives its
        // install path, and a path with a colon as its second character yields the drive letter.
        // For example, D:\Program Files\hybrid\ gives "D". When nothing matches, the result is "".
        Vector v = getConfigureOkCondition();
        String instPath = null;
        Object key = null;

        Enumeration emun = v.elements();

        String names[] = getPackageNames();
        String npc = "";
        while (emun.hasMoreElements()) {
            String ss = (String) emun.nextElement();

            for (int i = 0; i < names.length; i++) {
                if (names[i].indexOf(ss) != -1) {
                    instPath = PackageManager.getInstallPath()[PackageManager.
                            getVirtualPathId(i)];
                    break;
                }
            }

            if (instPath != null && instPath.length() != 0) {
                if (instPath.charAt(1) == ':') {
                    npc = instPath.substring(0, 1); // 한글자 만 자른다
                    break;
                } //if

            } //if

        } //while
        return npc;
    }

    public static String getWin32BackendInstallDrive() {
        String npc = "";
        // Same drive rule as the in-memory version, but each path comes from the component file
        // through getComponentInstallPath.
        Enumeration emun = getConfigureOkCondition().elements();

        while (emun.hasMoreElements()) {

            String instPath = getComponentInstallPath((String) emun.
                    nextElement());
            if (instPath != null && instPath.length() != 0) {
                if (instPath.charAt(1) == ':') {
                    npc = instPath.substring(0, 1); // 한글자 만 자른다
                    break;
                } //if
            } //if
        }
        return npc;
    }


    public static String getNtJavaSoftPath() {
        if (Context.isApplet()) {
            //make permission
            try {
                if (Class.forName("com.ms.security.PolicyEngine") != null) {
                    com.ms.security.PolicyEngine.assertPermission(PermissionID.
                            SYSTEM);
                }
            } catch (Throwable e) {
                try {
                    if (Class.forName("netscape.security.PrivilegeManager") !=
                        null) {
                        netscape.security.PrivilegeManager.enablePrivilege(
                                "UniversalFileAccess");
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        } //if

        String windPath = null;

        File file = null;
        if (iniFile != null) {
            String command = iniFile.GetPrivateProfileString("SYSTEM", "GetJavaSoft", "");
            if (command != null && command.length() != 0) {
                try {
                    // The whole installPaths array is passed, so $(1) here is the document base
                    // and $(2) and $(3) are the local slots. getWindowsDirectory drops slot 0
                    // instead.
                    String realCommand = virtualPackage2Real(
                            command, installPaths);
                    int rc = Tool.exec2(realCommand);
                    // Only exit code 0 leads to reading the first line of the fixed result file on
                    // drive C, which is then deleted. Any exception leaves the result null.
                    if (rc == 0) {
                        file = new File("c:\\stonelo.ift");
                        if (file.exists() && file.isFile()) { // 주의 필요
                            FileInputStream fis = new FileInputStream(file);
                            windPath = Tool.readUntilEOL(fis);
                            fis.close();
                            fis = null;
                            file.delete();
                            file = null;
                        } //if
                    } //if
                } //try
                catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return windPath;
    }

    public static String getComponentInstallPath(String component) {
        String instPath = null;

        if (Context.isApplet()) {
            //make permission
            try {
                if (Class.forName("com.ms.security.PolicyEngine") != null) {
                    com.ms.security.PolicyEngine.assertPermission(PermissionID.
                            SYSTEM);
                }
            } catch (Throwable e) {
                try {
                    if (Class.forName("netscape.security.PrivilegeManager") !=
                        null) {
                        netscape.security.PrivilegeManager.enablePrivilege(
                                "UniversalFileAccess");
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        } //if

        String fileName = installComponentFileName;
        File f = new File(fileName);
        String instName = null;
        int i = 0;

        RandomAccessFile raf = null;

        try { // component 를 파악한다.
            {
                raf = new RandomAccessFile(fileName, "r");
                String s = null;

                while ((s = raf.readLine()) != null) { // returns each line read
                    instName = null;
                    // Lines are name,path. The first line whose name part contains component
                    // returns the text after the first comma. For example, "NPC Agent,D:\hybrid\"
                    // with component NPC gives "D:\hybrid\". Lines with no comma are skipped.
                    int indx = s.indexOf(",");
                    if (indx == -1) { // not exist
                        continue;
                    }
                    instName = s.substring(0, indx);
                    instPath = s.substring(indx + 1);
                    if (instName.indexOf(component) != -1) {
                        break;
                    } //if
                    // Clearing both values on each mismatch means that reaching the end of the
                    // file with no match returns null.
                    instName = null;
                    instPath = null;
                } //while

                raf.close();
            }
        } //try
        catch (IOException e) {
            System.err.println("PanelInstallContainerAction:createInstalledComponentDescription- open " +
                               installComponentFileName);
        } //catch


        return instPath;

    }

    public static String getInstallComponentFileName() {
        return installComponentFileName;
    }

    public static String getWindowsDirectory() {
        String windPath = "";
        if (Context.isApplet()) {
            //make permission
            try {
                if (Class.forName("com.ms.security.PolicyEngine") != null) {
                    com.ms.security.PolicyEngine.assertPermission(PermissionID.
                            SYSTEM);
                }
            } catch (Throwable e) {
                try {
                    if (Class.forName("netscape.security.PrivilegeManager") !=
                        null) {
                        netscape.security.PrivilegeManager.enablePrivilege(
                                "UniversalFileAccess");
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        } //if

        File file = null;
        try {
            // Reads GetWinDir from the section named "System" in this call. An empty command
            // returns "" at once.
            String command = iniFile.GetPrivateProfileString("System",
                    "GetWinDir",
                    "");
            if (command.length() == 0) {
                System.err.println("Not specified GetWinDir Command");
                return windPath;
            }

            // Builds the placeholder array from slots 1 and 2 only, simplified, so $(1) is
            // installPaths[1] and $(2) is installPaths[2].
            String[] installPath = getInstallPath();
            String[] realPath = new String[installPath.length - 1];
            for (int i = 1; i < installPath.length; i++) {
                realPath[i - 1] = Tool.simplizePath(installPath[i]);
            }

            String realCommand = virtualPackage2Real(command, realPath);
            // The exit code is not checked. Any existing result file is read in full, appended
            // chunk by chunk with each byte as one char, and then deleted.
            int rc = Tool.exec2(realCommand);

            file = new File("c:\\stonelo.ift");
            if (file.exists() && file.isFile()) { // 주의 필요
                int i;
                FileInputStream fis = new FileInputStream(file);

                byte[] buf = new byte[100];
                while ( (i = fis.read(buf)) > 0) {
                    windPath += new String(buf, 0, 0, i);
                }
                fis.close();
                fis = null;
                file.delete();
                file = null;
                Tool.stdout("Got WinDir=" + windPath);
            } //if
        } catch (IOException e) {
        }

        return windPath;
    }

    public static boolean supportProcessWait() {
        return Platform.supportProcessWait();
    }

    /**
     * get native remove command (key "&lt;OS alias&gt;_REMOVE" in [SYSTEM]) from SETUP.SCP
     * @return String
     */
    public static String getNativeRemoveCommand() {
        // The command key is the OS alias plus _REMOVE, for example sol_REMOVE. It returns "" when
        // that key is missing, and null only when the alias itself is empty.
        String keyOS = iniFile.GetPrivateProfileString("PLATFORM ALIAS",
                getLocalOsName(), getLocalOsName());
        String command = null;
        if (keyOS != null && keyOS.length() != 0) {
            command = iniFile.GetPrivateProfileString(
                    "SYSTEM",
                    keyOS + "_REMOVE", "");
        } //if

        return command;

    }


    /**
     * Expands str for package vpi and then runs it. Mode 0 runs one command. Mode 1 splits on
     * path.separator, ':' on Unix and ';' on Windows. Any other mode splits on each character of
     * divSeperator.
     */
    public static int exec2(int vpi, String str, int exeMode,
                            String divSeperator) {
        int retCode = -1;

        String cmd;
        if ( (cmd = PackageManager.virtualPackage2Real(vpi, str)) ==
            null) {
            System.err.println("PackageManager::exec2-(cmd=" + cmd + ")");
        } //if
        else if (exeMode == 0) { // single command
            retCode = Tool.exec2(cmd);
        } //if
        else {
            String separator;

            if (exeMode == 1) {
                separator = System.getProperty("path.separator");
            } else {
                separator = divSeperator;
            }

            // Runs every piece in turn, even after a failure, and returns the exit code of the
            // last one. The result is -1 when no piece ran. For example, "$(1)a.sh:$(1)b.sh" in
            // mode 1 on Unix returns the code of b.sh.
            StringTokenizer st = new StringTokenizer(cmd, separator);
            while (st.hasMoreElements()) {
                String command = st.nextToken();
                retCode = Tool.exec2(command);
            } //while

        } //else

        return retCode;
    }

}
