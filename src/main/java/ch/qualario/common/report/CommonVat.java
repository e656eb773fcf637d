/*
 * One line per VAT rate; getVat treats the rate as a percentage, so amount 150 at rate 8 gives 12.
 */
package ch.qualario.common.report;

import java.math.BigDecimal;

public class CommonVat {
	int index;
	BigDecimal rate;
	BigDecimal amount;

	public int getIndex() {
		return index;
	}

	public BigDecimal getRate() {
		return rate;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public BigDecimal getVat() {
		return amount.multiply(rate).divide(new BigDecimal(100));
	}
}
