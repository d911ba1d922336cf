/*
 * Panel that asks whether to add shortcuts to this computer and, if so, which JVM directory to
 * use. Two checkboxes in one group act as radio buttons. "Do not add" starts selected, and it
 * keeps the directory label, field and Browse button disabled. Choosing "Add" enables that row.
 * Browse asks for a path and writes it into the field. getJVMPath returns the normalized field
 * text only while "Do not add" is unselected; otherwise it returns null.
 */
package install;

import config.DataCollectionPage;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class PanelInstallJavaGuiExecuteMode extends Panel
{
	CheckboxGroup checkboxGroup1 = new CheckboxGroup();
	Checkbox cbRemoteBrowser = new Checkbox();
	Checkbox cbLocalJVM = new Checkbox();
	Label lbDirectoryJVM = new Label();
	TextField tfDirectory = new TextField();
	Button btnBrowse = new Button();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	public PanelInstallJavaGuiExecuteMode()
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		cbRemoteBrowser.setCheckboxGroup(checkboxGroup1);
		cbRemoteBrowser.setLabel("Do Not add shortcuts to my computer");
		// Starting selected means the directory row below starts disabled as well.
		cbRemoteBrowser.setState(true);
		cbRemoteBrowser.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent event)
			{
				cbRemoteBrowser_itemStateChanged(event);
			}
		});
				setLayout(gridBagLayout1);
		cbLocalJVM.setCheckboxGroup(checkboxGroup1);
		cbLocalJVM.setLabel("Add shortcuts to my computer");
		cbLocalJVM.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent event)
			{
				cbLocalJVM_itemStateChanged(event);
			}
		});
		lbDirectoryJVM.setEnabled(false);
		lbDirectoryJVM.setText("JVM Directory");
		btnBrowse.setEnabled(false);
		btnBrowse.setLabel("Browse");
		btnBrowse.addKeyListener(new KeyAdapter() { public void keyPressed(KeyEvent e)
			{ btnBrowse_keyPressed(e); } });
		btnBrowse.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				btnBrowse_actionPerformed(event);
			}
		});

		// When a JavaSoft path is known, the field is pre-filled with its bin subdirectory, for
		// example a path P gives P\bin; otherwise it stays empty.
		String ntJavaSoftPath = PackageManager.getNtJavaSoftPath();
		if (ntJavaSoftPath != null)
		{
			tfDirectory.setText(ntJavaSoftPath + "\\bin");
		}
		tfDirectory.setEnabled(false);
		tfDirectory.setColumns(25);
		// Rows 0 and 1 hold the choices and span two columns. Row 2 holds the label, the field
		// that stretches horizontally, and Browse, set off by 10 pixels on the left.
		this.add(cbRemoteBrowser, DataCollectionPage.newGridBagConstraints(0, 0, 2, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(cbLocalJVM, DataCollectionPage.newGridBagConstraints(0, 1, 2, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,0,0),
			0, 0));
		this.add(lbDirectoryJVM, DataCollectionPage.newGridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,0,0,0),
			0, 0));
		this.add(tfDirectory, DataCollectionPage.newGridBagConstraints(1, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10,0,0,0),
			0, 0));
		this.add(btnBrowse, DataCollectionPage.newGridBagConstraints(2, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,10,0,0), 0, 0));
	}

	/**
	 * Each checkbox handler sets the directory row from its own box's state, so clicking either
	 * box gives the same enabled state: enabled exactly when "Add shortcuts" is chosen.
	 */
	void cbLocalJVM_itemStateChanged(ItemEvent event)
	{
		if (cbLocalJVM.getState() == true)
		{
			lbDirectoryJVM.enable();
			tfDirectory.enable();
			btnBrowse.enable();
		}
		else
		{
			lbDirectoryJVM.disable();
			tfDirectory.disable();
			btnBrowse.disable();
		}
	}

	void btnBrowse_actionPerformed(ActionEvent event)
	{
		String returnedPath = null;
		
		String jvmPath = tfDirectory.getText();
		// An empty field is passed as null, so askForPath gets no starting path.
		if ((jvmPath == null) || (jvmPath.length() == 0))
		{
			jvmPath = null;
		}
		returnedPath = PanelInstallPaths.askForPath(event, jvmPath);
			
		// A null or empty answer leaves the field as it was; any other answer replaces its text.
		if (returnedPath == null ||
			returnedPath.length() == 0)
		{
		}
		else
		{
			tfDirectory.setText(returnedPath);
		}
	}

	void cbRemoteBrowser_itemStateChanged(ItemEvent event)
	{
		if (cbRemoteBrowser.getState() == false)
		{
			lbDirectoryJVM.enable();
			tfDirectory.enable();
			btnBrowse.enable();
		}
		else
		{
			lbDirectoryJVM.disable();
			tfDirectory.disable();
			btnBrowse.disable();
		}
	}

	/**
	 * Returns null while "Do not add shortcuts" is selected; otherwise the field text after
	 * Tool.normalizePath.
	 */
	public String getJVMPath() 
	{
		String str = null;

		if (cbRemoteBrowser.getState() == false)
		{
			str = Tool.normalizePath(tfDirectory.getText());
		}
		return(str);
	}


  public Dimension preferredSize(){
	return getPreferredSize();
  }
  /**
   * Lays the directory row side by side: widths add up plus a 20-pixel margin, and heights add up.
   * Parts 80, 200 and 60 wide give 360.
   */
  public Dimension getPreferredSize(){
    Dimension dim1 = lbDirectoryJVM.preferredSize();
    Dimension dim2 = tfDirectory.preferredSize();
    Dimension dim3 = btnBrowse.preferredSize();

		int width = dim1.width + dim2.width + dim3.width + 20;
		int height = dim1.height + dim2.height + dim3.height;

	Tool.stdout("PanelInstallJavaGuiExecuteMode:getPreferredSize-" +
		width + "," + height);

	return (new Dimension(
		width,
		height));
  }

  public Dimension minimumSize(){
	Tool.stdout("PanelInstallJavaGuiExecuteMode:minimumSize");
	return null;
  }
  public Dimension getMinimumSize(){
	return minimumSize();
  }

/**
 * Enter on the focused Browse button acts like a click.
 */
void btnBrowse_keyPressed(KeyEvent e) 
{
	if (e.getKeyCode() == KeyEvent.VK_ENTER) 
	{
		btnBrowse_actionPerformed( new 
			ActionEvent( e.getSource(), //source
				     ActionEvent.ACTION_PERFORMED, //ID
				     ((Button) (e.getSource())).getLabel() //command
				   )
		       );
	}
	return;
}


}
