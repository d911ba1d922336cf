package config;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.util.Vector;

/**
 * Column heads above rows, one row selectable. Each row keeps the key prefix it was added with
 * and is keyed by its position: prefix + 1, prefix + 2, ...
 */
public class SimpleGrid extends Panel {
    static final int CELL_CHARS = 22;
    String[] columnHeads;
    Vector keyPrefixes = new Vector();
    Vector rows = new Vector();
    Label lbHead = new Label();
    List lsRows = new List();
    Dimension minSize;

    /**
     * width and height: the least size the grid asks its container for.
     */
    public SimpleGrid(String[] columnHeads, int width, int height) {
        this.columnHeads = columnHeads;
        minSize = new Dimension(width, height);
        Font font = new Font("Monospaced", Font.PLAIN, 12);
        lbHead.setFont(new Font("Monospaced", Font.BOLD, 12));
        lbHead.setText(format(columnHeads));
        lsRows.setFont(font);
        lsRows.setMultipleMode(false);
        setLayout(new BorderLayout());
        add(lbHead, BorderLayout.NORTH);
        add(lsRows, BorderLayout.CENTER);
    }

    private static String format(String[] cells) {
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < cells.length; i++) {
            String cell = cells[i] == null ? "" : cells[i];
            line.append(cell);
            for (int k = cell.length(); k < CELL_CHARS; k++)
                line.append(' ');
            line.append(' ');
        }
        return line.toString();
    }

    /**
     * Copies the cells; missing ones are kept as empty text.
     */
    public void addRow(String keyPrefix, String[] cells) {
        String[] row = new String[columnHeads.length];
        for (int i = 0; i < row.length; i++)
            row[i] = (cells != null && i < cells.length && cells[i] != null) ? cells[i] : "";
        keyPrefixes.addElement(keyPrefix);
        rows.addElement(row);
        lsRows.add(format(row));
    }

    public void removeAllRows() {
        rows.removeAllElements();
        keyPrefixes.removeAllElements();
        lsRows.removeAll();
    }

    public int getCount() {
        return rows.size();
    }

    /**
     * {key, cells...}, or null past the end.
     */
    public String[] getRow(int i) {
        if (i < 0 || i >= rows.size())
            return null;
        String[] cells = (String[]) rows.elementAt(i);
        String[] row = new String[cells.length + 1];
        row[0] = keyPrefixes.elementAt(i) + Integer.toString(i + 1);
        System.arraycopy(cells, 0, row, 1, cells.length);
        return row;
    }

    public String[] getSelectedData() {
        int i = lsRows.getSelectedIndex();
        if (i < 0 || i >= rows.size())
            return null;
        return ((String[]) rows.elementAt(i)).clone();
    }

    public void removeSelectedData() {
        int i = lsRows.getSelectedIndex();
        if (i < 0 || i >= rows.size())
            return;
        rows.removeElementAt(i);
        keyPrefixes.removeElementAt(i);
        lsRows.remove(i);
    }

    /**
     * The index of the first row whose cell in that column equals value, or -1.
     */
    public int searchFor(int column, String value) {
        for (int i = 0; i < rows.size(); i++) {
            String[] cells = (String[]) rows.elementAt(i);
            if (column < cells.length && cells[column].equals(value))
                return i;
        }
        return -1;
    }

    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        return new Dimension(Math.max(d.width, minSize.width), Math.max(d.height, minSize.height));
    }
}
