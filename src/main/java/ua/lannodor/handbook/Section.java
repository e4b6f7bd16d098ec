/*
 * Builds a tree of book sections recursively from XML elements. Each node keeps its element, its
 * title and one child Section per nested section element, one level deeper than its parent.
 */
package ua.lannodor.handbook;

import android.text.SpannableString;
import android.text.Spanned;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Section {

    private Element content;
    private String title = "";
    private int level;
    private final ArrayList<Section> sections = new ArrayList<>();

    /**
     * Gives a placeholder with null content, an empty title and no children; the adapters leave
     * such entries unclickable.
     */
    public Section() {
    }

    public Section(Element content, int level) {
        this.content = content;
        this.level = level;
        for (Node node = content.getFirstChild(); node != null; node = node.getNextSibling()) {
            if ("title".equals(node.getNodeName())) {
                // Only direct children are checked, and if several title children exist, the last
                // one wins.
                title = node.getTextContent().trim();
            } else if ("section".equals(node.getNodeName())) {
                sections.add(new Section((Element) node, level + 1));
            }
        }
    }

    public String getTitleString() {
        return title;
    }

    public Spanned getTitleSpanned() {
        return new SpannableString(title);
    }

    public Element getContent() {
        return content;
    }

    public ArrayList<Section> getSections() {
        return sections;
    }

    public int getLevel() {
        return level;
    }
}
