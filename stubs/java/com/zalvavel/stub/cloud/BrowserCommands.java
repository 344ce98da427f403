package com.zalvavel.stub.cloud;

/**
 * The browser commands of the stand-in cloud.
 */
class BrowserCommands implements CommandHandler {

	@Override
	public boolean handle(Command command) {
		return false;
	}
}
