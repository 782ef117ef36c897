/*
 * Reads a list of pageContent attribute values from an XML file in the app's private files
 * directory and caches them in a static list. getContentDatas parses only while the cache is
 * empty, collecting the attribute from each Node start tag in document order. destroyDatas clears
 * and drops the list and then exits the process.
 */
package com.data.api;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class PageUrlConfigManager {

    private static ArrayList<String> contentDatas = new ArrayList<>();

    public static void destroyDatas() {
        // Once the list is set to null the process exits, so no call made after this one sees the
        // null list.
        if(contentDatas != null) {
            contentDatas.clear();
            contentDatas = null;
            System.exit(0);
        }
    }

    /**
     * A null parser, from a missing or unreadable file, throws inside the try; the exception is
     * caught and printed, and the list stays empty.
     */
    private static void fetchPageDataFromXml(Activity activity) {
        contentDatas.clear();
        XmlPullParser parser = fetchXmlPullParser(activity);
        try {
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if ("Node".equals(parser.getName())) {
                            // getAttributeValue returns null when a Node has no pageContent
                            // attribute, so the list can hold null entries.
                            String pageContent = parser.getAttributeValue(null, "pageContent");
                            contentDatas.add(pageContent);
                        }
                        break;
                    default:
                        break;
                }
                type = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (parser instanceof XmlResourceParser) {
                ((XmlResourceParser) parser).close();
            } else if (parser instanceof Closeable) {
                // The file parser closes the file it reads.
                try {
                    ((Closeable) parser).close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static XmlPullParser fetchXmlPullParser(Activity activity) {
        XmlPullParser parser = null;
        try {
            File file = new File(activity.getFilesDir(), "permisspage.xml");
            // A missing file gives a null parser, which the caller handles as described above.
            if(!file.exists()) return parser;
            FileInputStream is = new FileInputStream(file.getAbsolutePath());
            parser = Xml.newPullParser();
            parser.setInput(is, "utf-8");
        } catch (Exception e) {
            Log.e("XmlPullParser", e.getMessage());
            parser = null;
        }
        return parser;
    }

    public static ArrayList<String> getContentDatas(Activity activity) {
        // An empty result, from no file or no Node tags, means the file is parsed again on every
        // call.
        if(contentDatas.isEmpty()){
            fetchPageDataFromXml(activity);
        }
        return contentDatas;
    }
}
