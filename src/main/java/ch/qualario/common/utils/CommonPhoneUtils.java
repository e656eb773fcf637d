/*
 * Builds and formats phone numbers with libphonenumber. It can format a country prefix with a
 * national number, or guess the region of a free-form number string. A number written without an
 * international marker is taken as Swiss.
 */
package ch.qualario.common.utils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import org.springframework.util.Assert;

public final class CommonPhoneUtils {

    private CommonPhoneUtils()  {

    }

    public static String formatBaseCH(Country country, Long number) {
        Assert.notNull(country);
        Assert.notNull(number);

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        Phonenumber.PhoneNumber phoneNumber = new Phonenumber.PhoneNumber().setCountryCode(country.getPhonePrefix()).setNationalNumber(number);
        // Swiss numbers come out in national form, and every other country in international form
        // with its prefix.
        if(country == Country.CH) {
            return phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        } else {
            return phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        }
    }

    public static Phonenumber.PhoneNumber guessCountryAndNumberFormat(String numberStr) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();

        // Only strings with an international marker are tried against each region. The first
        // region in which the number is both possible and valid wins, and null is returned if none
        // is.
        if(numberStr.startsWith("00") || numberStr.startsWith("+") || numberStr.startsWith("(")) {
            for(String r:util.getSupportedRegions()) {
                try {
                    boolean isValid = util.isPossibleNumber(numberStr,r);
                    if(!isValid) {
                        continue;
                    }
                    Phonenumber.PhoneNumber number = util.parse(numberStr,r);
                    isValid = util.isValidNumberForRegion(number,r);
                    if(!isValid) {
                        continue;
                    }
                    return number;
                } catch (NumberParseException e) {
                    // A parse failure in one region is printed, and the search goes on with the
                    // next region.
                    e.printStackTrace();
                }
            }
        } else {
            // Without a marker the whole string must be digits, or Long.parseLong throws
            // NumberFormatException.
            return new Phonenumber.PhoneNumber().setCountryCode(Country.CH.getPhonePrefix()).setNationalNumber(Long.parseLong(numberStr));
        }

        return null;
    }
}
