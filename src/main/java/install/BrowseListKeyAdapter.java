/*
 * Forwards key presses on the directory dialog's browse list to that dialog's list key handler.
 */
package install;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class BrowseListKeyAdapter extends KeyAdapter {
	final DirectoryDialog dd;

	public void keyPressed(KeyEvent e){
		dd.lstBrowseList_keyPressed(e);
	}

	BrowseListKeyAdapter(DirectoryDialog dd) {
		this.dd = dd;
	}
}
