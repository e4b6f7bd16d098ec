/*
 * Loads an XML book from a stream and writes each base64 binary element as an image file under
 * Path.IMAGE_DIR. It returns the first body element as a root Section at level -1, so the body's
 * direct sections sit at level 0.
 */
package ua.lannodor.handbook;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ua.lannodor.handbook.exception.BookException;

public class Book {
    public static Section read(InputStream in) throws BookException {
        Element body;
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            body = (Element) document.getElementsByTagName("body").item(0);
            NodeList binaries = document.getElementsByTagName("binary");
            new File(Path.IMAGE_DIR).mkdirs();
            for (int i = 0; i < binaries.getLength(); i++) {
                Element binary = (Element) binaries.item(i);
                // Each image file is named by its id attribute, so a later binary with the same id
                // overwrites an earlier one.
                try (FileOutputStream out = new FileOutputStream(Path.IMAGE_DIR + binary.getAttribute("id"))) {
                    out.write(Base64.decode(binary.getTextContent(), Base64.DEFAULT));
                }
            }
        } catch (Exception e) {
            throw new BookException("The book can't be read: " + e.getMessage());
        }
        // A document with no body element, such as "<FictionBook/>", parses fine but gets item(0)
        // == null and is rejected here, after its images were already written.
        if (body == null) {
            throw new BookException("The book has no body");
        }
        return new Section(body, -1);
    }
}
