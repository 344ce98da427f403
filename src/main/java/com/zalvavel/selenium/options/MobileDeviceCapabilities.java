/*
 * Reads eight optional device-feature flags from a Selenium Capabilities object and turns them
 * into command parameters. setDeviceCapabilities reads each flag under one key, and
 * addCommandParameters later passes it under a different key to
 * MobileOptionsUtils.addBooleanCapabilityCommandParameter. Until setDeviceCapabilities runs, every
 * flag is null, so calling addCommandParameters first hands all eight nulls to that helper.
 */
package com.zalvavel.selenium.options;

import java.util.Map;

import org.openqa.selenium.Capabilities;

public class MobileDeviceCapabilities {
	
	/**
	 * Boxed Boolean lets null mean "not read or not present", which is kept apart from an explicit
	 * false.
	 */
	private Boolean fingerPrint;
	private Boolean motionInjection;
	private Boolean faceID;
	private Boolean imageInjection;
	private Boolean voiceAssistantInjection;		
	private Boolean forceTouch;
	private Boolean setLocation;
	private Boolean reboot;
	
	/**
	 * These are the names used when emitting parameters; they differ from the keys read in
	 * setDeviceCapabilities, for example "fingerprintSupport" is read but "fingerprintInjection"
	 * is written.
	 */
	public static final String FINGERPRINT_CAPABILITY = "fingerprintInjection" ;
	public static final String MOTION_INJECTION_CAPABILITY = "applications.motionNotificationInjection" ;
	public static final String FACE_ID_CAPABILITY = "faceIDInjection" ;
	public static final String IMAGE_INJECTION_CAPABILITY = "imageInjection" ;
	public static final String VOICE_ASSISTANT_CAPABILITY = "inputs.voicecommand" ;
	public static final String FORCE_TOUCH_CAPABILITY = "inputs.touch.forceTap" ;
	public static final String SET_LOCATION_CAPABILITY = "location.set" ;
	public static final String REBOOT_CAPABILITY = "power.reboot" ;
	
	public MobileDeviceCapabilities() {
		init() ;		
	}
	
	/**
	 * Resets all eight flags to null, the same state a new instance already has.
	 */
	private void init() {
		fingerPrint = null ;
		motionInjection = null ;
		faceID = null ;
		imageInjection = null ;
		voiceAssistantInjection = null ;
		forceTouch = null ;
		setLocation = null ;
		reboot = null ;
	}
	
	/**
	 * Overwrites every flag on each call, so a key absent from the given capabilities sets that
	 * flag back to null. The force-touch key has no "Support" suffix, unlike the others.
	 */
	public void setDeviceCapabilities(Capabilities capabilities) {
		fingerPrint = getBooleanCapability(capabilities, "fingerprintSupport") ;
		motionInjection = getBooleanCapability(capabilities, "motionInjectionSupport") ;
		faceID = getBooleanCapability(capabilities, "faceIDSupport") ;
		imageInjection = getBooleanCapability(capabilities, "imageInjectionSupport") ;
		voiceAssistantInjection = getBooleanCapability(capabilities, "voiceAssistantInjectionSupport") ;
		forceTouch = getBooleanCapability(capabilities, "forceTouch") ;
		setLocation = getBooleanCapability(capabilities, "setLocationSupport") ;
		reboot = getBooleanCapability(capabilities, "rebootSupport") ;
	}
	
	private Boolean getBooleanCapability(Capabilities capabilities, String capabilityName) {	
		
		// The cast throws ClassCastException if the capability holds a non-Boolean value, such as
		// the string "true".
		Boolean capability = (Boolean) capabilities.getCapability(capabilityName);	
		
		return capability ;

	}

	@Override
	public String toString() {
		// Unread flags print as null, for example "_fingerPrint=null, _motionInjection=null".
		return "_fingerPrint=" + fingerPrint + ", _motionInjection=" + motionInjection + ", _faceID="
				+ faceID + ", _imageInjection=" + imageInjection + ", _voiceAssistantInjection="
				+ voiceAssistantInjection + ", _forceTouch=" + forceTouch + ", _setLocation=" + setLocation + ", _reboot="
				+ reboot;
	}
	
	/**
	 * Each flag goes to the helper with the same "capability" prefix; whatever the helper does
	 * with a null flag applies here.
	 */
	public void addCommandParameters(Map<String, String> params) {
	
		MobileOptionsUtils.addBooleanCapabilityCommandParameter("capability", 
				FINGERPRINT_CAPABILITY, fingerPrint, params);
		MobileOptionsUtils.addBooleanCapabilityCommandParameter("capability", 
				MOTION_INJECTION_CAPABILITY, motionInjection, params);
		MobileOptionsUtils.addBooleanCapabilityCommandParameter("capability", 
				FACE_ID_CAPABILITY, faceID, params);
		MobileOptionsUtils.addBooleanCapabilityCommandParameter("capability", 
				IMAGE_INJECTION_CAPABILITY, imageInjection, params);
		MobileOptionsUtils.addBooleanCapabilityCommandParameter("capability", 
				VOICE_ASSISTANT_CAPABILITY, voiceAssistantInjection, params);
		MobileOptionsUtils.addBooleanCapabilityCommandParameter("capability", 
				FORCE_TOUCH_CAPABILITY, forceTouch, params);
		MobileOptionsUtils.addBooleanCapabilityCommandParameter("capability", 
				SET_LOCATION_CAPABILITY, setLocation, params);
		MobileOptionsUtils.addBooleanCapabilityCommandParameter("capability", 
				REBOOT_CAPABILITY, reboot, params);
	}
}
