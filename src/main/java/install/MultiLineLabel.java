/*
 * Draws text split into lines on a canvas, left, centred or right aligned, and vertically centred
 * unless told otherwise. setLabel rebuilds the line list, which getPreferredSize and paint both
 * read.
 */
package install;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A label of several lines: the text is split at each '\n', and '\r' is dropped.
 */
public class MultiLineLabel extends Canvas {
    static final int MARGIN = 10;
    Vector lines = new Vector();
    int alignment = Label.LEFT;
    /**
     * Any value but 0 centres the lines vertically.
     */
    int yAlignment = 1;

    public MultiLineLabel(String text) {
        this(text, Label.LEFT);
    }

    public MultiLineLabel(String text, int alignment) {
        this.alignment = alignment;
        setLabel(text);
    }

    public void setLabel(String text) {
        lines.removeAllElements();
        // Newlines come back as tokens so empty lines survive: a newline right after another, or
        // at the very start since last begins as a newline, adds an empty line, so a, newline,
        // newline, b gives the lines a, empty, b, while a trailing newline adds nothing.
        StringTokenizer st = new StringTokenizer(text == null ? "" : text.replace("\r", ""), "\n", true);
        String last = "\n";
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (!token.equals("\n"))
                lines.addElement(token);
            else if (last.equals("\n"))
                lines.addElement("");
            last = token;
        }
        invalidate();
        repaint();
    }

    /**
     * 0: the lines start at the top; otherwise they are centred.
     */
    public void setYAlignment(int yAlignment) {
        this.yAlignment = yAlignment;
        repaint();
    }

    public Dimension getPreferredSize() {
        // Before a font is set, the size is measured with a 12-point Dialog font.
        FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : new java.awt.Font("Dialog", 0, 12));
        int width = 0;
        for (int i = 0; i < lines.size(); i++)
            width = Math.max(width, fm.stringWidth((String) lines.elementAt(i)));
        return new Dimension(width + 2 * MARGIN, lines.size() * fm.getHeight() + 2 * MARGIN);
    }

    public void paint(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        Dimension size = getSize();
        // When the lines are taller than the canvas this start is negative and the top lines are
        // clipped.
        int y = yAlignment == 0 ? MARGIN : (size.height - lines.size() * fm.getHeight()) / 2;
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            int x = MARGIN;
            if (alignment == Label.CENTER)
                x = (size.width - fm.stringWidth(line)) / 2;
            else if (alignment == Label.RIGHT)
                x = size.width - MARGIN - fm.stringWidth(line);
            g.drawString(line, x, y + fm.getAscent());
            y += fm.getHeight();
        }
    }
}
