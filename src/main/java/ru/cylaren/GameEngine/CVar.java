/*
 * Keeps named numeric settings in a static registry keyed by name. register adds a default unless
 * the name already exists, loadFromXml creates or overwrites entries from float and int tags, and
 * saveToFile writes every entry not marked hidden back as XML in an app-private file. Each entry
 * keeps a float and an int value, and isFloat chooses which one is saved. Values read by
 * loadFromXml before register is called win over the default, because register returns an existing
 * entry unchanged.
 */
package ru.cylaren.GameEngine;

import android.content.Context;
import android.util.Xml;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class CVar {

    /**
     * A TreeMap, so saveToFile writes entries in name order.
     */
    public static Map<String, CVar> registry = new TreeMap<String, CVar>();
    public String name;
    public float value;
    /**
     * Truncated from value, so 2.7 gives 2 and -2.7 gives -2.
     */
    public int intValue;
    public String summary;
    boolean loaded = false;
    boolean dirty = false;
    public boolean hidden = false;
    boolean isFloat = true;

    public CVar() {
    }

    /**
     * Returns the existing entry unchanged if the name is present; the default and summary apply
     * only to new entries.
     */
    public static synchronized CVar register(String name, float value, String summary) {
        CVar cvar = registry.get(name);
        if (cvar == null) {
            cvar = new CVar();
            cvar.name = name;
            cvar.value = value;
            cvar.intValue = (int) value;
            cvar.summary = summary;
            registry.put(name, cvar);
        }
        return cvar;
    }

    /**
     * Does nothing for an unregistered name.
     */
    public static void setValue(String name, float value) {
        CVar cvar = registry.get(name);
        if (cvar != null) {
            cvar.dirty = true;
            cvar.value = value;
            cvar.intValue = (int) value;
            cvar.isFloat = true;
        }
    }

    /**
     * Clearing isFloat makes saveToFile write this entry as an int.
     */
    public final void setIntValue(int newValue) {
        dirty = true;
        value = newValue;
        intValue = newValue;
        isFloat = false;
    }

    public final void setFloatValue(float newValue) {
        dirty = true;
        value = newValue;
        intValue = (int) newValue;
        isFloat = true;
    }

    /**
     * Reads until the end of the document; any tag other than float, int or cvars ends the load
     * early.
     */
    public static synchronized void loadFromXml(XmlPullParser pullParser)
            throws IOException, XmlPullParserException {

        int eventType = pullParser.next();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tag = pullParser.getName();
                    final boolean isFloat = tag.equals("float");
                    final boolean isInt = tag.equals("int");
                    if (isFloat || isInt) {
                        // read the cvar from the XML file
                        String name = pullParser.getAttributeValue(0);
                        String valueString = pullParser.getAttributeValue(1);
                        float value;
                        int intValue;
                        if (isFloat) {
                            // A value that does not parse throws NumberFormatException to the
                            // caller.
                            value = Float.valueOf(valueString.trim());
                            intValue = (int) value;
                        } else {
                            intValue = Integer.valueOf(valueString.trim());
                            value = intValue;
                        }
                        String summary = pullParser.getAttributeValue(2);
                        // add the cvar to the registry
                        CVar cvar = registry.get(name);
                        if (cvar == null) {
                            cvar = new CVar();
                            registry.put(name, cvar);
                        }
                        cvar.name = name;
                        cvar.value = value;
                        cvar.intValue = intValue;
                        cvar.isFloat = isFloat;
                        cvar.summary = summary;
                        cvar.loaded = true;
                    } else if (!tag.equals("cvars")) {
                        // Only fails when assertions are enabled; otherwise the return alone ends
                        // the load.
                        assert (false);
                        return;
                    }
                    break;
                default:
                    break;
            }

            eventType = pullParser.next();
        }
    }

    /**
     * Writes a cvars root holding one float or int element per visible entry.
     */
    public static synchronized void saveToFile(Context con, String configName) {
        // save cvars to the config file
        FileOutputStream o = null;
        try {
            // On failure o stays null and the write below is attempted anyway.
            o = con.openFileOutput(configName, Context.MODE_PRIVATE);
        } catch (FileNotFoundException e1) {

        }

        XmlSerializer serializer = Xml.newSerializer();
        try {
            serializer.setOutput(o, "UTF-8");
            serializer.startDocument(null, Boolean.valueOf(true));
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            serializer.startTag(null, "cvars");

            for (Map.Entry<String, CVar> entry : registry.entrySet()) {
                CVar cvar = entry.getValue();
                if (!cvar.hidden) {
                    if (cvar.isFloat) {
                        serializer.startTag(null, "float");
                        {
                            serializer.attribute(null, "name", cvar.name);
                            // String concatenation uses the float's standard text form.
                            serializer.attribute(null, "value", "" + cvar.value);
                            serializer.attribute(null, "summary", cvar.summary);
                        }
                        serializer.endTag(null, "float");
                    } else {
                        serializer.startTag(null, "int");
                        {
                            serializer.attribute(null, "name", cvar.name);
                            serializer.attribute(null, "value", "" + cvar.intValue);
                            serializer.attribute(null, "summary", cvar.summary);
                        }
                        serializer.endTag(null, "int");
                    }
                }
            }

            serializer.endTag(null, "cvars");
            serializer.endDocument();
            serializer.flush();
        } catch (Exception e) {

        } finally {
            try {
                if (o != null) o.close();
            } catch (IOException e) {
            }
        }

    }

}
