// Stand-in for the host: com.mojang.brigadier.exceptions.CommandSyntaxException, a command error with its place.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String mesaj, girdi;
    private final int imlec;

    public CommandSyntaxException(String mesaj) { this(mesaj, null, -1); }

    public CommandSyntaxException(String mesaj, String girdi, int imlec) {
        // Records no stack trace; the library records one unless its static switch turns them off.
        super(mesaj, null, false, false);
        this.mesaj = mesaj;
        this.girdi = girdi;
        this.imlec = imlec;
    }

    public String getRawMessage() { return mesaj; }
    public String getInput() { return girdi; }
    public int getCursor() { return imlec; }

    public String getContext() { // the last 10 characters before the cursor, then <--[HERE]
        if (girdi == null || imlec < 0) return null;
        int c = Math.min(girdi.length(), imlec);
        return (c > 10 ? "..." : "") + girdi.substring(Math.max(0, c - 10), c) + "<--[HERE]";
    }

    @Override
    public String getMessage() {
        String b = getContext();
        return b == null ? mesaj : mesaj + " at position " + imlec + ": " + b;
    }
}
