package com.lge.bioitplatform.sdservice.service.jni;

/**
 * Device record from native code. It has no length fields, unlike JNISensorData.
 */
class SDServiceJNIDev
{
	public int       id;       // ID
	public String    name;     // Name
	public String    addr;     // Address
	public String    desc;
	public int       trp;      // Transport
	public int       prot;
	/**
	 * spec is a bitmask. The same bit means different things in each family of
	 * SDServiceJNIDevSpecType, so read it together with prot or trp.
	 */
	public int       spec;     //specialization Bitmask of UHDevSpecType, Specialization of type
	public int       reg;
	/**
	 * Holds a value from SDServiceJNIDevRoleType.
	 */
	public int       role;     // UHDevRoleType, Manager, Agent
	public String    sec;
	public int       retFlag;
	
	public int       type; //JNI Only

	public SDServiceJNIDev()
	{
		this.id     = 0;
		this.name   = "";
		this.addr   = "";
		this.desc   = "";
		this.trp    = 0;
		this.prot   = 0;
		this.spec   = 0;
		this.reg    = 0;
		this.role   = 0;
		this.sec    = "";
		this.retFlag = 0;
		
		this.type = 0;
	}	
		
}
