/*
 * Forwards mouse releases on the directory dialog's browse list to its handler, which opens the
 * selected entry.
 */
package install;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BrowseListMouseAdapter extends MouseAdapter {
	final DirectoryDialog dd;

	public void mouseReleased(MouseEvent e) {
	    dd.lstBrowseList_mouseReleased(e);
	}

	BrowseListMouseAdapter(DirectoryDialog dd) {
		this.dd = dd;
	}
}
