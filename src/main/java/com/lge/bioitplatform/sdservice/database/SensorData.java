/*
 * Mutable record describing one sensor with plain public fields and field defaults. handle starts
 * at -1, sec at "0000", and reg and role at 1.
 */
package com.lge.bioitplatform.sdservice.database;

public class SensorData {
    
    public int handle = -1;       	// / < handle
    public String name = "";  // / < name
    public String addr = "";  // / < addr
    public String desc = "";  // / < desc
    public String url = "";   // / < url
    public String url_kr = "";   // / < url_kr
    public String excludeCountry = "";   // / < excludeCountry
    public String manufacturer = "";   // / < manufacturer
    public int trp = 0;       // / < transport
    public int prot = 0;      // / < protocol
    public int spec = 0;      // / < specialization
    public int reg = 1;       // / < regulation
    public int role = 1;      // / < role
    public String sec = "0000";   // / < security
    public int id = 0;

    // return flag
    public int retFlag = 0;

    public int type = 0;          // / < type
    /**
     * The length fields are not derived from the strings anywhere in this class; they stay 0
     * unless a caller sets them.
     */
    public int nameLen = 0;
    public int addrLen = 0;
	public int urlLen = 0;
	public int urlkrLen = 0;
	public int excludeCountryLen = 0;
    public int manutacturerLen = 0;
    public int secLen = 0;
    public int descLen = 0;
}
