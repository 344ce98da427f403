package com.zalvavel.selenium.api;

import com.zalvavel.selenium.options.MobileKeyboardDisplayMode;

import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Keyboard;
import org.openqa.selenium.interactions.internal.Coordinates;

/**
 * Send Keyboard events to mobile devices
 */
public interface IMobileKeyboard extends Keyboard {

	/**
	 * Because String is more specific than CharSequence, a String argument selects this overload
	 * rather than Keyboard.pressKey(CharSequence). To reach the inherited one, pass a variable
	 * typed as CharSequence.
	 */
	public void pressKey(String keyCode);

	public void pressKey(String keyCode, String keyCodeModifier);

	/**
	 *  Rotate the scroll-wheel trackball x points down and y points to the right.
	 */
	public void trackballRoll(Coordinates coordinates);
	
	/**
	 * Hide the on-screen keyboard of the MEX.
	 * Show keyboard if hidden.
	 * <b>Note:</b> image compare should be removed during this command.
	 */
	public void updateDisplayMode();

	/**
	 * Hide the on-screen keyboard of the MEX in specific mode.
	 * <b>Note:</b> image compare should be removed during this command before/after call this method.
	 * <li> hide keyboard - hide keyboard in safe mode until all characters will be sent.
	 * If image compare is enabled hid from the user the change the keyboard mode.
	 * <p>
	 * <li> show keyboard  - show keyboard in safe mode until all characters will be sent.
	 * If image compare is disabled  shown to the user the change the keyboard mode.
	 */
	public void updateDisplayMode(MobileKeyboardDisplayMode displayMode);
	
	/**
	 * Hides from the user the commands that are sent to the physical device.
	 * You unable to recognize image including the sensitive keys by this command intent.
	 * Image compare is muted until all characters will be send.
	 * @param keys CharSequence
	 */
	public void sendSecuredKeys(CharSequence... keys);
	
	/**
	 * Sends a series of keystrokes inside the element in a secured mode.
	 * Hides from the user the commands that are sent to the physical device.
	 * You unable to recognize image including the sensitive keys by this command intent.
	 * Image compare is muted until all characters will be send.
	 * @param element WebElement.
	 * @param keys CharSequence
	 */
	public void sendSecuredKeys(WebElement element, CharSequence... keys);

	/**
	 * Numeric key code, unlike the string codes of pressKey. The overload adds modifiers as a
	 * boxed Integer, so the signature accepts null.
	 */
	public void sendKeyEvent(int keyCode);

	public void sendKeyEvent(int keyCode, Integer modifiers);
}
