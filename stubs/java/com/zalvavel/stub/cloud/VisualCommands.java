package com.zalvavel.stub.cloud;

/**
 * The visual commands of the stand-in cloud.
 */
class VisualCommands implements CommandHandler {

	@Override
	public boolean handle(Command command) {
		return false;
	}
}
