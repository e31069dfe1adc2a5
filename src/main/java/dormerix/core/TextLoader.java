package dormerix.core;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * The texts of one language. The text file holds one block per language, each opened by a line
 * "[n]" with the language number, followed by lines "ID=text"; lines starting with '#' are notes.
 */
public final class TextLoader {
    /**
     * The language of the texts loaded last, -1 before any.
     */
    public static int loadedId = -1;
    /**
     * Filled only by load: keys are trimmed, values kept as written after the first '='.
     */
    private Hashtable texts = new Hashtable();

    public static TextLoader load(String path, int lang) {
        TextLoader loader = new TextLoader();
        // Header to match, e.g. language 2 gives "[2]"; header lines are compared after trimming.
        String block = "[" + lang + "]";
        boolean inBlock = false;
        try {
            InputStream input = TextLoader.class.getResourceAsStream(path);
            InputStreamReader reader = new InputStreamReader(input, "UTF-8");
            StringBuffer line = new StringBuffer();
            int c;
            // Read char by char so the last line counts without a trailing newline; '\r' is
            // dropped so CRLF files work.
            do {
                c = reader.read();
                if (c != -1 && c != '\n') {
                    if (c != '\r') {
                        line.append((char) c);
                    }
                    continue;
                }
                String text = line.toString();
                line.setLength(0);
                if (text.startsWith("[")) {
                    // Any header line ends the current block, so a language's texts stop at the
                    // next header.
                    inBlock = text.trim().equals(block);
                } else if (inBlock && !text.startsWith("#") && text.indexOf('=') > 0) {
                    loader.texts.put(text.substring(0, text.indexOf('=')).trim(), text.substring(text.indexOf('=') + 1));
                }
            } while (c != -1);
            reader.close();
        } catch (Exception e) {
            System.out.println("Texts " + path + " not read: " + e);
        }
        // Set even when reading failed, so refreshTexts does not retry the same language.
        loadedId = lang;
        return loader;
    }

    /**
     * A missing id reads as the id itself.
     */
    public String getText(int lang, String id) {
        // lang is not read; the language was fixed when the texts were loaded.
        String text = (String) texts.get(id);
        return text != null ? text : id;
    }
}
