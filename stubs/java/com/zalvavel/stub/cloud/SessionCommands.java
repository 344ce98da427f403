package com.zalvavel.stub.cloud;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * The commands of an execution that need no device: comments, status events and timers, and
 * text to audio.
 */
class SessionCommands implements CommandHandler {

	private static final int SAMPLE_RATE = 8000;
	/** Audio samples written per character of the text: 60 ms each. */
	private static final int SAMPLES_PER_CHARACTER = SAMPLE_RATE * 60 / 1000;

	@Override
	public boolean handle(Command command) {
		Report report = command.getExecution().getReport();
		if (command.is("comment", null)) {
			report.add("comment", command.required("text"));
		} else if (command.is("status", "event")) {
			report.add("event", command.required("description") + " " + command.param("status", "success"));
		} else if (command.is("status", "timer")) {
			// Without a status given, a result above the threshold is a failure.
			String threshold = command.param("threshold");
			String result = command.required("result");
			boolean over = threshold != null && Integer.parseInt(result) > Integer.parseInt(threshold);
			report.add("timer", command.required("name") + "=" + result + " " + command.param("status", over ? "failure" : "success"));
		} else if (command.is("text", "audio")) {
			// Without "text", the text is the repository item named by "key".
			String text = (command.param("text") != null) ? command.param("text")
					: new String(command.getCloud().getMedia(command.required("key")), StandardCharsets.UTF_8);
			command.getCloud().putMedia(command.required("repositoryFile"), toWav(text));
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Writes the text as 8 kHz, 8-bit mono WAV audio: a tone per character whose pitch follows
	 * the character, and silence for spaces.
	 */
	static byte[] toWav(String text) {
		ByteArrayOutputStream samples = new ByteArrayOutputStream();
		for (char character : text.toCharArray()) {
			double frequency = Character.isWhitespace(character) ? 0 : 200 + 8 * (character % 64);
			for (int i = 0; i < SAMPLES_PER_CHARACTER; i++) {
				samples.write((int) (128 + 100 * Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE)));
			}
		}
		ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		header.put("RIFF".getBytes()).putInt(36 + samples.size()).put("WAVEfmt ".getBytes()).putInt(16)
				.putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes()).putInt(samples.size());
		ByteArrayOutputStream wav = new ByteArrayOutputStream();
		wav.writeBytes(header.array());
		wav.writeBytes(samples.toByteArray());
		return wav.toByteArray();
	}
}
