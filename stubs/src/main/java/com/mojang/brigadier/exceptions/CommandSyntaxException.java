package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

/** Stand-in: Brigadier's CommandSyntaxException. */
public class CommandSyntaxException extends Exception {
	/**
	 * getMessage() omits cursor context.
	 */
	public CommandSyntaxException(Message message) { super(message.getString()); }
}
