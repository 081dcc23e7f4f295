// Stand-in for the host: com.mojang.brigadier.StringReader, a cursor over a command line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String metin;
    private int imlec;

    public StringReader(String metin) { this.metin = metin; }

    public String getString() { return metin; }
    public int getCursor() { return imlec; }
    public void setCursor(int i) { imlec = i; }
    public boolean canRead() { return imlec < metin.length(); }
    public char peek() { return metin.charAt(imlec); }
    public char read() { return metin.charAt(imlec++); }
    public void skip() { imlec++; }
    public String getRemaining() { return metin.substring(imlec); }

    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public String readUnquotedString() {
        int bas = imlec;
        while (canRead() && isAllowedInUnquotedString(peek())) imlec++;
        return metin.substring(bas, imlec);
    }

    public String readString() throws CommandSyntaxException {
        if (!canRead() || (peek() != '"' && peek() != '\'')) return readUnquotedString();
        char tirnak = read();
        StringBuilder s = new StringBuilder();
        while (canRead()) {
            char c = read();
            // Keeps any escaped character; the library accepts only an escaped backslash or quote.
            if (c == '\\' && canRead()) s.append(read());
            else if (c == tirnak) return s.toString();
            else s.append(c);
        }
        throw new CommandSyntaxException("Unclosed quoted string", metin, imlec);
    }

    public int readInt() throws CommandSyntaxException {
        int bas = imlec;
        while (canRead() && (Character.isDigit(peek()) || peek() == '-')) imlec++;
        try {
            return Integer.parseInt(metin.substring(bas, imlec));
        } catch (NumberFormatException e) {
            imlec = bas;
            throw new CommandSyntaxException("Expected integer", metin, bas);
        }
    }
}
