package com.zalvavel.httpclient;

/**
 * A named value of a request or a response.
 */
public interface IParameter {

	/**
	 * @return the name of the parameter on the wire
	 */
	String asUrlParameter();
}
