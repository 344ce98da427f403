package com.zalvavel.selenium.options;

import java.util.List;
import java.util.Map;

/**
 * Network conditioning settings. Every field starts as null, meaning not set, and the setters
 * store values without any range check.
 */
public class MobileVirtualNetworkOptions {
	
	private Integer _latency;						//Delays egress traffic
	private Integer _packetLoss;					//Loss of random egress packets
	private Integer _bandwidthIn;					//Controls incoming bandwidth
	private Integer _bandwidthOut;					//Controls outgoing bandwidth 
	private Integer _packetCorruption;				//Corruption of random egress packets
	private Integer _packetReordering;				//Reordering of egress packets
	private Integer _packetDuplication;				//Duplication of egress packets
	private Integer _delayJitter;					//Delay jitter
	private Integer _correlation;					//Correlation of random event with its previous event
	private List<String> _blockedDestinations;		//Destinations to be blocked
	private List<Integer> _blockedPorts;			//Ports to be blocked
	private String _profile;						//Network profile
	private MobileVirtualNetworkUpdateMode _mode;	//Type of update			
	
	/**
	 * Sets the latency of egress packets.
	 */
	public void setLatency(Integer latency) {
		_latency = latency;
	}
	/**
	 * Sets the percentage of dropped egress packets.
	 */
	public void setPacketLoss(Integer packetLoss) {
		_packetLoss = packetLoss;
	}
	
	/**
	 * Set the maximum bandwidth of incoming traffic.
	 */
	public void setBandwidthIn(Integer bandwidthIn) {
		_bandwidthIn = bandwidthIn;
	}
	
	/**
	 * Set the maximum bandwidth of outgoing traffic.
	 */
	public void setBandwidthOut(Integer bandwidthOut) {
		_bandwidthOut = bandwidthOut;
	}
	
	/**
	 * Set the percentage of corrupted egress packets.
	 */
	public void setPacketCorruption(Integer packetCorruption) {
		_packetCorruption = packetCorruption;
	}
	
	/**
	 * Sets the percentage of reordered egress packets.
	 */
	public void setPacketReordering(Integer packetReordering) {
		_packetReordering = packetReordering;
	}
	
	/**
	 * Sets the percentage of duplicated egress packets.
	 */
	public void setPacketDuplication(Integer packetDuplication) {
		_packetDuplication = packetDuplication;
	}
	
	/**
	 * Sets the delay jitter.
	 */
	public void setDelayJitter(Integer delayJitter) {
		_delayJitter = delayJitter;
	}
	
	/**
	 * Sets correlation of random events with previous event.
	 */
	public void setCorrelation(Integer correlation) {
		_correlation = correlation;
	}
	
	/**
	 * Sets a list of blocked destinations.
	 */
	public void setBlockedDestinations(List<String> blockedDestinations) {
		// The list is kept by reference, not copied, so later changes the caller makes to it
		// appear in the parameters built afterwards.
		_blockedDestinations = blockedDestinations;
	}
	
	/**
	 * Sets a list of blocked destination ports.
	 */
	public void setBlockedPorts(List<Integer> blockedPorts) {
		// Kept by reference like the destinations list.
		_blockedPorts = blockedPorts;
	}
	
	/**
	 * Specifies the predefined network profile. 
	 */
	public void setProfile(String profile) {
		// Unlike the enum overload, passing null here clears any profile set earlier.
		_profile = profile;
	}
	
	/**
	 * Specifies the predefined network profile. 
	 */
	public void setProfile(MobileVirtualNetworkProfile profile) {
		// A null profile is ignored and keeps the earlier value.
		if(profile != null) {
			// The server receives the internal name, e.g. PROFILE_4G_LTE_GOOD is sent as
			// "4g_lte_good".
			_profile = profile.getInternalName();
		}
	}
	
	/**
	 * Specifies the method to use for setting the new values: merge/clear
	 */
	public void setUpdateMode(MobileVirtualNetworkUpdateMode mode) {
		_mode = mode;
	}	
	
	/**
	 * Keys are sent exactly as written, mixing camelCase and dotted names such as "bandwidth.in".
	 * A profile and individual values are both sent when both are set.
	 */
	void addCommandParameters(Map<String, String> params) {
		MobileOptionsUtils.addIntegerCommandParameter("latency", _latency, params);
		MobileOptionsUtils.addIntegerCommandParameter("packetLoss", _packetLoss, params);
		MobileOptionsUtils.addIntegerCommandParameter("bandwidth.in", _bandwidthIn, params);
		MobileOptionsUtils.addIntegerCommandParameter("bandwidth.out", _bandwidthOut, params);
		MobileOptionsUtils.addIntegerCommandParameter("packetCorruption", _packetCorruption, params);
		MobileOptionsUtils.addIntegerCommandParameter("packetReordering", _packetReordering, params);
		MobileOptionsUtils.addIntegerCommandParameter("packetDuplication", _packetDuplication, params);
		MobileOptionsUtils.addIntegerCommandParameter("delayJitter", _delayJitter, params);
		MobileOptionsUtils.addIntegerCommandParameter("correlation", _correlation, params);
		MobileOptionsUtils.addListCommandParameter("blockedDestinations", _blockedDestinations, params);
		MobileOptionsUtils.addIntegerListCommandParameter("blockedPorts", _blockedPorts, params);
		MobileOptionsUtils.addStringCommandParameter("profile", _profile, params);
		
		// The mode is written only when set.
		if (_mode != null) {
			_mode.addCommandParameters(params);
		}
	}
}
