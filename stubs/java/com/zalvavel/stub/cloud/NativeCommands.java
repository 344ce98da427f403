package com.zalvavel.stub.cloud;

/**
 * The native commands of the stand-in cloud.
 */
class NativeCommands implements CommandHandler {

	@Override
	public boolean handle(Command command) {
		return false;
	}
}
