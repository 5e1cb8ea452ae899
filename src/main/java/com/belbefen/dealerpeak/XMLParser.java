/*
 * Two independent helpers: one reads a stream fully into a UTF-8 string, the other parses a string
 * into a DOM Document.
 */
package com.belbefen.dealerpeak;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a request template from a stream and parses an XML reply into a DOM document.
 */
public class XMLParser {

    public String convertStreamToString(InputStream is) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] b = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; data is copied in
            // chunks of up to 4096 bytes.
            while ((n = is.read(b)) > 0)
                out.write(b, 0, n);
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // A read or decoding failure yields an empty string rather than an exception, and the
            // finally block closes the stream either way.
            return "";
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Returns null when the text is not well-formed XML. */
    public Document getDomElement(String xml) {
        try {
            // The factory's defaults are used, so namespaces are not processed.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource(new StringReader(xml));
            return db.parse(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
