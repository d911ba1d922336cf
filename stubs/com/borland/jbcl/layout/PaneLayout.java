// Stand-in for the JBuilder class library's PaneLayout, which no registry serves.
// The Root pane fills the container; each later pane is cut, in the order the panes were
// added, from the pane it names (the root when that one is not placed yet), on its side,
// and takes its proportion of that pane's width or height.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Components and their constraints sit in two parallel vectors at the same index, and adding a
 * component again replaces its entry. layoutContainer first works out every pane, cutting each
 * from a rectangle that later cuts go on shrinking, and only then sets the bounds. The preferred
 * size stacks all preferred heights with a gap after each and takes the widest width, whatever the
 * split.
 */
public class PaneLayout implements LayoutManager2 {
    Vector components = new Vector();
    Vector constraints = new Vector();
    int gap = 0;

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void addLayoutComponent(Component comp, Object constraint) {
        if (constraint instanceof PaneConstraints) {
            removeLayoutComponent(comp);
            components.addElement(comp);
            constraints.addElement(constraint);
        }
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        int i = components.indexOf(comp);
        if (i != -1) {
            components.removeElementAt(i);
            constraints.removeElementAt(i);
        }
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        Dimension size = parent.getSize();
        Rectangle root = new Rectangle(in.left, in.top, size.width - in.left - in.right,
                size.height - in.top - in.bottom);
        Hashtable panes = new Hashtable();
        String rootName = null;

        for (int i = 0; i < components.size(); i++) {
            PaneConstraints pc = (PaneConstraints) constraints.elementAt(i);
            Rectangle pane;
            if (rootName == null || PaneConstraints.ROOT.equalsIgnoreCase(pc.position)) {
                pane = root;
                rootName = pc.name;
            } else {
                Rectangle from = (Rectangle) panes.get(pc.splitComponentName);
                if (from == null)
                    from = (Rectangle) panes.get(rootName);
                pane = cut(from, pc.position, pc.proportion);
            }
            panes.put(pc.name, pane);
        }
        for (int i = 0; i < components.size(); i++) {
            PaneConstraints pc = (PaneConstraints) constraints.elementAt(i);
            ((Component) components.elementAt(i)).setBounds((Rectangle) panes.get(pc.name));
        }
    }

    // Takes the new pane off one side of "from", which keeps the rest.
    private Rectangle cut(Rectangle from, String position, float proportion) {
        Rectangle pane = new Rectangle(from);
        if (PaneConstraints.TOP.equalsIgnoreCase(position) || PaneConstraints.BOTTOM.equalsIgnoreCase(position)) {
            pane.height = Math.round(from.height * proportion);
            from.height = Math.max(0, from.height - pane.height - gap);
            if (PaneConstraints.TOP.equalsIgnoreCase(position))
                from.y += pane.height + gap;
            else
                pane.y = from.y + from.height + gap;
        } else {
            pane.width = Math.round(from.width * proportion);
            from.width = Math.max(0, from.width - pane.width - gap);
            if (PaneConstraints.LEFT.equalsIgnoreCase(position))
                from.x += pane.width + gap;
            else
                pane.x = from.x + from.width + gap;
        }
        return pane;
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        int width = 0, height = 0;
        for (int i = 0; i < components.size(); i++) {
            Dimension d = ((Component) components.elementAt(i)).getPreferredSize();
            width = Math.max(width, d.width);
            height += d.height + gap;
        }
        return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container parent) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container parent) {
        return 0.5f;
    }

    public void invalidateLayout(Container parent) {
    }
}
