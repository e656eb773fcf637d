/*
 * Accumulates amounts per VAT rate, giving each distinct rate a zero-based index in first-seen
 * order; getVats returns one CommonVat per rate in that same order.
 */
package ch.qualario.common.report;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommonAutoVatList {

	private List<BigDecimal> innerList = new ArrayList<>();
	private Map<BigDecimal, CommonVat> vatMap = new LinkedHashMap<BigDecimal, CommonVat>();

	public int indexOfAndAdd(BigDecimal vatRate, BigDecimal amount) {
		// Rates are matched with BigDecimal.equals, so 8 and 8.0 count as two different rates.
		int indexOf = innerList.indexOf(vatRate);
		if (indexOf == -1) {
			innerList.add(vatRate);
			indexOf = innerList.indexOf(vatRate);
			CommonVat vat = new CommonVat();
			vat.index = indexOf;  
			vat.amount = amount;
			vat.rate = vatRate;
			vatMap.put(vatRate, vat);
		} else {
			CommonVat vat = vatMap.get(vatRate);
			// Example: calls (8, 100), (2.5, 40), (8, 50) return 0, 1, 0 and leave rate 8 with
			// amount 150.
			vat.amount = vat.amount.add(amount);
			vatMap.put(vatRate, vat);
		}
		return indexOf;
	}

	public List<CommonVat> getVats() {
		return new ArrayList<CommonVat>(vatMap.values());
	}
}
