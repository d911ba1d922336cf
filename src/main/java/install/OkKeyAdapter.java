/*
 * Forwards key presses on the directory dialog's OK button to its OK key handler.
 */
package install;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class OkKeyAdapter extends KeyAdapter {
	final DirectoryDialog dd;

	public void keyPressed(KeyEvent e){
		dd.btnOk_keyPressed(e);
	}

	OkKeyAdapter(DirectoryDialog dd) {
		this.dd = dd;
	}
}
