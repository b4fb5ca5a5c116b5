/*
 * Opens the app-private file that AppCompat writes, pull-parses it as UTF-8 XML, and returns the
 * application_locales attribute of the first locales element it meets.
 */
package unnamed;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;

/**
 * Reads the language tags that AppCompat stored for the app ("" when none are stored).
 */
public final class LocaleStorage {
    static final String FILE = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";

    public static String readLocaleTags(Context context) {
        try (FileInputStream in = context.openFileInput(FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // next() advances before each test, so the start-of-document event is never checked,
            // and a file with no locales element simply runs to END_DOCUMENT.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "locales".equals(parser.getName())) {
                    return parser.getAttributeValue(null, "application_locales");
                }
            }
        } catch (Exception e) {
            // no stored locales
        }
        // Reached when the file is missing, unreadable or malformed, or when it holds no locales
        // element.
        return "";
    }
}
