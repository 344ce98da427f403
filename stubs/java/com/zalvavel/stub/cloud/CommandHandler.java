package com.zalvavel.stub.cloud;

/**
 * One part of the stand-in cloud that runs some of the commands.
 */
public interface CommandHandler {

	/**
	 * Runs the command if it is one of this part's.
	 * @param command the command
	 * @return whether this part ran it; false leaves it to the next part
	 * @throws CommandFailure when the command fails
	 */
	boolean handle(Command command);
}
