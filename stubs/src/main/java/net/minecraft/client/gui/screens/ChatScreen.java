// Stand-in for the host: the chat input screen.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    public ChatScreen(String ilk) { super(Component.m_237115_("chat_screen.title")); }
}
