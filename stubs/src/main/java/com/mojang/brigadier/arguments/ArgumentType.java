// Stand-in for the host: com.mojang.brigadier.arguments.ArgumentType, reads one argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(StringReader r) throws CommandSyntaxException;
}
