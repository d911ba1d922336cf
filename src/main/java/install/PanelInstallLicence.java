/*
 * Shows licence text in a multi-line label that fills the panel. The text is the default until a
 * file name is given. That file is read, and if the result is null or empty, it is read again
 * under the lower-cased name. The text is then aligned to the top.
 */
package install;

import java.awt.BorderLayout;
import java.awt.Panel;

public class PanelInstallLicence extends Panel
{

	public PanelInstallLicence()
	{
		try
		{
			jbInit();
			jbMyInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public PanelInstallLicence(String stLicenceFile)
	{
		try
		{
			jbInit();
			jbMyInit();
			jbInitLicence(stLicenceFile);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		this.setLayout(borderLayout1);

		this.add(lbLicence, BorderLayout.CENTER);

	}

	private void jbMyInit()
	{
	}

	private void jbInitLicence(String stLicenceFile)
	{
		String fileContent = Tool.readFile(stLicenceFile);
		if ((fileContent == null) || (fileContent.length() == 0))
		{
			fileContent = Tool.readFile(stLicenceFile.toLowerCase());
		}
		lbLicence.setLabel(fileContent);
		// align text to the top
		lbLicence.setYAlignment(0);
	}

	BorderLayout borderLayout1 = new BorderLayout();
	MultiLineLabel lbLicence = new MultiLineLabel("You are lucky");


}
