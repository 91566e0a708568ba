/*
 * Static wrappers that send each account query to LGAccountIF when accountType is 0 and to
 * WLGAccountIF for any other value. Every exception is caught, and the wrappers fall back to false
 * or an empty string. isLGFIMSupported takes a country code from SysUtil, replaces it with the
 * signed-in user's country code only when SysUtil gave null, and then looks for an exact match in
 * Config.fimSupportCountryTable.
 */
package com.lge.bioitplatform.sdservice.lgaccount;

import android.content.Context;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.util.SysUtil;

public class LGAccountInterface {
	/**
	 * Returns false when the selected check throws, so a failure looks the same as not enabled.
	 */
	public static boolean isLGAccountEnabled(Context context, int accountType){
		boolean ret = false;
		try {
			if (accountType == 0)
			{
			    ret = LGAccountIF.isEnabled(context);
			}else{
				ret = WLGAccountIF.isEnabled(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public static boolean isLGAccountSignedIn(Context context, int accountType){
		boolean ret = false;
		try {
			if (accountType == 0)
			{
			    ret = LGAccountIF.isSignedIn(context);
			}else{
				ret = WLGAccountIF.isSignedIn(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	public static boolean isLGFIMSupported(Context context, int accountType){

		// Never set to true; a match returns true directly, so reaching the end means false.
		boolean fimAvailabl = false;

		try{
            
			String simCardLocale =SysUtil.getCurrentCountryCode(context);
			if (accountType == 0){
    			if(LGAccountIF.isEnabled(context))
    			{
    				if(LGAccountIF.isSignedIn(context))
    				{
    					if(simCardLocale == null)
    					{
    						LGAccountIF.User user = LGAccountIF.getUser(context);
    						if(user != null)
    							simCardLocale = user.countryCode;
    					}
    					DataLogger.info("isLGFIMSupported - Phone Country Code for LG Account:"+simCardLocale);
    					for(int i=0; i<Config.fimSupportCountryTable.length; i++)
    					{
    						// String.equals is exact and case-sensitive, so a null code never
    						// matches, and "us" would not match an entry "US".
    						if(Config.fimSupportCountryTable[i].equals(simCardLocale))
    							return true;	
    					}							
    				}
    				else if(simCardLocale.length()>0)
    				{
    					// Reached only when the user is not signed in and the code is non-empty; a
    					// null code throws on length() above, is caught below, and gives false.
    					DataLogger.info("isLGFIMSupported - Locale Country Code:"+simCardLocale);
    					for(int i=0; i<Config.fimSupportCountryTable.length; i++)
    					{
    						if(Config.fimSupportCountryTable[i].equals(simCardLocale))
    							return true;	
    					}							
    				}
    			}
			}else{
				if(WLGAccountIF.isEnabled(context))
    			{
    				if(WLGAccountIF.isSignedIn(context))
    				{
    					if(simCardLocale == null)
    					{
    						WLGAccountIF.User user = WLGAccountIF.getUser(context);
    						if(user != null)
    							simCardLocale = user.countryCode;
    					}
    					
    					DataLogger.info("isLGFIMSupported - Watch UserCode :"+simCardLocale);
    					
    					for(int i=0; i<Config.fimSupportCountryTable.length; i++)
    					{
    						if(Config.fimSupportCountryTable[i].equals(simCardLocale))
    							return true;	
    					}    					
    				}
    				else
    					if(simCardLocale.length()>0)
    					{
    						DataLogger.info("isLGFIMSupported - Locale Country Code:"+simCardLocale);
         					for(int i=0; i<Config.fimSupportCountryTable.length; i++)
        					{
        						if(Config.fimSupportCountryTable[i].equals(simCardLocale))
        							return true;	
        					}
    					}
    			}
    			else
    			{
    				// A disabled account returns false at once and skips the country lookup.
    				return false;
    			}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return fimAvailabl;
	}
	/**
	 * Returns "" on any exception, such as getUser rejecting a user who is not signed in; through
	 * LGAccountIF, a signed-in account map without USERID yields null.
	 */
	public static String getLGAccountUserID(Context context, int accountType){
		String ret ="";
		try {
			if (accountType == 0)
			{
				LGAccountIF.User user = LGAccountIF.getUser(context);
				if(user!=null)
				    ret = user.userId;
			}else{
				WLGAccountIF.User user = WLGAccountIF.getUser(context);
				if(user!=null)
				    ret = user.userId;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
