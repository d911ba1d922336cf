/*
 * A directory chooser for drive-letter paths, usable as a modal or modeless dialog. The list shows
 * either the drive view (A:, B: and each existing drive from C: to Z:) or the subdirectories of
 * currentDir, headed by '..' or '<All Drives>'. Choosing an entry by mouse release or Enter
 * changes currentDir, rewrites the path field and rebuilds the list through initBrowseList.
 * Callers may call setCurrentDir after construction to start inside a folder, then show the dialog
 * and read getResult, which holds the path text only if OK was pressed. In applet mode each
 * file-touching method first asks for file access from whichever browser security API is present.
 */
package install;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import config.DataCollectionPage;
import config.MainFrame;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import netscape.security.PrivilegeManager;

public class DirectoryDialog extends Dialog {
	Panel panel1 = new Panel();
	PaneLayout paneLayout1 = new PaneLayout();
	Panel pnLeftTop = new Panel();
	Panel pnLeftBottom = new Panel();
	Panel pnRight= new Panel();
	BorderLayout borderLayout1 = new BorderLayout();
	Label label1 = new Label();
	List lstBrowseList = new List();
	BorderLayout borderLayout3 = new BorderLayout();
	Label label3 = new Label();
	TextField tfSelected = new TextField();
	Frame frame;

	public DirectoryDialog( Frame f, String title, boolean modal) {
		super(f, title, modal);
		frame = f;
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
			myInit();

			add(panel1);
			pack();
			// As an applet whose frame is not a MainFrame, the dialog centers on the applet;
			// otherwise it centers on the given frame.
			if( !Context.isApplication() && !(f instanceof MainFrame) ){
			    Tool.centerComponent(Context.getApplet(),this);
			}else{
			    Tool.centerComponent(f,this);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	public DirectoryDialog( Frame f){
		this(f,"",false);
	}

	public DirectoryDialog( Frame f, boolean modal){
		this(f,"",modal);
	}

	public DirectoryDialog( Frame f, String title){
		this(f,title,false);
	}
//Component initialization
	void jbInit() throws Exception{
		panel1.setLayout(paneLayout1);
		pnLeftTop.setLayout(borderLayout1);
		pnRight.setLayout(gridBagLayout1);
		label1.setText("Browse the" +
		    " Directory:");
		label1.setBackground(SystemColor.control);
		paneLayout1.setGap(6);
		pnLeftBottom.setLayout	(borderLayout3);
		label3.setText("Selected Path:");
		label3.setBackground(SystemColor.control);
		tfSelected.setColumns(20);
		lstBrowseList.addMouseListener(new BrowseListMouseAdapter(this));
		btnNewDir.setName("btnNewDir");
		btnNewDir.setLabel("New Dir");
		btnNewDir.addKeyListener(new NewDirKeyAdapter(this));
		btnNewDir.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnNewDir_actionPerformed(e);
			}
		});
		btnOk.setName("btnOk");
		btnOk.setLabel("OK");
		btnOk.addKeyListener(new OkKeyAdapter(this));
		btnOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnOk_actionPerformed(e);
			}
		});
		btnCancel.setName("btnCancel");
		btnCancel.setLabel("Cancel");
		btnCancel.addKeyListener(new CancelKeyAdapter(this));
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnCancel_actionPerformed(e);
			}
		});
		lstBrowseList.addKeyListener(new BrowseListKeyAdapter(this));
		pnLeftTop.add(label1, BorderLayout.NORTH);
		pnLeftTop.add(lstBrowseList, BorderLayout.CENTER);
		pnLeftBottom.add(label3, BorderLayout.NORTH);
		pnLeftBottom.add(tfSelected, BorderLayout.CENTER);
		// pnRight is split off the right of the list pane with a 0.3 share, and pnLeftBottom off
		// its bottom with about a 0.2 share.
		panel1.add(pnLeftTop , new PaneConstraints("panel3", "panel3", "Root", 0.5f));
		panel1.add(pnRight , new PaneConstraints("panel4", "panel3", "Right", 0.3f));
		pnRight.add(btnNewDir, DataCollectionPage.newGridBagConstraints(0, 1, 1, 1, 0, 0
		    ,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH
		    ,new Insets(0,0,0,0),0,0));
		pnRight.add(btnOk, DataCollectionPage.newGridBagConstraints(0, 2, 2, 1, 0, 0
		    ,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH
		    ,new Insets(0,0,0,0),0,0));
		pnRight.add(btnCancel, DataCollectionPage.newGridBagConstraints(0, 3, 1, 1, 0, 0
		    ,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH
		    ,new Insets(0,0,0,0),0,0));
		panel1.add(pnLeftBottom , new PaneConstraints("panel5", "panel3", "Bottom", 0.19999999f));
	}

//for myWindowsEvent
	protected void processWindowEvent(WindowEvent e) {
		if(e.getID() == WindowEvent.WINDOW_CLOSING ) {
			cancel();
		}
		super.processWindowEvent(e);
	}

	void cancel(){
		dispose();
	}
//my init
	File currentDir = null;
	/**
	 * List entry that moves to the parent directory; the mouse handler compares against the same
	 * literal.
	 */
	static String UPPER_DIR = "..";
	/**
	 * Drive roots found by getAvailableDrives, stored without a trailing separator, for example
	 * "C:".
	 */
	Vector drives = new Vector();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	Button btnNewDir = new Button();
	Button btnOk = new Button();
	Button btnCancel = new Button();

	/**
	 * Probes C: through Z: and records each that exists; A: and B: are not probed here and are
	 * listed unchecked in the drive view.
	 */
	void getAvailableDrives(){
	    if(Context.isApplet())
            {
              // Tries the Microsoft security API first; any Throwable, including a missing class,
              // falls back to the Netscape privilege request, and failure of both is ignored, so
              // the file calls below may still be refused.
              try {
                   if (Class.forName("com.ms.security.PolicyEngine") != null) {
                        PolicyEngine.assertPermission(PermissionID.SYSTEM);
                }
              } catch (Throwable e) {
                   try {
                        if (Class.forName("netscape.security.PrivilegeManager") != null) {
                                 PrivilegeManager.enablePrivilege("UniversalFileAccess");
                        }
                   } catch (Throwable e2) {}
               }
           }

		for( char c='C'; c<='Z'; c++ ){
		    File f=new File(c+":");
		    if( f.exists() ){
		        drives.addElement(f.toString());
		    }
		}
	}

	/**
	 * Appends to the list, so callers clear it first. With currentDir null it shows the drive
	 * view; otherwise the navigation entry, then each subdirectory with a trailing separator, such
	 * as "src\".
	 */
	void initBrowseList(){
	    if(Context.isApplet())
            {
              try {
                   if (Class.forName("com.ms.security.PolicyEngine") != null) {
                        PolicyEngine.assertPermission(PermissionID.SYSTEM);
                }
              } catch (Throwable e) {
                   try {
                        if (Class.forName("netscape.security.PrivilegeManager") != null) {
                                 PrivilegeManager.enablePrivilege("UniversalFileAccess");
                        }
                   } catch (Throwable e2) {}
               }
           }

		// The list is hidden while it is filled and shown again at the end.
		lstBrowseList.hide();
		if( currentDir != null ){
			// A root such as C:\ has no parent, so it offers <All Drives> instead of .., and only
			// when at least one drive was found.
			if( currentDir.getParent() != null ){
			    lstBrowseList.add(UPPER_DIR);
			}else if( drives.size() != 0 ){
			    lstBrowseList.add("<All Drives>");
			}
			// list() returns null for an unreadable directory, which then lists no subdirectory.
			String[] arr = currentDir.list();
			int len = (arr == null) ? 0 : arr.length;
			for( int i=0; i<len; i++ ){
			    if(new File(currentDir.toString(),arr[i]).isDirectory()){
					lstBrowseList.add(arr[i]+File.separator);
				}
			}
		}else{
			int size = drives.size();
			// With no drives found the drive view stays empty.
			if( size != 0 ){
				lstBrowseList.add("A:"+File.separator);
				lstBrowseList.add("B:"+File.separator);
				for( int i=0; i<size; i++ ){
					lstBrowseList.add((String)drives.elementAt(i)+File.separator);
				}
			}
		}
		lstBrowseList.show();
	}

	/**
	 * Runs from the constructor while currentDir is still null, so the dialog opens on the drive
	 * view with an empty path field.
	 */
	void myInit(){
            getAvailableDrives();
			initBrowseList();
			if( currentDir == null ){
				tfSelected.setText("");
			}else{
				tfSelected.setText(currentDir.getAbsolutePath());
			}
	}

//	for BrowseListMouseAdapter
	void lstBrowseList_mouseReleased(MouseEvent e) {
		// Serves both real mouse releases and the synthetic one sent on Enter; each branch sets
		// currentDir and the path field, clears the list and rebuilds it.
		String str = lstBrowseList.getSelectedItem();
		if( str != null ){
			if( str.equals("..") ){
			    // A path ending in a separator is trimmed by one character before its parent is
			    // taken; otherwise currentDir's own parent is used.
			    String s = currentDir.getAbsolutePath();
			    String parent = null;
			    if( s.endsWith(File.separator) ){
			    	s = s.substring(0,s.length()-1);
			    	parent = (new File(s)).getParent();
			    }else{
			    	parent = currentDir.getParent();
			    }
			    currentDir = new File(parent);
			    // The path field is kept ending in a separator so later entry names can be
			    // appended directly; a root parent like C:\ already has one.
			    if( parent.endsWith(File.separator) ){
			    	tfSelected.setText(currentDir.getAbsolutePath());
			    }else{
			    	tfSelected.setText(currentDir.getAbsolutePath()+File.separator);
			    }
				lstBrowseList.removeAll();
				System.runFinalization();
				System.gc();
				initBrowseList();
			}else if( str.equals("<All Drives>") ){
				tfSelected.setText("");
				currentDir = null;
				lstBrowseList.removeAll();
				System.runFinalization();
				System.gc();
				initBrowseList();
			}else{
			    // The chosen entry is appended to the path field text: "C:\dev\" plus "src\" gives
			    // "C:\dev\src\"; in the drive view the field is empty, so "D:\" becomes the whole
			    // path.
			    String s = tfSelected.getText();
			    if( s == null ){
					return;
				}
				if( s.length() == 0 ){
				    s = str;
				}else{
				    s = s + str;
				}
				tfSelected.setText(s);
				File f = new File(s);
				currentDir = f;
				lstBrowseList.removeAll();
				System.runFinalization();
				System.gc();
				initBrowseList();
			}
		}
	}
// btnNewDir
	void btnNewDir_actionPerformed(ActionEvent e) {
	    if(Context.isApplet())
            {
             try {
                   if (Class.forName("com.ms.security.PolicyEngine") != null) {
                        PolicyEngine.assertPermission(PermissionID.SYSTEM);
                }
              } catch (Throwable e1) {
                   try {
                        if (Class.forName("netscape.security.PrivilegeManager") != null) {
                                 PrivilegeManager.enablePrivilege("UniversalFileAccess");
                        }
                   } catch (Throwable e2) {e2.printStackTrace();}
               }
           }
		// The dialog is modal, so show blocks until it closes and getResult is read afterwards.
		NewDirDialog dlg = new NewDirDialog(frame,"Make New Directory",true);
		dlg.show();
		String s = dlg.getResult();
		// The new directory is made under currentDir; the drive view has none to make it in.
		if( s != null && currentDir != null ){
			File f = new File(currentDir.getAbsolutePath(),s);
			// On success the new name is appended to the list without a rebuild; if mkdir fails,
			// for example because the name exists, nothing changes.
			if( f.mkdir() ){
			    lstBrowseList.add(s+File.separator);
			}
		}
	}

	void btnCancel_actionPerformed(ActionEvent e) {
		dispose();
	}

	String result = null;
	/**
	 * The result is the path field text as it stands, including anything typed by hand; Cancel and
	 * window close leave it null.
	 */
	void btnOk_actionPerformed(ActionEvent e) {
		this.result = tfSelected.getText();
		dispose();
	}

	public String getResult(){
		return result;
	}

	/**
	 * Returns false and leaves the dialog unchanged when neither path nor any ancestor is an
	 * existing directory; otherwise shows the nearest such directory, so C:\a\b with only C:\a
	 * existing shows C:\a\.
	 */
	public boolean setCurrentDir( String path ){
	    if(Context.isApplet())
            {
              try {
                   if (Class.forName("com.ms.security.PolicyEngine") != null) {
                        PolicyEngine.assertPermission(PermissionID.SYSTEM);
		}
	      } catch (Throwable e) {
                   try {
		        if (Class.forName("netscape.security.PrivilegeManager") != null) {
				 PrivilegeManager.enablePrivilege("UniversalFileAccess");
    			}
	           } catch (Throwable e2) {}
               }
          }

		Tool.stdout("setCurrentDir:"+path);
		File f = new File(path);
		// This local shadows the field and is copied into it only once a directory is found.
		File currentDir = null;
		if( !f.exists() || !f.isDirectory() ){
			// walk up to the nearest existing directory
			String parent;
			File myFile;
			while( (parent = f.getParent()) != null ){
			    myFile = null;
			    f = new File(parent);
				if( f.exists() && f.isDirectory() ){
					currentDir = f;
					break;
				}
			}
			myFile = null;
			System.runFinalization();
			System.gc();
		}else{
			currentDir = f;
		}
		if( currentDir == null )
			return false;
		this.currentDir = currentDir;
		// Clears entries from an earlier view, such as the drive view built in the constructor.
		if( lstBrowseList.countItems() != 0 ){
			lstBrowseList.removeAll();
			System.runFinalization();
			System.gc();
		}
		initBrowseList();
		path = currentDir.getAbsolutePath();
		if( !path.endsWith(File.separator) )
			path=(path+File.separator);
		tfSelected.setText(path);
		return true;
	}
//handle key event
	void lstBrowseList_keyPressed(KeyEvent e) {
		// Enter becomes a MOUSE_RELEASED event on the list, so the mouse adapter opens the
		// selected entry just as a click does.
		if( e.getKeyCode() == e.VK_ENTER ){
			MouseEvent event = new MouseEvent((Component)e.getSource()
			    ,MouseEvent.MOUSE_RELEASED,e.getWhen(),0,0,0,1,false );
			lstBrowseList.dispatchEvent(event);
		}
	}

	void btnNewDir_keyPressed(KeyEvent e) {
		// Enter on a focused button runs the same action as clicking it.
		if( e.getKeyCode() == e.VK_ENTER ){
			btnNewDir_actionPerformed(new ActionEvent(e.getSource()
			    ,ActionEvent.ACTION_PERFORMED
				,((Button)e.getSource()).getLabel()) );
		}
	}

	void btnOk_keyPressed(KeyEvent e) {
		if( e.getKeyCode() == e.VK_ENTER ){
			btnOk_actionPerformed(new ActionEvent(e.getSource()
			    ,ActionEvent.ACTION_PERFORMED
				,((Button)e.getSource()).getLabel()) );
		}
	}

	void btnCancel_keyPressed(KeyEvent e) {
		if( e.getKeyCode() == e.VK_ENTER ){
			btnCancel_actionPerformed(new ActionEvent(e.getSource()
			    ,ActionEvent.ACTION_PERFORMED
					,((Button)e.getSource()).getLabel()) );
		}
	}
}
