/*
 * Role codes are none 0, manager 1 and agent 2, each on a separate bit.
 */
package com.lge.bioitplatform.sdservice.service.jni;

class SDServiceJNIDevRoleType
{
	public static final int UH_DEV_ROLE_NONE = 0x00000000;
	public static final int UH_DEV_ROLE_MGR  = 0x00000001; // Manager
	public static final int UH_DEV_ROLE_AGT  = 0x00000002; // Agent
}
