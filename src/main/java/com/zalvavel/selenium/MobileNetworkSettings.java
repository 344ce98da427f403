/*
 * Holds wifi, data and airplane-mode flags and converts them to and from a bit mask. Airplane mode
 * is bit 0 (value 1), wifi is bit 1 (value 2) and data is bit 2 (value 4).
 */
package com.zalvavel.selenium;

public class MobileNetworkSettings {

	private static int AIRPLANE_MODE_KEY = 1 << 0;
	private static int WIFI_KEY = 1 << 1;
	private static int DATA_KEY = 1 << 2;
	
	private Boolean _wifi;
	private Boolean _data;
	private Boolean _airplaneMode;
	
	public MobileNetworkSettings(){
		
	}
	
	public MobileNetworkSettings(Boolean wifi, Boolean data, Boolean airplaneMode){
		_wifi = wifi;
		_data = data;
		_airplaneMode = airplaneMode;
	}
	
	/**
	 * Decodes a mask. For example, 5 (binary 101) gives airplane mode true, wifi false and data
	 * true. Bits above the third are ignored.
	 */
	public MobileNetworkSettings(int value){
		_airplaneMode = valueToBoolean(value, AIRPLANE_MODE_KEY);
		_wifi = valueToBoolean(value, WIFI_KEY);
		_data = valueToBoolean(value, DATA_KEY);
	}
	
	private boolean valueToBoolean(int value, int key){
		return (value & key) != 0;
	}

	/**
	 * @return the _wifi
	 */
	public Boolean getWifi() {
		return _wifi;
	}

	/**
	 * @param wifi the _wifi to set
	 */
	public void setWifi(Boolean wifi) {
		_wifi = wifi;
	}

	/**
	 * @return the _data
	 */
	public Boolean getData() {
		return _data;
	}

	/**
	 * @param data the _data to set
	 */
	public void setData(Boolean data) {
		_data = data;
	}

	/**
	 * @return the _airplaneMode
	 */
	public Boolean getAirplaneMode() {
		return _airplaneMode;
	}

	/**
	 * @param airplaneMode the _airplaneMode to set
	 */
	public void setAirplaneMode(Boolean airplaneMode) {
		_airplaneMode = airplaneMode;
	}
	
	/**
	 * Encodes the flags back into the mask; for example, wifi and data on with airplane off gives
	 * 2 | 4 = 6. Each flag is unboxed, so all three must be set. A null flag, as left by the
	 * no-argument constructor, throws NullPointerException.
	 */
	public Integer intValue(){
		int airplaneModeValue = _airplaneMode ? AIRPLANE_MODE_KEY : 0; 
		int wifiValue = _wifi ? WIFI_KEY : 0;
		int dataValue = _data ? DATA_KEY : 0;
		int value = airplaneModeValue | wifiValue | dataValue;
		return value;
	}

	@Override
	public String toString() {
		return "MobileNetworkSettings [_wifi=" + _wifi + ", _data=" + _data
				+ ", _airplaneMode=" + _airplaneMode + "]";
	}
}
