/*
 * Sends keyboard, key-event, trackball and keyboard-display commands for one device to the mobile
 * server. Each public method starts from the device's command parameters and adds its own
 * arguments. It then calls executeCommand with the device's execution id, a command and subcommand
 * name, and a description string. Responses are handed back to the device for processing. Both
 * public sendKeys variants share one private loop that differs only in the secured flag.
 */
package com.zalvavel.selenium;

import com.zalvavel.selenium.api.IMobileElement;
import com.zalvavel.selenium.api.IMobileKeyboard;
import com.zalvavel.selenium.options.MobileKeyboardDisplayMode;
import com.zalvavel.selenium.options.MobileOptionsUtils;
import com.zalvavel.selenium.options.touch.MobileTouchOptionsUtils;
import com.zalvavel.selenium.util.IMobileServerConnector;

import java.util.HashMap;
import java.util.Map;

import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.internal.Coordinates;

public class MobileKeyboard extends MobileEntity implements IMobileKeyboard {

	/**
	 * The device whose parameters, execution id and response handling every command in this class
	 * uses.
	 */
	private MobileDevice _device;
	
	MobileKeyboard(IMobileServerConnector serverConnector, MobileDevice device) {
		super(serverConnector);
		_device = device;
	}
	
	@Override
	public void releaseKey(CharSequence keys) {
		// Always throws, so no release command is ever sent to the server.
		throw new UnsupportedOperationException("Release keys is not supported.");

	}

	@Override
	public void sendKeys(CharSequence... keys) {
		sendKeys(false, keys);
	}
	
	@Override
	public void sendSecuredKeys(CharSequence... keys) {
		sendKeys(true, keys);
	}
	
	/**
	 * One typetext command is sent per element of keys, so sending "ab" and "cd" issues two
	 * commands rather than one concatenated text. The text goes to addTextParameter together with
	 * the secured flag and a separate securedParams map, and executeCommand receives that map
	 * alongside params.
	 */
	private void sendKeys(boolean secured, CharSequence... keys){
		for (CharSequence key : keys) {
			String text = key.toString();
			Map<String, String> params = _device.getDeviceCommandParameters();
			Map<String, String> securedParams = new HashMap<String, String>();
			MobileOptionsUtils.addTextParameter(params, securedParams, secured, "text", text);
			// secured text must not appear in the command description
			executeCommand(_device.getExecutionId(), "typetext", null, params, securedParams, "type " + (secured ? "secured text" : text) + " on device " + _device);
		}
	}

	@Override
	public void sendSecuredKeys(WebElement webElement, CharSequence... keys) {
		// Secured typing into an element is delegated to the element itself, and any WebElement
		// that is not an IMobileElement is rejected with a RuntimeException.
		if (webElement instanceof IMobileElement){
			IMobileElement mobileElement = (IMobileElement)webElement;
			mobileElement.sendSecuredKeys(keys);
		} else {
			throw new RuntimeException("Can't send secured keys for non mobile element");
		}
	}

	@Override
	public void pressKey(CharSequence charSequence) {
		// For Selenium Keys constants, the enum name such as "ENTER" is sent instead of toString,
		// which yields the key's code character.
		String keySequence = charSequence.toString();
		if (charSequence instanceof Keys){
			Keys keys = (Keys)charSequence;
			keySequence = keys.name();
		}
		pressKey(keySequence, null);
	}

	@Override
	public void pressKey(String keySequence) {
		pressKey(keySequence, null);
	}
	
	@Override
	public void pressKey(String keySequence, String keypad) {
		// The keypad parameter is added only when non-null, so the one-argument overloads send
		// keySequence alone.
		Map<String, String> params = _device.getDeviceCommandParameters();
		MobileOptionsUtils.addStringCommandParameter("keySequence", keySequence, params);
		if (keypad != null){
			MobileOptionsUtils.addStringCommandParameter("keypad", keypad, params);
		}
		executeCommand(_device.getExecutionId(), "presskey", null, params, "press key sequence " + keySequence + " on device " + _device);
	}

	@Override
	public void trackballRoll(Coordinates coordinates) {
		Map<String, String> params = _device.getDeviceCommandParameters();
		// The Coordinates are converted to a MobilePoint and sent in the distance parameter as
		// that point's "x,y" text form.
		MobilePoint point = MobileTouchOptionsUtils.getMobilePoint(coordinates);
		MobileOptionsUtils.addStringCommandParameter("distance", point.toString(), params);
		executeCommand(_device.getExecutionId(), "trackball", "roll", params, "perform trackball roll on device " + _device);
	}

	@Override
	public void updateDisplayMode() {
		// Delegates with a null mode, so addMobileKeyboardDisplayMode decides which parameters, if
		// any, a missing mode produces.
		updateDisplayMode(null);
	}
	
	@Override
	public void updateDisplayMode(MobileKeyboardDisplayMode mobileKeyboardDisplayMode) {
		Map<String, String> params = _device.getDeviceCommandParameters();
		MobileOptionsUtils.addMobileKeyboardDisplayMode(mobileKeyboardDisplayMode, params);
		executeCommand(_device.getExecutionId(), "keyboard", "display", params, "update keyboard display mode on device " + _device);
	}

	@Override
	protected String processResponse(String fullCommandName, Map<String, String> responseValues) {
		// Keyboard responses are processed by the owning device, in the same way as the device's
		// own commands.
		return _device.processResponse(fullCommandName, responseValues); 
	}
	
	@Override
	public void sendKeyEvent(int key) {
		sendKeyEvent(key, null);
	}
	
	@Override
	public void sendKeyEvent(int key, Integer metastate) {
		Map<String, String> params = _device.getDeviceCommandParameters();
		MobileOptionsUtils.addIntegerCommandParameter("key", key, params);
		MobileOptionsUtils.addIntegerCommandParameter("metastate", metastate, params);
		executeCommand(_device.getExecutionId(), "key", "event", params, "send key " + key + "with metastate " + metastate + " to device " + _device);
	}
}
