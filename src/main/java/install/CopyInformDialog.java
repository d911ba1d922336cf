/*
 * A small progress dialog that shows which package is being installed and which file is being
 * copied. Callers create it, show it, then update its two stacked labels through setPackageInfo
 * and setFileInfo as work proceeds. Closing the window only disposes it; it reports no result.
 */
package install;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowEvent;

public class CopyInformDialog extends Dialog {
	Panel panel1 = new Panel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	Label lbPackageInfo = new Label();
	Label lbFileInfo = new Label();

	public CopyInformDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
			jbMyInit();

			add(panel1, BorderLayout.NORTH);
			// pack sizes the dialog from getPreferredSize, which is fixed at 300 by 150, so it
			// replaces the 300 by 100 size set in jbMyInit.
			pack();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	public CopyInformDialog( Frame parent){
		this(parent,stTitle,false);
	}

	public CopyInformDialog(Frame parent,boolean modal){
		this(parent,stTitle,modal);
	}

	public CopyInformDialog(Frame parent,String title){
		this(parent,title,false);
	}

	/**
	 * Default title used by the constructors that take none.
	 */
	static String stTitle="Copy Files...." ;

	public void setPackageInfo( String packageName){
		lbPackageInfo.setText("Install "+packageName+"...") ;
	}

	public void setFileInfo( String fileName){
		lbFileInfo.setText("Copy File \""+fileName+"\"...");
	}

	void jbInit() throws Exception{
		panel1.setBackground(null);
		 super.setBackground(null);
		 this.setBackground(null);
		panel1.setLayout(verticalFlowLayout1);
		panel1.add(lbPackageInfo, null);
		panel1.add(lbFileInfo, null);
	}

	void jbMyInit() throws Exception{
		this.setSize(300,100);
		this.setResizable(false);
		lbPackageInfo.setBackground(null);
		lbFileInfo.setBackground(null);
	}

//for mywindow event handling..
	protected void processWindowEvent(WindowEvent e) {
		// Closing the window disposes the dialog with no confirmation.
		if(e.getID() == WindowEvent.WINDOW_CLOSING ) {
			cancel();
		}
		super.processWindowEvent(e);
	}

	void cancel(){
		dispose();
	}

	public Dimension preferredSize(){
		Tool.stdout("CopyInformDialog-getPreferredSize is called");
		return( new Dimension(300,150) );
	}

	public Dimension getPreferredSize(){
		return( preferredSize() );
	}

	/**
	 * Demo that steps through 4 packages of 3 files each, pausing 500 ms per file, about 6 seconds
	 * in all, then exits the VM.
	 */
	public static void main( String args[]){
		Frame f=new Frame("test it");
		f.setBackground(Color.black);
		f.setSize(300,400);
		f.show();

		CopyInformDialog ci=new CopyInformDialog(f,false);
		ci.setSize(200,100);
		ci.show();

		String p1="Package ";
		String p2="File ";
		for(int i=0;i<4;i++)
		{
			ci.setPackageInfo(p1+i);
			for(int j=0;j<3;j++)
			{
				ci.setFileInfo(p2+j);
				try{
				ci.repaint();
				Thread.sleep(500); 
      				}catch(Exception e){}
			}	
		}
		ci.dispose();
		System.exit(0);
	}

}
