/*
 * Keeps a location as one latitude,longitude string, which is sent unchanged as a command
 * parameter and parsed again into doubles each time the latitude or longitude is requested.
 * Equality and hashing use the raw string.
 */
package com.zalvavel.selenium;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MobileCoordinatesLocation extends MobileLocation {
	private static final String SEPARATOR = ",";
	
	private String _coordinates;
	
	public MobileCoordinatesLocation(String coordinates) {
		_coordinates = coordinates;
	}
	
	public MobileCoordinatesLocation(double latitude, double longitude) {
		// Double concatenation gives text such as 32.5,34.8 for 32.5 and 34.8.
		_coordinates = latitude + SEPARATOR + longitude;
	}
	
	public String getCoordinates() {
		return _coordinates;
	}

	public void setCoordinates(String coordinates) {
		_coordinates = coordinates;
	}

	public double getLatitude() {
		String[] values = parseCoordinates();
		
		double latitude = parseValue(values[0], "latitude");
		
		return latitude;
	}
	
	public double getLongitude() {
		String[] values = parseCoordinates();
		
        double longitude = parseValue(values[1], "longitude");

        return longitude;
	}


	private String[] parseCoordinates() {
		// StringUtils.split merges adjacent separators, so 32.5,,34.8 still gives two parts, while
		// an empty string gives none and 1,2,3 gives three, and both of those are rejected below.
		String[] values = StringUtils.split(_coordinates, SEPARATOR);
		if (values.length != 2) {
			String msg = "Failed to parse location value '" + _coordinates + "'. Required format: ##.##" + SEPARATOR + "##.##";
			throw new RuntimeException(msg);
		}
		
		return values;
	}
	
	private double parseValue(String paramValue, String paramName) {
		try {
			// Double.valueOf ignores surrounding whitespace, so a part like ' 34.8' that follows a
			// comma and a space still parses.
			double value = Double.valueOf(paramValue);
			return value;
        }
		catch (NumberFormatException ex) {
			String msg = "The " + paramName + " value '" + paramValue + "' is not a number";
			throw new RuntimeException(msg);
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the raw text counts, so 32.50,34.8 and 32.5,34.8 are neither equal nor hashed
		// alike.
		result = prime * result + ((_coordinates == null) ? 0 : _coordinates.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MobileCoordinatesLocation other = (MobileCoordinatesLocation) obj;
		if (_coordinates == null) {
			if (other._coordinates != null)
				return false;
		} else if (!_coordinates.equals(other._coordinates))
			return false;
		return true;
	}


	@Override
	public String toString() {
		return "Coordinates: " + _coordinates;
	}

	@Override
	void addCommandParameters(Map<String, String> params) {
		// The string is passed as stored, without the parsing checks that the getters apply.
		params.put(MobileConstants.COORDINATES_PARAM, _coordinates);
	}

	
}
