/*
 * Sensor description held in public fields: strings such as name, address and description, integer
 * codes, and a length field beside most strings.
 */
package com.lge.bioitplatform.sdservice.service.jni;

public class JNISensorData {
	public int    handle; 
	public String name; 
	public String addr; 
	public String desc; 
	public String url;
	public String url_kr;
	public String excludeCountry;
	public String manufacturer;
	
	public int    trp; 
	public int    prot; 
	public int    spec; 
	public int    reg;
	public int    role;
	public String sec;
	public int    id;
	public int    retFlag;

	public int    nameLen; //JNI Only
	public int    addrLen; //JNI Only
	public int    secLen; //JNI Only
	public int    descLen; //JNI Only
	public int	  type; //JNI Only.
	public int	  urlLen;
	public int	  urlkrLen;
	public int	  excludeCountryLen;
	public int	  manutacturerLen;
	
	/**
	 * The defaults are handle -1, reg and role 1 and sec "0000". The length fields start at 0, and
	 * nothing here derives them from the strings, so they must be set to match.
	 */
	public JNISensorData() {
		handle = -1;
		name = "";
		addr = "";
		desc = "";
		url = "";
		url_kr = "";
		excludeCountry = "";
		manufacturer = "";
		
		trp = 0;    
		prot = 0;    
		spec = 0; 
		reg = 1;		
		role = 1;
		sec = "0000";
		id = 0;
		retFlag = 0;

		nameLen = 0;
		addrLen = 0;
		secLen = 0;
		descLen = 0;
		type = 0;
		urlLen = 0;
		urlkrLen = 0;
		excludeCountryLen = 0;
		manutacturerLen = 0;
	}
}
