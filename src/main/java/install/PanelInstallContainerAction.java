/*
 * Drives the installing stage of an installer wizard. When running as an applet, run() first asks
 * for file and exec permission, then hands over to the nested PanelInstallAction. That class
 * copies each selected package's files, writes the uninstall and bookkeeping files, and runs each
 * package's install options. A column of step labels is recolored as currentLabelArrayIndex
 * advances. Progress lives in static fields shared by every instance: actionStep separates the
 * first action() call from later ones, currentInstallOptionIndex records which package's options
 * run next, and afterInstalledFinished blocks further steps once the finishing work has run.
 */
package install;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import config.IniFile;
import config.MainFrame;
import config.MessageDialog;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.zip.ZipInputStream;

import netscape.security.PrivilegeManager;

public class PanelInstallContainerAction extends PanelInstallParent implements Runnable
{
	/**
	 * Set once by myInit during construction; run(), getNextPanel(), colorComplete() and paint()
	 * all forward to it, so they need a fully built object.
	 */
	PanelInstallAction piAction=  null;
	static final String stBannerName="INSTALLING";
	/**
	 * Written after every record of the component list and the uninstall script, so those files
	 * use the host platform's line ending.
	 */
	static final String EOL= System.getProperty("line.separator");
	/**
	 * Index of the package whose install options run next; it stays on a package that returned its
	 * own page, so doNextInstallOptions can step past it with a pre-increment.
	 */
	static int currentInstallOptionIndex=0;
	/**
	 * -1 before action() starts, so repaint() marks no label; then 0 during Copy Files, 1 after
	 * it, 2 after the install options, and colorComplete may raise it to the last label.
	 */
	static int currentLabelArrayIndex= -1;
	/**
	 * Set true at the end of doAfterInstallOptions; from then on doNextInstallOptions returns null
	 * without running anything.
	 */
	static boolean afterInstalledFinished= false;

	/**
	 * 0 until the first action() call has copied files; afterwards action() goes straight to
	 * doAfterCopyFiles.
	 */
	static int actionStep= 0;
	public void run()
	{
		// In an applet, asks the Microsoft policy engine for system and exec rights; when that
		// class can't be loaded, Class.forName throws, the catch tries Netscape's
		// PrivilegeManager, and if that fails too only a message is printed and the action still
		// runs.
		if(Context.isApplet()== true) // Get permission when running as Applet.
		{
			try {
			if(Class.forName("com.ms.security.PolicyEngine")!= null)
			{
				PolicyEngine.assertPermission(PermissionID.SYSTEM);
				PolicyEngine.assertPermission(PermissionID.EXEC);
			}
			}
			catch(Throwable e)
			{
				try {
				if(Class.forName("netscape.security.PrivilegeManager")!= null)
				{
					PrivilegeManager.enablePrivilege("UniversalFileAccess");
					PrivilegeManager.enablePrivilege("UniversalExecAccess");
				}
				}
				catch(Throwable ex )
				{
					System.err.println("PanelInstallContainerAction::run-permission assert fails");
				}
			}
		}

		// Does the install work on this thread: the first call copies files, later calls run only
		// the post-copy work (see action()).
		piAction.action();
	}

	public PanelInstallContainerAction()
	{
		super(stBannerName);
		myInit();
	}

	public PanelInstallContainerAction(String stButtonBanner, ActionListener actionListener)
	{
		this();
		// Runs after this(), so the step-label panel is already in place when the button group is
		// built.
		initButtonGroup(null, null,stButtonBanner, actionListener);
	}

	private void myInit()
	{
		// The same object is passed as both owner and parent: owner is used for page changes and
		// the exit button, parent is handed to install classes and to MainFrame.
		PanelInstallAction pia= new PanelInstallAction(this, this);
		addToRightClient(pia);
		piAction= pia;
		repaint();
	}

	public PanelInstallParent getNextPanel()
	{
		// Resumes the install options after a page returned by an install class; returns the next
		// such page, or null when none is left or the finishing step has already run.
		return piAction.doNextInstallOptions();
	}

	public void colorComplete()
	{
		// Moves the highlight one label on, but never past the last label.
		piAction.colorComplete();
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		// Reapplies the step-label colors and fonts on every paint; this calls the nested class's
		// own repaint(), not AWT's.
		piAction.repaint();
	}
	protected void initKeyListeners(ActionListener actionListener)
	{
		// Without a listener no key handler is created and keyListeners is left as it was.
		if(actionListener!= null)
		{
			keyListeners= new KeyAdapter[1];
			keyListeners[0]= new KeyAdapter()
			{
					public void keyPressed(KeyEvent ke)
					{
						buttonExitPressed(ke);

					}

			};
		}
	}
				/**
				 * Enter on a focused button acts as a click: an ACTION_PERFORMED event carrying
				 * the button's label as its command goes to exitButtonListener. The key source
				 * must be a Button, or the cast throws ClassCastException.
				 */
				void buttonExitPressed(KeyEvent ke)
				{
					if(ke.getKeyCode()== KeyEvent.VK_ENTER)
					{
						ActionEvent ae= new ActionEvent(ke.getSource(), ActionEvent.ACTION_PERFORMED, ((Button)ke.getSource()).getLabel());
						exitButtonListener.actionPerformed(ae);
					}
				}

	/**
	 * Step-label panel that also carries out the install work, reading and advancing the outer
	 * class's static progress fields.
	 */
	static class PanelInstallAction extends Panel
	{
		VerticalFlowLayout verticalFlowLayout2= new VerticalFlowLayout();
		/**
		 * One label per step in display order; its length, 3 or 4, bounds currentLabelArrayIndex.
		 */
		Label[] labelArrays= null;
		/**
		 * Both colors start black, so until a setter changes them, reached steps stand out only by
		 * the bold font that repaint() gives them.
		 */
		Color inactiveText= Color.black;
		Color activeText= Color.black;
		/**
		 * Holds the options of the last package that doInstallOptions ran.
		 */
		String[] stInstallOptions;
		PanelInstallContainerAction parent= null;

	// Object reference to PanelInstallContainerAction
	final PanelInstallContainerAction owner;

		public PanelInstallAction(PanelInstallContainerAction owner, PanelInstallContainerAction parent)
		{
			this.owner= owner;
		  this.parent= parent;
			initializeComponents();
		}

		/**
		 * The array is sized for Copy Files, Update System Information and Complete, plus
		 * Configure when configuration should run and can be configured from memory.
		 */
		private void initializeComponents()
		{
			  int size= 3;
			  if(PackageManager.getShouldRunConfigure()== true &&
					PackageManager.couldConfigureFromMemory()== true)
			  {
				size++;
			  }
			  labelArrays= new Label[size];
			this.setLayout(verticalFlowLayout2);

			  int i= 0;
			  Label label= new Label("Copy Files");
			  label.setName("Copy Files");
			  this.add(label, null);
			  labelArrays[i++]= label;
			  PackageManager.getLocalOsName();
				label= new Label("Update System Information");
			  this.add(label, null);
			  labelArrays[i++]= label;

			  // Must give the same answer as the sizing test above, so that every slot is filled
			  // exactly once.
			  if(PackageManager.getShouldRunConfigure()== true &&
					PackageManager.couldConfigureFromMemory()== true)
			  {
				label= new Label("Configure");
				label.setName("Configure");
				this.add(label, null);
				labelArrays[i++]= label;
			  }
			  label= new Label("Complete");
			  label.setName("Complete");
			  this.add(label, null);
				labelArrays[i++]= label;

		}

		private void copyFilesFromZipFile(ZipInputStream zin, String stArchiveEntry,
			String[] fileList, int begin, int end, String toDir)
		{
			Tool.copyFileFromZipFile(zin, stArchiveEntry, fileList, begin, end, toDir, true);
		}

		private void duplicateFile(InputStream inputStream, String toDir,	String destination)
		{
			Tool.duplicateFile(inputStream, toDir, destination, true);
		}

		private InputStream openInputStream(String toDir, String fileName)
		{
			return Tool.openInputStream(toDir, fileName);
		}

		/**
		 * Shows a non-modal progress dialog, then copies each selected package's listed files from
		 * the source directory installPath[0] into that package's target,
		 * installPath[virtualPathId]. The file list picks the mode: a data[0] ending in zip, in
		 * any case, means extract the names data[2..] using data[1] as the archive entry; an empty
		 * data[0] with a null data[1] means copy the loose files data[2..] one by one.
		 */
		private void copyFiles()
		{
		Frame parentFrame= Context.getFrame();
		CopyInformDialog cid= new CopyInformDialog(parentFrame, false);
		cid.setSize(300,100);
		if(Context.isApplication())
		{
			Tool.centerComponent(parentFrame, cid);
		}
		else
		{
			Tool.centerComponent(Context.getApplet(), cid);
		}
			cid.show();
		  String [] stPackageNames= PackageManager.getPackageNames();
			boolean[]   bInstalled= PackageManager.getIsInstalled();
			int l= bInstalled.length;
			String[] installPath= PackageManager.getInstallPath();

			ZipInputStream zin= null;
			InputStream inputStream= null;
			for(int i= 0; i< l; i++)
			{
				if(bInstalled[i]== true)
				{

					if((Platform.getLocalOsName().startsWith("LINUX")== true) && (Context.isApplication()== true))
						{
							Tool.centerComponent(parentFrame, cid);
						}
					cid.setPackageInfo(stPackageNames[i]);
					int virtualPathId;
				String[]  data= PackageManager.getPackageFiles(i);
				// A package with no file list, or with a null first entry, is logged and skipped
				// before its path id is read.
				if(data== null || data[0]== null)
				{
						Tool.stdout("PanelInstallContainerAction:copyFiles(file "+ stPackageNames[i]+ ")");
						continue;
				}
				else
				{
						virtualPathId= PackageManager.getVirtualPathId(i);
				}
					int length= data.length;
					Tool.stdout("data[0]-"+ data[0]);
					// Example: data {"pkg.zip", e, "a", "b"} passes e as the archive entry, with 2
					// and 4 as bounds, so a and b are extracted into the target path.
					if(data[0].toUpperCase().endsWith("ZIP")== true)
					{
						// The archive is read from installPath[0] whatever the package's target
						// path is.
						inputStream= openInputStream(installPath[0], data[0]);
						if(inputStream!= null)
						{
						zin= new ZipInputStream(inputStream);
						copyFilesFromZipFile(zin, data[1], data, 2, data.length, installPath[virtualPathId]);
						// Both streams are closed and cleared for each package, so the next
						// package opens its own; a failure while closing is only printed.
						try {
							zin.close();
								inputStream.close();
								zin= null;
								inputStream= null;
							}
							catch(Exception ze)
							{
								ze.printStackTrace();
							}
						}
					}
					else if(data[0].length()== 0 && data[1]== null)
					{
						for(int k= 2; k< length; k++)
						{
							if((Platform.getLocalOsName().startsWith("LINUX")== true) && (Context.isApplication()== true))
							{
								Tool.centerComponent(parentFrame, cid);
							}
							cid.setFileInfo(data[k]);
								inputStream= openInputStream(installPath[0],
									data[k]);
								if(inputStream!= null)
								{
									Tool.stdout("duplicate files-"+ data[k]);
									duplicateFile(inputStream, installPath[virtualPathId], data[k]);
									try {
									inputStream.close();
									}
									catch(Exception e)
									{
										e.printStackTrace();
									}
									inputStream= null;
									Tool.delay(50);
								}
						}
					}
					else
					{
						System.err.println("PanelInstallContainerAction:copy files fail -"+ ((data[0]== null)? "NULL":data[0])+ ","+
													((data[1]== null)? "NULL":data[1]));
					}
			}
			}// for(int i ...
			cid.dispose();

			invalidate();
		validate();

		System.runFinalization();
		System.gc();
		}

	/**
	 * After the same applet permission request as run(), limited to file access, writes one
	 * "name,path" line per selected package, using the package's target root from its virtual path
	 * id. Example: package Agent with id 2 writes "Agent," + installPath[2] + EOL. writeBytes
	 * keeps only the low byte of each char.
	 */
	private void createInstalledComponentDescription()
	{
		if(Context.isApplet()== true) // Get permission when running as Applet.
		{
			try {
			if(Class.forName("com.ms.security.PolicyEngine")!= null)
			{
				PolicyEngine.assertPermission(PermissionID.SYSTEM);
			}
			}
			catch(Throwable e)
			{
				try {
				if(Class.forName("netscape.security.PrivilegeManager")!= null)
				{
					PrivilegeManager.enablePrivilege("UniversalFileAccess");
				}
				}
				catch(Throwable ex )
				{
					ex.printStackTrace();
				}
			}
		}
		String fileName= PackageManager.getInstallComponentFileName();
		Tool.stdout("CreateInstalledComponentDescriptions-fileName(" + fileName+ ")");

		File file= new File(fileName);
		// RandomAccessFile in rw mode doesn't truncate, so an old file is deleted first; otherwise
		// a shorter list would leave stale bytes behind. When there is no old file, its parent
		// directories are created instead.
		if(file.exists()== true)
		{
			file.delete();
		}
		else
		{
			File parentFile= new File(file.getParent());
			parentFile.mkdirs();
		}
		RandomAccessFile raf;
		String[] packageNames= PackageManager.getPackageNames();
		boolean[] installed= PackageManager.getIsInstalled();
		String[] installPath= PackageManager.getInstallPath();
		int k;
		int len= installed.length;
		try {
			raf= new RandomAccessFile(fileName, "rw");
			for(int i= 0; i< len; i++)
			{
				if(installed[i]== true)
				{
					k= PackageManager.getVirtualPathId(i);
					raf.writeBytes(packageNames[i]+","+ installPath[k]+ EOL);
				}
			}
			raf.close();
		}
		catch(IOException ioe)
		{
			System.err.println("PanelInstallContainerAction:createInstalledComponentDescription- open "+ fileName);
		}
	}

	/**
	 * Builds commonPath + "uninstall.htm" from the template remove.htm, inserting a COMMONPATH
	 * parameter just before the closing applet tag so the applet on that page receives commonPath.
	 */
	private void createUninstallHTML()
	{
		if(Context.isApplet()== true) // Get permission when running as Applet.
		{
			try {
			if(Class.forName("com.ms.security.PolicyEngine")!= null)
			{
				PolicyEngine.assertPermission(PermissionID.SYSTEM);
			}
			}
			catch(Throwable e)
			{
				try {
				if(Class.forName("netscape.security.PrivilegeManager")!= null)
				{
					PrivilegeManager.enablePrivilege("UniversalFileAccess");
				}
				}
				catch(Throwable ex )
				{
					ex.printStackTrace();
				}
			}
		}

		String commonPath= PackageManager.getCommonInstallPath();
		String stContent= Tool.readFile("remove.htm");
		if(stContent== null)
		{
			System.err.println("PanelInstallContaiinerAction:createUninstallHTML fails");
			return;
		}

		StringBuffer sb= new StringBuffer(stContent);
		int i;
		// The upper-case tag is tried first, then the lower-case one; the template needs one of
		// them, since an index of -1 makes insert throw.
		if((i= sb.toString().indexOf("</APPLET>"))== -1)
		{
			i= sb.toString().indexOf("</applet>");
		}
		sb.insert(i,"<PARAM NAME='COMMONPATH' VALUE='"+ commonPath+ "'>");

		RandomAccessFile raf= null;
		try {
			// The name is built by plain concatenation, so commonPath must already end with a
			// separator; the error message below adds one only for display.
			File file= new File(commonPath+ "uninstall.htm");
			if(file.exists()== true)	file.delete();
			raf= new RandomAccessFile(file.getAbsolutePath(), "rw");

			raf.writeBytes(sb.toString());
			raf.close();
		}
		catch(IOException ioe)
		{
			System.err.println("PanelInstallContainerAction:createUninstallHtml-I/O error" +
				commonPath+ File.separator+ "uninstall.htm");
			ioe.printStackTrace();
		}
	}


	/**
	 * Writes commonPath + "uninstall.scp", one "kind,argument" record per line, ending with a
	 * "reboot" or "promptclose" line. Records come in this order: global uninstall options,
	 * per-package options mapped to commonPath, the uninstall page, copied files, the component
	 * list, agent configuration files, install.jar, install paths from index 1 up, and then the
	 * status file on non-Windows hosts.
	 */
	private void createUninstallScript()
	{
		if(Context.isApplet()== true) // Get permission when running as Applet.
		{
			try {
			if(Class.forName("com.ms.security.PolicyEngine")!= null)
			{
				PolicyEngine.assertPermission(PermissionID.SYSTEM);
			}
			}
			catch(Throwable e)
			{
				try {
				if(Class.forName("netscape.security.PrivilegeManager")!= null)
				{
					PrivilegeManager.enablePrivilege("UniversalFileAccess");
				}
				}
				catch(Throwable ex )
				{
					ex.printStackTrace();
				}
			}
		}

		String commonPath= PackageManager.getCommonInstallPath();
		PackageManager.getPackageNames();
		boolean[] installed= PackageManager.getIsInstalled();
		String[] installPath= PackageManager.getInstallPath();
		int k;
		int len= installed.length;
		RandomAccessFile raf= null;
		String stJavaBinFile= null;
		try {
			File file= new File(commonPath+ "uninstall.scp");
			if(file.exists()== true)	file.delete();
			raf= new RandomAccessFile(file.getAbsolutePath(), "rw");
			Enumeration e;
			// Only the option lines depend on this test; the deletion records below are written in
			// every case.
			if(PackageManager.shouldCreateUinstallScript())
			{
				e= PackageManager.getAllUninstallOption();
				while(e.hasMoreElements())
				{
					raf.writeBytes( ((String)(e.nextElement()))+ EOL);
				}

				String[] uninstallOptions;
				for(int i= 0; i< len; i++)
				{
					if(installed[i]== true)
					{
						if((uninstallOptions= PackageManager.getUninstallOptions(i))!= null)
						{
							k= PackageManager.getVirtualPathId(i);
							String[] fromTo= new String[2];
							// From
							fromTo[0]= Tool.simplizePath(installPath[k]);
							// To
							fromTo[1]= Tool.simplizePath(commonPath);
							// Rewrites the option's argument from the package's install root to
							// commonPath before it is written; the element is overwritten in the
							// array that getUninstallOptions returned.
							uninstallOptions[1]= PackageManager.virtualPackage2Real(uninstallOptions[1],fromTo);
							raf.writeBytes( uninstallOptions[0]+ ","+ uninstallOptions[1]+ EOL);
						}
					}
				}
			}

			raf.writeBytes("D"+ ","+ commonPath+ "uninstall.htm"+EOL);
			e= PackageManager.getAllCopiedFiles();
			String stCopiedFileName;
			while(e.hasMoreElements())
			{
				stCopiedFileName= (String)e.nextElement();
				// Any copied path containing install.jar is held back from the list, and only the
				// last such path is kept for the removal step near the end.
				if(stCopiedFileName.indexOf("install.jar")== -1) // Ommit install.jar (it will be delete in next step)
				{
					raf.writeBytes("D"+ ","+ stCopiedFileName+EOL);
				}
				else
				{
					stJavaBinFile= stCopiedFileName;
				}
			}

			raf.writeBytes("D"+ ","+ PackageManager.getInstallComponentFileName()+EOL);

			String driveName= PackageManager.getWin32BackendInstallDrive();
			String fileConfiguration= null;
			String directoryLog= null;
			String directoryDat= null;
			// A non-empty Win32 backend drive selects backslash paths under agentPath; otherwise
			// forward slashes are used.
			if(driveName!= null && driveName.length()!= 0)
			{
				fileConfiguration= Tool.normalizePath(PanelInstallPaths.agentPath)+ "GuiRM\\cfg\\agent.ini";
				directoryLog= Tool.normalizePath(PanelInstallPaths.agentPath)+ "GuiRM\\log";
				directoryDat= Tool.normalizePath(PanelInstallPaths.agentPath)+ "GuiRM\\dat";
			}
			else
			{
				fileConfiguration= Tool.normalizePath(PanelInstallPaths.agentPath)+ "GuiRM/cfg/agent.ini";
				directoryLog= Tool.normalizePath(PanelInstallPaths.agentPath)+ "GuiRM/log";
				directoryDat= Tool.normalizePath(PanelInstallPaths.agentPath)+ "GuiRM/dat";
			}
			System.out.println("IniFile = "+ fileConfiguration);
			
			// Backend: the ini file is always listed, and log and dat only when
			// isInstalledRaidManager() is true; front-end: all three are listed only when
			// couldConfigure() is true.
			if(driveName!= null && driveName.length()!= 0) // Backend
			{
				raf.writeBytes("D"+ ","+ fileConfiguration+EOL);
				if(PackageManager.isInstalledRaidManager())
				{
					raf.writeBytes("D"+ ","+ directoryLog+EOL);
					raf.writeBytes("D"+ ","+ directoryDat+EOL);
				}
			}
			else	// Front-end
			{
				if(PackageManager.couldConfigure()== true)
				{
					raf.writeBytes("D"+ ","+ fileConfiguration+EOL);
					raf.writeBytes("D"+ ","+ directoryLog+EOL);
					raf.writeBytes("D"+ ","+ directoryDat+EOL);
				}
			}

////////////////////////////////////////////////////////////////////////////////
// Delete install.jar file later
////////////////////////////////////////////////////////////////////////////////
			if(stJavaBinFile!= null)
			{
				// install.jar comes after the other files. With a native remove command it becomes
				// a kind 1 record, with the path quoted if it holds a space, e.g. 1,cmd "C:\a
				// b\install.jar"; without one it is an ordinary D record.
				String stNativeRemoveCommand= PackageManager.getNativeRemoveCommand();
				if(stNativeRemoveCommand!= null && stNativeRemoveCommand.length()!= 0)
				{
					if(stJavaBinFile.indexOf(' ')!= -1)
					{
					raf.writeBytes("1"+ ","+ stNativeRemoveCommand+ " "+ "\""+ stJavaBinFile+ "\""+ EOL);
				}
				else
				{
					raf.writeBytes("1"+ ","+ stNativeRemoveCommand+ " "+ stJavaBinFile+ EOL);
				}
				}
				else
				{
				raf.writeBytes("D"+ ","+ stJavaBinFile+EOL);
				}
			}
////////////////////////////////////////////////////////////////////////////////
// Delete install paths
////////////////////////////////////////////////////////////////////////////////
			String[] pathNames= PackageManager.getInstallPath();
			// Starts at 1, so installPath[0], the copy source, is never listed for deletion.
			for(int i= 1; i< pathNames.length; i++)
			{
				raf.writeBytes("D"+ ","+ Tool.simplizePath(pathNames[i])+EOL);
			}
////////////////////////////////////////////////////////////////////////////////
// Delete temporary initializing/deinitializing status file
////////////////////////////////////////////////////////////////////////////////
		if(Platform.getLocalOsName().startsWith("WINDOW")!= true)
		{
			raf.writeBytes("D"+ ","+ "/usr/hybrid/initfail"+EOL);
		}
			if(PackageManager.shouldRebootPrompt()== true)
				raf.writeBytes("reboot"+EOL);
			else
				raf.writeBytes("promptclose"+EOL);
			raf.close();
		}
		catch(IOException ioe)
		{
			System.err.println("PanelInstallContainerAction:createUninstallScript fals-"+
				commonPath+ File.separator+ "uninstall.scp");
		}
	}
	/**
	 * When enabled, writes the local host's IP address as HOST1 in the PRIMARY section of
	 * agentPath's GuiRM agent.ini; every exception, including a failed host lookup, is swallowed.
	 */
	private void createDefaultConfigureFile()
	{
		if(PackageManager.shouldCreateDefaultConfigureFile()== true)
		{
		if(Context.isApplet()== true) // Get permission when running as Applet.
		{
			try {
			if(Class.forName("com.ms.security.PolicyEngine")!= null)
			{
				PolicyEngine.assertPermission(PermissionID.SYSTEM);
			}
			}
			catch(Throwable e)
			{
				try {
				if(Class.forName("netscape.security.PrivilegeManager")!= null)
				{
					PrivilegeManager.enablePrivilege("UniversalFileAccess");
				}
				}
				catch(Throwable ex )
				{
				}
			}
		}

		try  {
			File rootfile;
			String fileName;
			String absolutePath;
			// A Win32 backend install drive selects the Windows style configuration path
			rootfile= new File(PackageManager.getWin32BackendInstallDriveFromMemory()+
				":"+ File.separator);
			// Example: with drive D from memory the probe is "D:" + separator; if that directory
			// exists, the backslash path is used.
			if(rootfile.isDirectory() && rootfile.exists())
			{
					absolutePath= Tool.normalizePath(PanelInstallPaths.agentPath);
					fileName= absolutePath+ "GuiRM\\cfg\\agent.ini";
			}
				else
			{
					absolutePath= Tool.normalizePath(PanelInstallPaths.agentPath);
					fileName= absolutePath + "GuiRM/cfg/agent.ini";
			}
			Tool.stdout("createDefaultConfigureFile:fileName-"+ fileName);

			IniFile ini= new IniFile(fileName);
			String stHost1=(InetAddress.getLocalHost()).getHostAddress();
			ini.WritePrivateProfileString("PRIMARY", "HOST1", stHost1);
			ini.save();
		}
		catch(Exception exception) {
		}
	}
	}

		/**
		 * For install paths 1 and 2 that are installed, writes the path text into /usr/.iftgui.ini
		 * and /usr/.iftagent.ini respectively, with c: prepended on Windows, and registers each
		 * file through addCopiedFiles.
		 */
		private void createPathDescription()
		{
		if(Context.isApplet()== true) // Get permission when running as Applet.
		{
			try {
			if(Class.forName("com.ms.security.PolicyEngine")!= null)
			{
				PolicyEngine.assertPermission(PermissionID.SYSTEM);
			}
			}
			catch(Throwable e)
			{
				try {
				if(Class.forName("netscape.security.PrivilegeManager")!= null)
				{
					PrivilegeManager.enablePrivilege("UniversalFileAccess");
				}
				}
				catch(Throwable ex )
				{
					ex.printStackTrace();
				}
			}
		}

		String[] stFileName= new String[2];
		stFileName[1]= File.separator+ "usr"+ File.separator+ ".iftagent.ini";
		stFileName[0]= File.separator+ "usr"+ File.separator+ ".iftgui.ini";

		String[] installPath= PackageManager.getInstallPath();
		FileWriter[] fileWriter= new FileWriter[2];
		try {
			for(int i= 0; i< 2; i++)
			{
			if(PackageManager.getLocalOsName().toUpperCase().startsWith("WINDOW")== true)
				{
					stFileName[i]= "c:"+ stFileName[i];
				}

			if(PackageManager.isPathInstalled(i+ 1)== true)
			{
				PackageManager.addCopiedFiles(stFileName[i]);
				fileWriter[i]= new FileWriter(stFileName[i]);
				// Only the path text is written, with no line ending.
				fileWriter[i].write(installPath[i+ 1]);
				fileWriter[i].close();
				}
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		}

		private void createProperties()
		{
		if(Context.isApplet()== true) // Get permission when running as Applet.
		{
			try {
			if(Class.forName("com.ms.security.PolicyEngine")!= null)
			{
				PolicyEngine.assertPermission(PermissionID.SYSTEM);
			}
			}
			catch(Throwable e)
			{
				try {
				if(Class.forName("netscape.security.PrivilegeManager")!= null)
				{
					PrivilegeManager.enablePrivilege("UniversalFileAccess");
				}
				}
				catch(Throwable ex )
				{
					ex.printStackTrace();
				}
			}
		}

		try {
			String stFileName= "/usr/hybrid/.install.ini";
			File file= new File("C:\\");
			if(file.exists()){
				stFileName="C:"+stFileName.replace('/',File.separatorChar);
			}
			OutputStreamWriter osw= new FileWriter(stFileName);
			String stWrite= "ProductName="+PackageManager.getName("JavaGUI")+"\r";
			osw.write(stWrite,0, stWrite.length());
			osw.close();
			PackageManager.addCopiedFiles(stFileName);
		}
		catch(Exception ioe)
		{
			ioe.printStackTrace();
		}
	}

	/**
	 * Order matters: the path and properties files are registered with addCopiedFiles before
	 * createUninstallScript enumerates getAllCopiedFiles.
	 */
	private void createInternalFiles()
	{
		createInstalledComponentDescription();
		createPathDescription();
		createProperties();
		createUninstallScript();
	}

	/**
	 * Runs after the options loop. It writes the internal files and moves the highlight from 1 to
	 * 2, which is Configure when there are 4 labels and Complete when there are 3. Then it closes
	 * the browser dialog in an applet, reports that configuration is skipped, or opens the
	 * configuration frame with parent as its first action.
	 */
	private void doAfterInstallOptions()
	{
			createInternalFiles();
			currentLabelArrayIndex++;
			repaint(); // last one complete color.
			Tool.delay(1000);
			if(PackageManager.getShouldRunConfigure()== false)
			{
				if(Context.isApplet()== true)
				{
					closeBrowserDialog();
				}
			}
			else
			{
			if(PackageManager.couldConfigure()== false)
			{
				MessageDialog md= new MessageDialog(Context.getFrame(), "Install",
																				 "No agents or NPC.Skip configuration");
				md.show();
			}
			else
			{
				MainFrame.staticInitialize();
				MainFrame.addAction(parent);
					MainFrame.showFrameByIndex(0);// 0 index means the first added item
				}
			}
			afterInstalledFinished= true;
	}

	/**
	 * Runs one install option. For kind "0", stExecute names a class, created with its no-arg
	 * constructor, that must implement InstallInterface. A startInstall result of 0 makes that
	 * object the next page, so it must also be a PanelInstallParent; 1 means no page; anything
	 * else is logged. Other kinds return null, and load or cast errors propagate to the caller.
	 */
	private PanelInstallParent executeAction(String type, String stExecute, String installRoot) throws Exception
	{
			Class c= null;
			int result;
			PanelInstallParent pinstallParent= null;
			InstallInterface installInterface= null;
			String commonPath= PackageManager.getCommonInstallPath();
			Tool.stdout("executeAction:"+ stExecute);

			if(type.equals("0"))// Java class
			{
						String stClassName= stExecute;
						String stArguments= null;
						int index;
						if((index= stClassName.indexOf(' '))!= -1)
						{
							// Splits at the first space only: "pkg.Setup -q x" gives the class
							// pkg.Setup and the arguments "-q x".
							stArguments= stClassName.substring(index+ 1);
							stClassName= stClassName.substring(0,index);
						}
						c= Class.forName(stClassName);
					installInterface= (InstallInterface)(c.newInstance());
						result= installInterface.startInstall(this.parent, stArguments, installRoot);
						if(result== 0)
						{
							pinstallParent= (PanelInstallParent)installInterface;
						}
						else if(result== 1)
						{
							pinstallParent= null;
						}
						else
						{
						System.err.println("Execute class "+ stClassName+ " fails");
						}
			}
			else if(type.equals("1"))// Script commands
			{
						// Kind "1": the command text is mapped from the package root to
						// commonPath, then split on the platform path separator and each part run
						// in turn; e.g. "a;b" on Windows runs a, then b.
						String stExecuteCommand= stExecute;

						String[] fromTo= new String[2];
						// From
						fromTo[0]= Tool.simplizePath(installRoot);
						// To
						fromTo[1]= Tool.simplizePath(commonPath);

						if((stExecuteCommand= PackageManager.virtualPackage2Real(stExecute,fromTo))== null)
						{
							System.err.println("PanellInstallContainerAction:doInstallOptions(bad "+
								installRoot+ ")");
						}
						else
						{
				StringTokenizer st= new StringTokenizer(stExecuteCommand, System.getProperty("path.separator"));
				while(st.hasMoreElements()== true)
				{
					Tool.exec2(st.nextToken());
				}
						}
			}
			return pinstallParent;
	}

	/**
	 * Runs the install options of each selected package from index begin onward. The first option
	 * that throws stops the loop, but doAfterInstallOptions still runs. A Java class that answers
	 * with a page of its own stops the loop at once: its page is returned, and its getNextPanel()
	 * call goes on with the next package.
	 */
	private PanelInstallParent doInstallOptions(int begin)
	{
			PanelInstallParent pinstallParent= null;
		  String [] stPackageNames= PackageManager.getPackageNames();
			boolean[]   bInstalled= PackageManager.getIsInstalled();
			String[] installPath= PackageManager.getInstallPath();
		int len= bInstalled.length;
		for(int i= begin; i< len; i++)
		{
			Tool.stdout("PackageName["+ i+ "]:="+ stPackageNames[i]+" status:"+
								((bInstalled[i]==true)?"true" : "false"));

				if(bInstalled[i]== true)
				{
				String[]  data= PackageManager.getInstallOptions(i);
				if(data== null)
				{
						Tool.stdout("PanelInstallContainerAction:doInstallOptions(file "+ stPackageNames[i]+ ")");
					}
					else
					{
					stInstallOptions= data;
					try {
					// Kind and command are trimmed, and the install root passed on is the
					// package's target path.
					pinstallParent= executeAction(data[0].trim(), data[1].trim(),
						installPath[PackageManager.getVirtualPathId(i)]);
					// The index isn't advanced on this return. Example: begin 0 and package 1
					// returns a page; the index goes from 0 to 1 and stays there, and
					// doNextInstallOptions then starts at 2.
					if(pinstallParent!= null)
						return pinstallParent;
					}
					catch(Exception e)
					{
						System.err.println("1 "+data[1]+ " fails");
						e.printStackTrace();
						break;
					}
				}
				}
				// Advanced for every package passed over, selected or not, so it tracks i as long
				// as begin equals it.
				currentInstallOptionIndex++;
			}
			doAfterInstallOptions();
			return pinstallParent;
	}

	// return 1 means ok
	private int doAfterCopyFiles()
	{
			int result= 1;
			// Post-copy work: the uninstall page and default configuration come first, then the
			// options loop from package 0; a page returned by an install class is shown through
			// owner.
			createUninstallHTML();
			createDefaultConfigureFile();
			currentInstallOptionIndex= 0;
			PanelInstallParent pip= doInstallOptions(currentInstallOptionIndex);
			if(pip!= null)
				owner.goToContainer(pip);
			return result;
	}

	public PanelInstallParent doNextInstallOptions()
	{
		// Once the options are finished there is nothing next; the finishing step runs once.
		if(afterInstalledFinished)
			return null;
		// The pre-increment steps past the package whose page has just finished.
		return doInstallOptions(++currentInstallOptionIndex);
	}

	/**
	 * The first call highlights Copy Files, copies, and then highlights Update System Information.
	 * On Windows it then switches to a PanelInstallContainerJavaGuiExecuteMode page instead of
	 * continuing; elsewhere it runs the post-copy work at once. actionStep then becomes 1, so any
	 * later call runs only doAfterCopyFiles.
	 */
	public void action()
	{
		if(actionStep== 0)
		{
		  currentLabelArrayIndex= 0;
		  repaint();
 			Tool.delay(1000);	// For display Label,
 			copyFiles();

			currentLabelArrayIndex++;
			repaint();
 			Tool.delay(1000);	// For display Label,

			if(Platform.getLocalOsName().startsWith("WINDOW"))
			{
				PanelInstallParent pip= new PanelInstallContainerJavaGuiExecuteMode();
				if(pip!= null)
				{
					// The exit button is passed to the new page only when both its label and its
					// listener are set.
					if(owner.exitButtonString!= null && owner.exitButtonListener!= null)
					pip.saveExitButtonListener(owner.exitButtonString, owner.exitButtonListener);
					owner.goToContainer(pip);
				}
			}
			else
			{
			doAfterCopyFiles();
			}
			actionStep++;
		}
		else
		{
			doAfterCopyFiles();
		}
	}

	public void colorComplete()
	{
		// With no Configure label, Complete is already the current one.
		if(currentLabelArrayIndex< labelArrays.length- 1)
			currentLabelArrayIndex++;
	}

	/**
	 * Lays out the labels again and reapplies their colors whenever the panel is moved or resized.
	 */
	public void reshape(int x, int y, int width, int height)
	{
		super.reshape(x, y, width, height);
		invalidate();
		validate();
		repaint();
	}

	/**
	 * Marks labelArrays[0..index-1] in inactiveText and labelArrays[index] in activeText. An index
	 * of -1 marks nothing. The index must stay below labelArrays.length.
	 */
	public void repaint()
	{
	int i= currentLabelArrayIndex;
	Component component;
	boolean SunRedrawForJDK103= false;
	// Under a Microsoft VM each changed label is also told to repaint itself; other VMs rely on
	// the property change alone.
	if(Platform.getJavaVendor().startsWith("MICROSOFT")== true)
	{
		SunRedrawForJDK103= true;
	}
	for(int j= 0; j< i; j++)
	{
		component= labelArrays[j];
		component.setForeground(inactiveText);
		component.setFont(new Font("Dialog", Font.BOLD, 12));
		if(SunRedrawForJDK103== true)
			component.repaint();
	}

	if(i>= 0)
	{
		component= labelArrays[i];
		component.setForeground(activeText);
		component.setFont(new Font("Dialog", Font.BOLD, 12));
		if(SunRedrawForJDK103== true)
			component.repaint();
	}
	}

	public Color getInactiveText()
	{
		return inactiveText;
	}
	public void setInactiveText(Color inactiveText)
	{
		this.inactiveText= inactiveText;
	}
	public Color getActiveText()
	{
		return this.activeText;
	}
	public void setActiveText(Color activeText)
	{
		this.activeText= activeText;
	}
	public void setTextColor(Color inactiveText, Color activeText)
	{
		this.inactiveText= inactiveText;
		this.activeText= activeText;
	}
	} // End of class PanelInstallAction
}
