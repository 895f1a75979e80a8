// Stand-in for Minecraft's font (not the real game): measures text with fixed per-character advances of the default
// pixel font (most glyphs 6 px including spacing, narrow ones less) and a 9 px line height.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    /** Width in pixels of the text as drawn. */
    public int method_1727(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += advance(text.charAt(i));
        }
        return width;
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    private static int advance(char c) {
        switch (c) {
            case '!': case '\'': case ',': case '.': case ':': case ';': case 'i': case '|':
                return 2;
            case '`': case 'l':
                return 3;
            case ' ': case 'I': case '[': case ']': case 't':
                return 4;
            case '"': case '(': case ')': case '*': case '<': case '>': case 'f': case 'k': case '{': case '}':
                return 5;
            case '@': case '~':
                return 7;
            default:
                return 6;
        }
    }
}
