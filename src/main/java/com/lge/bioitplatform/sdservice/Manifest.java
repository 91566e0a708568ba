/*
 * Holds three permission name strings as constants in a nested permission class, named for reading
 * and writing the health provider and for an SD service broadcast.
 */
package com.lge.bioitplatform.sdservice;

public final class Manifest {
	public static final class permission {
		public static final String READ_HEALTHPROVIDER = 
			"com.lge.bioitplatform.sdservice.provider.BioDataProvider.READ_HEALTHPROVIDER";
		public static final String WRITE_HEALTHPROVIDER = 
			"com.lge.bioitplatform.sdservice.provider.BioDataProvider.WRITE_HEALTHPROVIDER";
		public static final String SDSERVICE_BROADCAST =
			"com.lge.bioitplatform.sdservice.permission.SDSERVICE_BROADCAST";
	}
}
