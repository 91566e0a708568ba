/*
 * Holds permission name strings for reading and writing the health data provider, nested as
 * Manifest.permission.
 */
package com.lge.bioitplatform;

public final class Manifest {
    public static final class permission {

    	public static final String READ_HEALTHPROVIDER = "com.lge.bioitplatform.provider.BPBioDataProvider.READ_HEALTHPROVIDER";
    	public static final String WRITE_HEALTHPROVIDER = "com.lge.bioitplatform.provider.BPBioDataProvider.WRITE_HEALTHPROVIDER";
    	
    }
}
