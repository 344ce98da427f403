package com.zalvavel.stub.cloud;

/**
 * The device commands of the stand-in cloud.
 */
class EnvironmentCommands implements CommandHandler {

	@Override
	public boolean handle(Command command) {
		return false;
	}
}
