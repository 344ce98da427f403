package com.zalvavel.selenium.options;

import com.zalvavel.selenium.options.rotate.MobileDeviceRotateState;

import java.util.Map;

/**
 * The setup options is a group of parameters that are used by the  {@link IMobileDevice#setup(MobileDeviceSetupOptions)}.
 *
 */
public class MobileDeviceSetupOptions {
	
	/**
	 * load resource of type persona is preloaded to the repository
	 */
	private String _persona;

	/**
	 * load resource item - path to the persona file in the repository. use ‘.’ For sub-folders
	 */
	private String _personaKey;

	/**
	 * To load the device state from a persona file (.persona file stored in the repository), simply place the name of the persona you want to load in this field
	 */
	private String _state;
	
	/**
	 * Profile can be any of the valid virtual network profiles which can be found in table: Virtual Network Profiles or a custom profile that you define within ReadyAPI. To use a custom profile, please contact Perfecto support
	 */
	private String _vNetworkProfile;
	
	/**
	 * load geolocation
	 */
	private String _address;
	
	/**
	 * load geolocation number
	 */
	private String _coordinates;
	
	/**
	 * User can type regex filter to specify which applications to remove and install
	 */
	private String _applications;

	public void setPersona(String persona)
	{
		_persona = persona;
	}
	
	public void setPersonaKey(String personaKey)
	{
		_personaKey = personaKey;
	}
	
	public void setState(String state)
	{
		_state = state;
	}
	
	/**
	 * Stores the state's toString() lower-cased in the same field as the String overload, so the
	 * last call wins. A null state throws NullPointerException.
	 */
	public void setState(MobileDeviceRotateState state)
	{
		_state= state.toString();
		_state = _state.toLowerCase();
	}
	
	/**
	 * Spaces become underscores and letters lower case, e.g. "My Profile" becomes "my_profile".
	 * Null is kept as is and clears the profile.
	 */
	public void setVirtualNetworkProfile(String profile)
	{
		if(profile != null)
		{
			profile = profile.replace(" ","_");
			profile = profile.toLowerCase();
		}
		_vNetworkProfile = profile;
	}
	
	/**
	 * Takes the enum's internal name without the normalization above; a null profile throws
	 * NullPointerException.
	 */
	public void setVirtualNetworkProfile(MobileVirtualNetworkProfile profile)
	{
		_vNetworkProfile = profile.getInternalName();
	}
	
	public void setAddress(String address)
	{
	 _address = address;
	}
	
	public void setCoordinates(String coordinates)
 	{
		_coordinates = coordinates;
 	}
	
	public void setApplications(String applications)
	{
		_applications = applications;
	}
	
	/**
	 * Each field maps to one parameter and null fields are skipped. Keys differ from field names,
	 * e.g. _personaKey is sent as "repositoryFile".
	 */
	void addCommandParameters(Map<String, String> params) {
		MobileOptionsUtils.addStringCommandParameter("persona", _persona, params);
		MobileOptionsUtils.addStringCommandParameter("repositoryFile", _personaKey, params);
		MobileOptionsUtils.addStringCommandParameter("state", _state, params);
		MobileOptionsUtils.addStringCommandParameter("profile", _vNetworkProfile, params);
		MobileOptionsUtils.addStringCommandParameter("address", _address, params);
		MobileOptionsUtils.addStringCommandParameter("coordinates", _coordinates, params);
		MobileOptionsUtils.addStringCommandParameter("application", _applications, params);
	}

	/**
	 * Check if all options are empty
	 * @return whether all options are empty
	 */
	public boolean isEmpty() {
		// True only when no field holds a non-null value; an empty string still counts as set.
		return _persona == null && _personaKey == null && _state == null && _vNetworkProfile == null &&
				_address == null && _coordinates == null && _applications == null;
	}

	@Override
	public String toString() {
		return "MobileDeviceSetupOptions [_persona=" + _persona + ", _personaKey=" + _personaKey + ", _state=" + _state
				+ ", _profile=" + _vNetworkProfile + ", _address=" + _address + ", _coordinates=" + _coordinates
				+ ", _application=" + _applications + "]";
	}
	
	
}
