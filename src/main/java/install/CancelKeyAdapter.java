/*
 * Forwards key presses on the directory dialog's Cancel button to its Cancel key handler.
 */
package install;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CancelKeyAdapter extends KeyAdapter {
	final DirectoryDialog dd;

	public void keyPressed(KeyEvent e){
		dd.btnCancel_keyPressed(e);
	}

	CancelKeyAdapter(DirectoryDialog dd) {
		this.dd = dd;
	}
}
