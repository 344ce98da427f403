package com.zalvavel.selenium.options;

import com.zalvavel.selenium.options.visual.MobileNextOptions;

import java.util.Map;

/**
 * A class holding all the configurable options for the scrolling. 
 *
 */
public class MobileScrollingOptions {
	
	private Boolean _scroll;
	private String _next;
	private Integer _maxScroll;
	
	/**
	 * Clears every option back to null, meaning not set. MobileVisualOptions calls this when it
	 * reuses an existing instance.
	 */
	void init() {
		_scroll = null;
		_next = null;
		_maxScroll = null;
	}
	
	/**
	 * Sets the scrolling mode.
	 * @param scroll A scrolling mode.
	 */
	public void setScroll(Boolean scroll) {
		_scroll = scroll;
	}
	
	/**
	 * Specifies which side of the screen to continue the search.
	 * @param next A side to search.
	 */
	public void setNext(String next) {
		_next = next;
	}
	
	/**
	 * Specifies which side of the screen to continue the search.
	 * @param next A side to search.
	 */
	public void setNext(MobileNextOptions next) {
		// A null constant throws NullPointerException, while the String overload simply stores
		// null.
		_next = next.toString();
	}
	
	/**
	 * Specifies a limit on how much to scroll.
	 * @param maxScroll Max scroll value.
	 */
	public void setMaxScroll(Integer maxScroll) {
		_maxScroll = maxScroll;
	}
	
	void addCommandParameters(Map<String, String> params) {
		// The words "scroll" and "noscroll" are the values passed for the "scrolling" key.
		MobileOptionsUtils.addBooleanCommandParameter("scrolling", _scroll, "scroll", "noscroll", params);
		MobileOptionsUtils.addStringCommandParameter("next", _next, params);
		MobileOptionsUtils.addIntegerCommandParameter("maxscroll", _maxScroll, params);		
	}
}
