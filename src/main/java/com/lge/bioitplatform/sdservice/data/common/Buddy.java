package com.lge.bioitplatform.sdservice.data.common;

/**
 * Holds the contact information of a buddy found by phone number. Fields with no matching
 * contact row stay null.
 */
public class Buddy {

	private long contactID = 0;
	/**
	 * Fields start null, not "" as in RankingData, so check for null before use.
	 */
	private String phone = null;
	private String displayName = null;
	private String givenName = null;
	private String lastName = null;
	private String photoUri = null;

	/**
	 * Sets the raw contact id.
	 * 
	 * @param contactID
	 *            the raw contact id
	 */
	public void setContactID(long contactID) {
		this.contactID = contactID;
	}

	/**
	 * Sets the phone number.
	 * 
	 * @param phone
	 *            the phone number
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * Gets the photo thumbnail uri.
	 * 
	 * @return the photo uri
	 */
	public String getPhotoUri() {
		return photoUri;
	}

	/**
	 * Sets the photo thumbnail uri.
	 * 
	 * @param photoUri
	 *            the photo uri
	 */
	public void setPhotoUri(String photoUri) {
		// Stored as a string. Nothing checks that it parses as a uri.
		this.photoUri = photoUri;
	}
}
