package ch.qualario.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class CommonMathUtils {
	
	private CommonMathUtils() {
		
	}
	
	
	/**
	 * Null throws NullPointerException; text that is not a number is rethrown as RuntimeException.
	 */
	public static BigDecimal getBigDecimalValue(String str) {
		try {
			return new BigDecimal(str);
		} catch (NumberFormatException e) {
			throw new RuntimeException("Get big decimal failed",e);
		}
	}
	
	/**
	 * rounds value to rounding and returns the rounded big decimal
	 * 
	 * @param value
	 * @param rounding
	 * @return
	 */
	public static BigDecimal round(BigDecimal value, BigDecimal rounding) {
		// A zero step returns value unchanged. Example with step 0.05: 1.03 / 0.05 = 20.6, rounded
		// half up to 21, times 0.05 gives 1.05.
		return rounding.signum() == 0 ? value : value.divide(rounding, 0, RoundingMode.HALF_UP).multiply(rounding);
	}
	
	/**
	 * rounds value to rounding 0.05 and returns the rounded big decimal
	 * with a scale of 2
	 * 
	 * @param value
	 * @return
	 */
	public static BigDecimal roundMoney(BigDecimal value) {
		// setScale(2) needs no rounding mode, as the product of an integer and 0.05 already has
		// scale 2.
		return round(value, new BigDecimal("0.05")).setScale(2);
	}

}
