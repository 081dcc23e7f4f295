// Stand-in for the host: translation lookups through the mod's language file.
package net.minecraft.client.resources.language;

import net.minecraft.network.chat.Component;

public class I18n {
    public static String m_118938_(String anahtar, Object... degerler) { // get
        return Component.m_237110_(anahtar, degerler).getString();
    }

    public static boolean m_118936_(String anahtar) { // exists
        return !Component.m_237115_(anahtar).getString().equals(anahtar);
    }
}
