/*
 * Holds static state shared by configuration panels: one loaded ini file, a table of sixteen COM
 * ports marking which are still free, and a list of modems (a port name and a second value) with a
 * usage counter at the same index in a parallel list. The first construction with an ini argument
 * loads the file. It then marks ports taken by RAID entries and registers modems from the FAX and
 * PAGER sections, and only after that counts modem references. The order matters, because usage
 * can only be counted for modems already registered. Adding a modem takes its port and removing an
 * unused one frees it. Other helpers fill AWT Choice lists from this state and check text input,
 * showing a warning dialog when input is rejected.
 */
package config;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import install.Context;
import install.PackageManager;
import install.Tool;

import java.awt.Choice;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

import netscape.security.PrivilegeManager;

public class DataCollectionPage extends Panel {

    static int errorNo = 0;
    static IniFile iniFile = null;
    /**
     * A value of 1 means the port is free. Index i stands for the name at the same index in
     * portNameArray, so index 0 is COM1.
     */
    static byte portNameFlag[] = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
    static String portNameArray[] = { "COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "COM7", "COM8", "COM9", "COM10",
            "COM11", "COM12", "COM13", "COM14", "COM15", "COM16" };
    /**
     * Starts at 16 with every port free. removePort and addPort change it on every call, whatever
     * the flag held before.
     */
    static int freePortCount = portNameFlag.length;
    /**
     * modemBags holds String[] pairs {port, value}. modemUsageBags holds one counter at the same
     * index, so the two lists must always be changed together.
     */
    static Vector modemBags = new Vector();
    static Vector modemUsageBags = new Vector();
    /**
     * Time of the last accepted Enter key, or -1 before any; checkEnterAndMoveFocusTo uses it to
     * ignore repeats.
     */
    static long lastEnter = -1;

    static Calendar calendar = null;

    public DataCollectionPage() {
    }

    /**
     * The argument is not used. Loading happens only while the static iniFile is still null, so
     * later panels share the first load.
     */
    public DataCollectionPage(IniFile ini) {
        if (iniFile == null) {
            InitializeIniFile();
            InitializePortName();
            initModemUsage();
        }
    }

    public void InitializeDefaults() {
    }

    /**
     * A false result from save shows a warning naming the file, while an exception is only logged
     * to stderr.
     */
    public void saveData() {
        try {
            if (!iniFile.save())
                showErrorMessageDialog(this, "Can not save " + iniFile.getFileName());
        } catch (Exception ex) {
            System.err.println("\t DataCollectionPage:saveData-Unknown Exception when saving");
        }
    }

    public void dumpIniFile() {
        iniFile.dump();
    }

    public void checkEnterAndMoveFocusTo(KeyEvent e, Component comp) {
        long when = e.getWhen();

        // An Enter within 100 ms of the last accepted one is ignored. For example, presses at 1000
        // and 1050 move focus once, and a press at 1200 moves it again.
        if ((e.getKeyCode() == e.VK_ENTER) && ((lastEnter == -1) || ((when - lastEnter) > 100))) {
            comp.requestFocus();

            lastEnter = when;
        }
    }

    public static void showErrorMessageDialog(Component comp, String msg) {
        (new MessageDialog(Context.getFrame(comp), "Warning", msg)).show();
        comp.requestFocus();
    }

    public boolean isDataInputOk() {
        return (true);
    }

    /**
     * Returns true only for text that parses as an int above zero. For example "12" passes, while
     * "0", "-5", "abc", "" and null each show msg and return false.
     */
    public boolean checkPostiveIntegerText(String s, Component c, String msg) {
        boolean errflag = true;

        if ((s != null) && (s.length() != 0)) {
            try {
                if (Integer.parseInt(s) > 0) {
                    errflag = false;
                }
            } catch (NumberFormatException e) {
            }
        }

        if (errflag) {
            showErrorMessageDialog(c, msg);
        }

        return !errflag;
    }

    public boolean checkInetNameText(String s, Component c, String msg) {
        return (true);
    }

    public static boolean checkEMailText(String s, Component c, String msg) {
        boolean errflag = true;
        int atIndex = 0;
        int dotIndex = 0;

        if ((s != null) && (s.length() != 0)) {
            if ((atIndex = s.indexOf('@')) != -1) {
                if ((dotIndex = s.substring(atIndex).indexOf('.')) != -1) {
                    errflag = false;
                }
            }
        }

        if (errflag) {
            showErrorMessageDialog(c, msg);
        }

        return !errflag;
    }

    public boolean checkNotEmptyText(String s, Component c, String msg) {
        boolean errflag = true;

        if ((s != null) && (s.length() != 0)) {
            errflag = false;
        }

        if (errflag) {
            showErrorMessageDialog(c, msg);
        }

        return !errflag;
    }

    public static void InitializeIniFile() {
        InitializeIniFile(true);
    }

    /**
     * With false, only the path is returned and the static iniFile is left as it is. If an
     * exception occurs, the path built so far, possibly null, is returned.
     */
    public static String InitializeIniFile(boolean iniFileFlag) {
        int permissionFlag = 1;

        // In an applet, it asks the com.ms.security policy engine for system permission, and if
        // that throws it tries the netscape PrivilegeManager instead. A failure of both is only
        // logged.
        if (Context.isApplet()) {
            try {
                if (Class.forName("com.ms.security.PolicyEngine") != null) {
                    PolicyEngine.assertPermission(PermissionID.SYSTEM);
                    permissionFlag = 1;
                }
            } catch (Throwable t) {
                permissionFlag = 0;

                try {
                    if (Class.forName("netscape.security.PrivilegeManager") != null) {
                        PrivilegeManager.enablePrivilege("UniversalFileAccess");
                        permissionFlag = 1;
                    }
                } catch (Throwable t2) {
                    permissionFlag = 0;
                }

            }

            if (permissionFlag == 0) {
                System.err.println("MainFrame::InitializeFile-set permission fails");
            }

        }

        String fileName = null;
        String agentPath = "Program Files/hybrid/";

        try {
            String systemDrive = PackageManager.getWin32BackendInstallDrive();
            File disk = new File(systemDrive + ":" + File.separator);

            // When the install drive's root exists, the path starts at that root and ends with a
            // backslash form. Otherwise it starts at File.separator and ends with cfg/agent.ini.
            if (disk.isDirectory() && disk.exists()) {
                fileName = disk.getAbsolutePath() + Tool.normalizePath(getAgentPath()) + "cfg\\agent.ini";
            } else {
                fileName = File.separator + Tool.normalizePath(getAgentPath()) + "cfg/agent.ini";
            }

            if (iniFileFlag) {
                iniFile = new IniFile(fileName);
            }
        } catch (Exception e) {
            System.err.println("\t DataCollectionPage:InitializeIniFile-Unknown Exception when enabling Privilege");
        }

        return fileName;
    }

    public static String getAgentPath() {
        String firstLine = "";
        // The file sits under the C: drive when C: exists, and otherwise under the filesystem
        // root.
        String fileName = File.separator + "usr" + File.separator + "hybrid" + File.separator + ".javagui" + ".ini";
        String drive = "C:";

        if ((new File(drive + File.separator)).exists()) {
            fileName = drive + fileName;
        }

        try {
            char posSign[] = new char[1];
            int length = 0;
            boolean sign = false;
            Reader input = new FileReader(fileName);

            // Collect the first line's text after its first path separator
            while ((length = input.read(posSign)) > 0) {
                if (sign) {
                    if ((posSign[0] == '\\') || (posSign[0] == '/')) {
                        firstLine = firstLine + File.separator;
                    } else if ((posSign[0] == '\n') || (posSign[0] == '\r')) {
                        break;
                    } else {
                        firstLine = firstLine + new String(posSign);
                    }
                } else if ((posSign[0] == '\\') || (posSign[0] == '/')) {
                    sign = true;
                }
            }
            input.close();
        } catch (FileNotFoundException e) {
            System.err.println(e);
        } catch (IOException e) {
            System.err.println(e);
        }

        System.out.println(firstLine);

        // The last four characters are dropped. For example, a first line "X:/opt/app/bin"
        // collects "opt/app/bin" (on '/' systems), and removing four characters gives "opt/app".
        return (firstLine.substring(0, firstLine.length() - 4));
    }

    /**
     * For the PAGER and FAX sections, it reads ADDR1, ADDR2 and so on until a key is missing. Each
     * value is cut from the section name up to the first comma, that text is used as a key in the
     * same section, and the value found there is split at its first comma into {port, value}. The
     * modem with that port then has its usage counted.
     */
    public static void initModemUsage() {
        final String[] modemType = { "PAGER", "FAX" };
        final String[] modemName = { null, null };

        if (iniFile == null) {
            return;
        }

        for (int modemIter = 0; modemIter < modemType.length; modemIter++) {
            String modemString = null;
            int index = 1;

            while ((modemString = iniFile.GetPrivateProfileString(modemType[modemIter],
                    "ADDR" + Integer.toString(index), null)) != null) {
                int fromIndex = modemString.indexOf(modemType[modemIter]);

                if (fromIndex != -1) {
                    String modemAdapter = modemString.substring(fromIndex);
                    int commaIndex = modemAdapter.indexOf(',');

                    if (commaIndex != -1) {
                        String modemKey = modemAdapter.substring(0, commaIndex);
                        String modemEntry = iniFile.GetPrivateProfileString(modemType[modemIter], modemKey, null);

                        if (modemEntry != null) {
                            commaIndex = modemEntry.indexOf(',');
                            modemName[0] = modemEntry.substring(0, commaIndex);
                            modemName[1] = modemEntry.substring(commaIndex + 1);

                            // One array is reused for every entry, which works because
                            // IncModemUsage compares only element 0.
                            IncModemUsage(modemName);
                        }
                    }
                }

                index++;
            }
        }
    }

    public static void InitializePortName() {
        if (iniFile == null) {
            return;
        }

        // Each row lists the section, the key prefix (numbered from 1) and the kind of entry. RAID
        // entries only take a port, while FAX and PAGER entries register modems.
        final String sectionName[][] = { { "SECONDARY", "RAID", "CTRL" }, { "FAX", "FAX", "MODEM" },
                { "PAGER", "PAGER", "MODEM" } };

        for (int sectIter = 0; sectIter < sectionName.length; sectIter++) {
            String addr;
            int addrIndex = 1;

            while ((addr = iniFile.GetPrivateProfileString(sectionName[sectIter][0], sectionName[sectIter][1]
                    + Integer.toString(addrIndex), null)) != null) {
                StringTokenizer st = new StringTokenizer(addr, ",");

                // Only values with exactly two comma-separated parts are used. For example
                // "COM2,9600" marks COM2 as taken, or under FAX or PAGER adds the modem {COM2,
                // 9600} unless a modem on COM2 already exists.
                if (st.countTokens() == 2) {
                    String[] strs = new String[2];

                    strs[0] = (String) st.nextElement();
                    strs[1] = (String) st.nextElement();

                    if (sectionName[sectIter][2].equals("MODEM")) {
                        if (!containModem(strs)) {
                            addModem(strs);
                        }
                    } else {
                        removePort(strs[0]);
                    }
                }

                addrIndex++;
            }
        }
    }

    public static void removePort(int portNum) {
        // portNum counts from 1, so removing port 3 clears portNameFlag[2].
        portNameFlag[portNum - 1] = 0;

        freePortCount--;
    }

    /**
     * Cuts the first three characters and parses the rest, so "COM12" clears flag index 11. A
     * suffix that is not a number is ignored.
     */
    public static void privateRemovePort(String portName) {
        // Skip COM

        String portnum = portName.substring(3);

        try {
            removePort(Integer.parseInt(portnum));
        } catch (NumberFormatException numberFormatException) {
        }
    }

    public static void removePort(String portName) {
        // Upper-casing lets "com3" match. Any name that does not start with COM changes nothing.
        portName = portName.toUpperCase();

        // All the name is not begin with "COM" will be skip

        if (!portName.startsWith("COM")) {
            return;
        }

        privateRemovePort(portName);
    }

    public static void addPort(int portNum) {
        portNameFlag[portNum - 1] = 1;

        freePortCount++;
    }

    /**
     * The mirror of privateRemovePort: "COM12" sets flag index 11 back to free, and a suffix that
     * is not a number is ignored.
     */
    private static void privateAddPort(String portName) {
        // Skip COM

        String portnum = portName.substring(3);

        try {
            addPort(Integer.parseInt(portnum));
        } catch (NumberFormatException numberFormatException) {
        }
    }

    public static void addPort(String portName) {
        portName = portName.toUpperCase();

        // All the name is not begin with "COM" will be skip

        if (!portName.startsWith("COM")) {
            return;
        }

        privateAddPort(portName);
    }

    public static boolean isNoFreePort() {
        return freePortCount == 0 ? true : false;
    }

    /**
     * The search starts after the given index, so -1 starts at COM1. It returns -1 when no free
     * port follows. For example, with only indexes 1 and 4 free, the calls go -1 to 1, 1 to 4, and
     * 4 to -1.
     */
    public static int getFreePortIndex(int freePortIndex) {
        int index = -1;

        for (int portIter = freePortIndex + 1; portIter < portNameFlag.length; portIter++) {
            if (portNameFlag[portIter] == 1) {
                index = portIter;
                break;
            }
        }

        return index;
    }

    /**
     * Takes a 0-based index as returned by getFreePortIndex, so 0 gives "COM1"; an index of 16 or
     * more gives null.
     */
    public static String portIndexToName(int freeIndex) {
        if (freeIndex < portNameFlag.length) {
            return portNameArray[freeIndex];
        } else {
            return null;
        }
    }

    public static boolean isNoModem() {
        return modemBags.size() == 0 ? true : false;
    }

    /**
     * Works as an iterator: null returns the first modem, and otherwise the one after the given
     * array. Vector.indexOf compares arrays by reference, so the argument must be an array taken
     * from this list. After the last modem it returns null.
     */
    public static String[] getModem(String[] modemName) {
        String[] modems = null;

        if (isNoModem()) {
            return null;
        }

        if (modemName == null) {
            modems = (String[]) modemBags.elementAt(0);
        } else {
            int index = modemBags.indexOf(modemName);

            index++;

            if (index >= modemBags.size()) {
                modems = null;
            } else {
                modems = (String[]) modemBags.elementAt(index);
            }
        }

        return modems;
    }

    /**
     * The caller's array is stored as it is, with a counter created as NewInteger(0). The port
     * test and port removal use the upper-cased name, but the stored array keeps its original
     * case.
     */
    public static void addModem(String[] modemName) {
        String receiveName = modemName[0].toUpperCase();

        if (!receiveName.startsWith("COM")) {
            return;
        }

        // When you add the modem you need also remove the port

        privateRemovePort(receiveName);

        modemBags.addElement(modemName);
        modemUsageBags.addElement(new NewInteger(0));
    }

    /**
     * 1 - name exists but is in use and can't be deleted, 0 - otherwise
     */
    public static int removeModem(String[] modemName) {
        // Matches by port name only. It returns 1 when the first match still has a non-zero
        // counter and leaves it in place, and it also returns 0 when no modem matches.
        int iter, modemsize = modemBags.size();
        int modemState = 0;

        for (iter = 0; iter < modemsize; iter++) {
            String[] modems = (String[]) modemBags.elementAt(iter);

            if (modems[0].equals(modemName[0])) {
                if (((NewInteger) modemUsageBags.elementAt(iter)).intValue() != 0) {
                    modemState = 1;
                } else if (((NewInteger) modemUsageBags.elementAt(iter)).intValue() == 0) {
                    modemUsageBags.removeElementAt(iter);
                    modemBags.removeElement(modems);

                    // Removing the modem frees its port again
                    privateAddPort(modemName[0]);
                    modemState = 0;
                }

                break;
            }
        }

        return (modemState);
    }

    /**
     * The same as the name-based version but by list position; an index past the end changes
     * nothing and returns 0.
     */
    public static int removeModem(int index) {
        String[] modems;
        int modemState = 0;

        if (index < modemBags.size()) {
            if (((NewInteger) modemUsageBags.elementAt(index)).intValue() != 0) {
                modemState = 1;
            } else if (((NewInteger) modemUsageBags.elementAt(index)).intValue() == 0) {
                modemUsageBags.removeElementAt(index);
                modems = (String[]) modemBags.elementAt(index);
                modemBags.removeElement(modems);

                // Removing the modem frees its port again
                privateAddPort(modems[0]);
                modemState = 0;
            }
        }

        return (modemState);
    }

    /**
     * Compares only the port names, so two modems on the same port count as the same modem.
     */
    public static boolean containModem(String[] modemName) {
        boolean findSign = false;
        int iter, moodemsize = modemBags.size();

        for (iter = 0; iter < moodemsize; iter++) {
            String[] modems = (String[]) modemBags.elementAt(iter);

            if (modems[0].equals(modemName[0])) {
                findSign = true;

                break;
            }
        }

        return findSign;
    }

    /**
     * Calls inc on the counter of the first modem with that port name; a name with no modem
     * changes nothing.
     */
    public static void IncModemUsage(String[] modemName) {
        int iter, moodemsize = modemBags.size();

        for (iter = 0; iter < moodemsize; iter++) {
            String[] modems = (String[]) modemBags.elementAt(iter);

            if (modems[0].equals(modemName[0])) {
                NewInteger usage = ((NewInteger) modemUsageBags.elementAt(iter));

                usage.inc();

                break;
            }
        }
    }

    /**
     * Calls dec on the counter of the first modem with that port name, which removeModem then
     * reads to decide whether the modem may be deleted.
     */
    public static void DecModemUsage(String[] modemName) {
        int iter, moodemsize = modemBags.size();

        for (iter = 0; iter < moodemsize; iter++) {
            String[] modems = (String[]) modemBags.elementAt(iter);

            if (modems[0].equals(modemName[0])) {
                NewInteger usage = ((NewInteger) modemUsageBags.elementAt(iter));

                usage.dec();

                break;
            }
        }
    }

    /**
     * The list is rebuilt only while at least one port is free; otherwise it keeps its current
     * items. Hiding it during the rebuild avoids showing it half filled.
     */
    public static void initPortNameChoice(Choice c) {
        if (!isNoFreePort()) {
            c.setVisible(false);
            c.removeAll();

            System.gc();

            int index = -1;

            while ((index = getFreePortIndex(index)) != -1) {
                c.addItem(portIndexToName(index));
            }

            c.setVisible(true);
        }
    }

    public static void initBaudrateChoice(Choice c, boolean addChoice) {
        // Doubling from 4800 below 76800 adds 4800, 9600, 19200 and 38400; addChoice then appends
        // 57600 after them.
        for (int iter = 4800; iter < 76800; iter *= 2) {
            c.addItem(Integer.toString(iter));
        }

        if (addChoice) {
            c.addItem("57600");
        }
    }

    public static boolean searchModemChoice(Choice c, String s) {
        int itemnum = c.countItems();
        boolean findSign = false;
        int iter;

        for (iter = 0; iter < itemnum; iter++) {
            String item = c.getItem(iter);

            if (item.equals(s)) {
                findSign = true;

                break;
            }
        }

        return findSign;
    }

    /**
     * Modems are listed in order, as in "Modem1:COM2-9600". With no modems, the list is reduced to
     * the single item "<No Modem>".
     */
    public static void initModemChoice(Choice c) {
        String[] modems = null;

        if (!isNoModem()) {
            c.removeAll();

            System.gc();

            int index = 1;

            while ((modems = getModem(modems)) != null) {
                c.addItem("Modem" + Integer.toString(index) + ":" + modems[0] + "-" + modems[1]);

                index++;
            }
        } else if (!searchModemChoice(c, "<No Modem>")) {
            c.removeAll();
            c.addItem("<No Modem>");
        } else {
            c.removeAll();
            c.addItem("<No Modem>");
        }
    }

    /**
     * An empty string becomes null, while null and non-empty strings are returned unchanged.
     */
    public static String convertZeroLengthString(String s) {
        if ((s != null) && (s.length() == 0)) {
            return null;
        }

        return s;
    }

    public static String getLocalHostIp() {
        String localAddr;

        try {
            if (Context.isApplet()) {
                try {
                    if (Class.forName("com.ms.security.PolicyEngine") != null) {
                        PolicyEngine.assertPermission(PermissionID.NETIO);
                    }
                } catch (Throwable t) {
                    try {
                        if (Class.forName("netscape.security.PrivilegeManager") != null) {
                            PrivilegeManager.enablePrivilege("UniversalFileAccess");
                        }
                    } catch (Throwable t2) {
                    }
                }
            }

            localAddr = new String(InetAddress.getLocalHost().getHostAddress());
        } catch (UnknownHostException unknownHostException) {
            localAddr = "127.0.0.1";
        }

        return localAddr;
    }

    /**
     * Copies each argument into a new GridBagConstraints, so layout code can build one in a single
     * call.
     */
    public static GridBagConstraints newGridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight,
            double weightx, double weighty, int anchor, int fill, Insets isnets, int ipadx, int ipady) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = gridx;
        gridBagConstraints.gridy = gridy;
        gridBagConstraints.gridwidth = gridwidth;
        gridBagConstraints.gridheight = gridheight;
        gridBagConstraints.weightx = weightx;
        gridBagConstraints.weighty = weighty;
        gridBagConstraints.anchor = anchor;
        gridBagConstraints.fill = fill;
        gridBagConstraints.insets = isnets;
        gridBagConstraints.ipadx = ipadx;
        gridBagConstraints.ipady = ipady;

        return (gridBagConstraints);
    }

}
