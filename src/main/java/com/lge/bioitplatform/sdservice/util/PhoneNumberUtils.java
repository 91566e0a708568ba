/*
 * Normalizes phone numbers to E.164 with libphonenumber. The region comes from the SIM, then the
 * network, then Feature's country, and when formatting fails a dialing-code table in the icc XML
 * resource is used instead. The class also reads the SIM line number and serial through
 * TelephonyManager and reconciles them with the copies kept by SyncMetaDataUtils, so a changed SIM
 * replaces the stored number only when the SIM's own number is valid. getPhoneNumber inserts an
 * extra 9 into numbers starting with +5511, and getUniqueClientId hashes the signed-in account
 * user id into a client id.
 */
package com.lge.bioitplatform.sdservice.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.lge.bioitplatform.sdservice.R;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountInterface;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncMetaDataUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.scribe.services.Base64Encoder;
import org.xmlpull.v1.XmlPullParser;

public class PhoneNumberUtils {
    private static final String TAG = PhoneNumberUtils.class.getSimpleName() + "::";

    /**
     * 5 is the index just after "+5511", where convertToBrazilNumber inserts the 9, and 13 is the
     * exact length a number must have for that insertion.
     */
    private final static int NUMBER_SUBSTRING_LENGTH = 5;
    private final static int NUMBER_LENGTH = 13;

    /**
     * Whitespace-only strings count as empty here, unlike TextUtils.isEmpty, which the class also
     * uses.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Returns "" for empty input. A number already starting with "+" is only stripped to digits,
     * +, * and #. Otherwise the input comes back unchanged when no country ISO is known; with an
     * ISO, libphonenumber formats it first. If that yields nothing, the ISO's dialing code from
     * the icc table is prefixed after stripping and dropping one leading 0; for example,
     * "010-1234-5678" with code "82" gives "+821012345678".
     */
    public static String convertE164PhoneNumber(Context context, String phoneNumber) {
        String iso = null;
        String numberE164 = "";

        if (isEmpty(phoneNumber)) {
            return numberE164;
        }

        if (!isEmpty(phoneNumber) && phoneNumber.startsWith("+")) {
            numberE164 = removeCharFromPhoneNumber(phoneNumber);
        } else {
            iso = getCurrentCountryISO(context);
            if (isEmpty(iso)) {
                numberE164 = phoneNumber;
            } else {
                numberE164 = formatNumberToE164(phoneNumber, iso);
                if (isEmpty(numberE164)) {
                    if (!isEmpty(phoneNumber)) {
                        String localeNumber = convertCountryISOtoLocaleNumber(context, iso);
                        if (!isEmpty(localeNumber)) {
                            phoneNumber = removeCharFromPhoneNumber(phoneNumber);

                            // Drops one leading 0 but keeps a lone "0".
                            if (phoneNumber.startsWith("0") && phoneNumber.length() > 1) {
                                phoneNumber = phoneNumber.substring(1);
                            }
                            numberE164 = "+" + localeNumber + phoneNumber;
                        } else {
                            // Without a dialing code the raw, unstripped input is returned.
                            numberE164 = phoneNumber;
                        }
                    }
                }
            }
        }
        return numberE164;
    }

    /**
     * Returns "" when parsing throws or the parsed number is judged invalid, which is what sends
     * convertE164PhoneNumber to the icc table.
     */
    public static String formatNumberToE164(String phoneNumber, String defaultCountryIso) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        String formattedNumber = "";
        try {
            Phonenumber.PhoneNumber phoneNumberProto = phoneUtil.parse(phoneNumber, defaultCountryIso);
            if (phoneUtil.isValidNumber(phoneNumberProto)) {
                formattedNumber = phoneUtil.format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.E164);
            }
        } catch (NumberParseException e) {
            if (Config.SECURITY)
                DataLogger.debug(TAG + "[formatNumberToE164] exception with phoneNumber: " + phoneNumber + ", iso: " + defaultCountryIso);
            DataLogger.error(TAG + "[formatNumberToE164] " + e.toString());
        }
        return formattedNumber;
    }

    /**
     * For example, "+1 (555) 010-0000" becomes "+15550100000"; letters, spaces and punctuation are
     * dropped.
     */
    private static String removeCharFromPhoneNumber(String number) {
        StringBuffer onlyNumberString = new StringBuffer();
        for (int i = 0; i < number.length(); i++) {
            char tempChar = number.charAt(i);
            if ((tempChar >= '0' && tempChar <= '9') || tempChar == '+' || tempChar == '*' || tempChar == '#') {
                onlyNumberString.append(tempChar);
            }
        }
        return onlyNumberString.toString();
    }

    /**
     * Returns the upper-cased ISO from the SIM, then the network, then Feature.getCountry, or null
     * when all three are empty. Feature's fallback "not_support" comes back as "NOT_SUPPORT".
     */
    public static String getCurrentCountryISO(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String countryCode = telephonyManager.getSimCountryIso();

        if (TextUtils.isEmpty(countryCode)) {
            countryCode = telephonyManager.getNetworkCountryIso();
        }

        if (TextUtils.isEmpty(countryCode)) {
            countryCode = Feature.getCountry();
        }

        return TextUtils.isEmpty(countryCode) ? null : countryCode.toUpperCase();
    }

    /**
     * Walks the icc XML. Once a start tag's name matches the ISO case-insensitively, the first
     * non-blank text after it is returned. Because valid is never reset, text in a later element
     * also counts if the matched one is empty. Returns "" when nothing matches or parsing throws.
     */
    private static String convertCountryISOtoLocaleNumber(Context context, String countryISO) {
        XmlResourceParser xmlParser = context.getResources().getXml(R.xml.icc);
        if (xmlParser == null) {
            return "";
        }
        try {
            String text = "";
            int eventType = xmlParser.getEventType();
            boolean valid = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (xmlParser.getEventType() == XmlPullParser.START_TAG) {
                    if (xmlParser.getName().equalsIgnoreCase(countryISO)) {
                        valid = true;
                    }
                } else if (xmlParser.getEventType() == XmlPullParser.TEXT) {
                    if (valid) {
                        text = xmlParser.getText();
                        text = text.trim();
                        if (!isEmpty(text)) {
                            return text;
                        }
                    }
                }
                eventType = xmlParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getPhoneNumber(Context context) {
        // The stored number, not the SIM's, is what gets normalized here.
        String phoneNumberInDB = SyncMetaDataUtils.getPhoneNumber(context);
        String numberE164 = convertE164PhoneNumber(context, phoneNumberInDB);
        //+5511xxxxxxx -> +55119xxxxxxx
        if (!PhoneNumberUtils.isEmpty(numberE164))
        {
            if (numberE164.startsWith("+5511")) {
                numberE164 = convertToBrazilNumber(numberE164);
            }
        }
        return numberE164;
    }

    /**
     * Only 13-character input changes: "+551187654321" becomes "+5511987654321". Any other length
     * is returned as is.
     */
    public static String convertToBrazilNumber(String number) {
        StringBuffer brNumber = new StringBuffer();
        if (number.length() == NUMBER_LENGTH) {
            brNumber.append(number.substring(0, NUMBER_SUBSTRING_LENGTH));
            brNumber.append("9");
            brNumber.append(number.substring(NUMBER_SUBSTRING_LENGTH));
        } else {
            brNumber.append(number);
        }
        return brNumber.toString();
    }

    /**
     * Checks account slot 0 first, then slot 1. The id is the Base64 of the SHA1 digest of the
     * user id's bytes in the platform default charset. The result is "" when no slot is signed in,
     * the id is empty, or SHA1 is unavailable.
     */
    public static String getUniqueClientId(Context context) {
        String uId = "";
        String userId = "";

        if (LGAccountInterface.isLGAccountSignedIn(context, 0)) {
            userId = LGAccountInterface.getLGAccountUserID(context, 0);
        } else if (LGAccountInterface.isLGAccountSignedIn(context, 1)) {
            userId = LGAccountInterface.getLGAccountUserID(context, 1);
        }

        // client id is the Base64 encoded SHA1 hash of the account user id
        if (userId != null && userId.length() > 0) {
            String content = userId;
            MessageDigest messageDigest = null;
            try {
                messageDigest = MessageDigest.getInstance("SHA1");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            if (messageDigest != null) {
                uId = new String(Base64Encoder.getInstance().encode(messageDigest.digest(content.getBytes())));
            }
        }

        return uId;
    }

    /**
     * When FAKE_SIM_TEST_MODE is set, FAKE_NUMBER replaces the SIM line number before validation.
     * Null becomes "", and a number that fails checkValidNumber also becomes "", so callers only
     * ever see a valid number or "".
     */
    public static String getPhoneNumberInSimCard(final Context context, boolean FAKE_SIM_TEST_MODE, String FAKE_NUMBER) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = telephonyManager.getLine1Number();
        //fake sim mode(fake number) for test
        if (FAKE_SIM_TEST_MODE) {
            DataLogger.debug(TAG + "[getPhoneNumberInSimCard] FAKE_SIM_TEST_MODE : " + FAKE_SIM_TEST_MODE + ", FAKE_NUMBER: " + FAKE_NUMBER);
            phoneNumber = FAKE_NUMBER;
        }

        if (phoneNumber == null) {
            DataLogger.debug(TAG + "[getPhoneNumberInSimCard] returns null!");
            phoneNumber = "";
        } else {
            boolean validCheck = checkValidNumber(context, phoneNumber);
            phoneNumber = validCheck ? phoneNumber : "";
        }

        return phoneNumber;
    }

    public static String getSerialNumberInSimCard(final Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // May return null; checkPhoneNumber treats null as a serial mismatch.
        return telephonyManager.getSimSerialNumber();
    }

    /**
     * Parses with the current country ISO, so a number without a country code is judged against
     * that region. A parse exception counts as invalid.
     */
    public static boolean checkValidNumber(Context context, String phoneNumber) {
        String countryISO = getCurrentCountryISO(context);
        DataLogger.debug("countryISO: " + countryISO);
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        try {
            Phonenumber.PhoneNumber numberProto = phoneUtil.parse(phoneNumber, countryISO);

            if (phoneUtil.isValidNumber(numberProto)) {
                if (Config.SECURITY)
                    DataLogger.debug(TAG + "[checkValidNumber] PhoneNumberFormat.E164: " + phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.E164));
                return true;
            } else {
                if (Config.SECURITY)
                    DataLogger.debug(TAG + "[checkValidNumber] isValidNumber returns false with: " + numberProto);
            }
        } catch (NumberParseException e) {
            if (Config.SECURITY)
                DataLogger.debug("[NumberParseException] with phoneNumber: " + phoneNumber + ", iso: " + countryISO);
            e.printStackTrace();
        }

        return false;
    }

    /**
     * In order to get phone number and serial number, we should check valid or not.
     * @param context
     * @return whether a valid phone number is stored
     */
    public static boolean checkPhoneNumber(Context context, boolean FAKE_SIM_TEST_MODE, String FAKE_NUMBER) {
        // Starts as valid and turns false only when a SIM number is needed but missing or invalid.
        boolean isValid = true;

        //get PN and SN from SIM card
        String pnSim = getPhoneNumberInSimCard(context, FAKE_SIM_TEST_MODE, FAKE_NUMBER);
        //get PN and SN from DB
        String pnDb = SyncMetaDataUtils.getPhoneNumber(context);
        String snSim = getSerialNumberInSimCard(context);
        String snDb = SyncMetaDataUtils.getSerialNumber(context);

        // An empty stored serial is replaced by the SIM's serial, even a null one, before the
        // comparison below.
        if (isEmpty(snDb)) {
            SyncMetaDataUtils.setSerialNumber(context, snSim);
        }

        // With no stored number, a valid SIM number is saved; otherwise the result is false.
        if (isEmpty(pnDb)) {
            if (isEmpty(pnSim) || !checkValidNumber(context, pnSim)) {
                isValid = false;
            } else {
                SyncMetaDataUtils.setPhoneNumber(context, pnSim);
            }
        } else {
            if (snSim == null || !snSim.equalsIgnoreCase(snDb)) {

                if (isEmpty(pnSim) || !checkValidNumber(context, pnSim)) {
                    isValid = false;
                } else {
                    SyncMetaDataUtils.setSerialNumber(context, snSim);
                    SyncMetaDataUtils.setPhoneNumber(context, pnSim);
                }

            }
        }

        return isValid;
    }

    /**
     * Saves the SIM number only when it is non-empty, so an existing stored number is never
     * cleared here.
     */
    public static void setPhoneNumber(final Context context, boolean FAKE_SIM_TEST_MODE, String FAKE_NUMBER) {
        String pnSim = getPhoneNumberInSimCard(context, FAKE_SIM_TEST_MODE, FAKE_NUMBER);

        if (isEmpty(pnSim) == false) {
            SyncMetaDataUtils.setPhoneNumber(context, pnSim);
        }
    }
}
