/*
 * Forwards key presses on the directory dialog's New Dir button to its key handler.
 */
package install;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NewDirKeyAdapter extends KeyAdapter {
	final DirectoryDialog dd;

	public void keyPressed(KeyEvent e){
		dd.btnNewDir_keyPressed(e);
	}

	NewDirKeyAdapter(DirectoryDialog dd) {
		this.dd = dd;
	}
}
