/*
 * Request body carrying a single app registration id.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

public class SignatureKeyRequestBody {
	public String app_registration_id;
}
