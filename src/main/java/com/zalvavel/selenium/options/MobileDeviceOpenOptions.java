/*
 * Adds record, script and audio switches to the obtain options for opening a device. They are
 * written into the same parameter map after the inherited wait and timeout entries.
 */
package com.zalvavel.selenium.options;

import java.util.Map;

public class MobileDeviceOpenOptions extends MobileDeviceObtainOptions
{
	/**
	 * These three start as null because they have no default, unlike the inherited wait flag.
	 */
	private Boolean _record;
	private Boolean _script;
	private Boolean _audio;
	
	public void setRecord(Boolean record)
	{
		_record = record;
	}
	
	public void setScript(Boolean script)
	{
		_script = script;
	}
	
	public void setAudio(Boolean audio)
	{
		_audio = audio;
	}
	
	@Override
	void addCommandParameters(Map<String, String> params)
	{
		// The parent runs first, so the allocation and timeout entries go in before the video,
		// script and audio ones. Each later call gives a key plus the two strings for the flag's
		// states.
		super.addCommandParameters(params);
		MobileOptionsUtils.addBooleanCommandParameter("video", _record, "record", "norecord", params);
		MobileOptionsUtils.addBooleanCommandParameter("script", _script, "script", "noscript", params);
		MobileOptionsUtils.addBooleanCommandParameter("audio", _audio, "hasaudio", "noaudio", params);
	}
	
	public Boolean getRecord()
	{
		return _record;
	}
	
	public Boolean getScript()
	{
		return _script;
	}
	
	public Boolean getAudio()
	{
		return _audio;
	}
}
