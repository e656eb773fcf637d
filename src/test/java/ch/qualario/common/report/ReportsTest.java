/*
 * Exercises three report helpers: a list that numbers each distinct value, a VAT list that sums
 * amounts per rate, and a map builder.
 */
package ch.qualario.common.report;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ReportsTest {

    @Test
    void autoListNumbersFromZeroOrOne() {
        // true numbers from 0 and false from 1; a value seen again keeps its first number.
        CommonAutoList<String> zeroBased = new CommonAutoList<>(true);
        assertEquals(0, zeroBased.indexOf("a"));
        assertEquals(1, zeroBased.indexOf("b"));
        assertEquals(0, zeroBased.indexOf("a"));
        // Index and value are joined by the first separator, entries by the second.
        assertEquals("0:a,1:b", zeroBased.toString(":", ","));
        CommonAutoList<String> oneBased = new CommonAutoList<>(false);
        assertEquals(1, oneBased.indexOf("a"));
        assertEquals(2, oneBased.indexOf("b"));
        assertEquals("1=a;2=b", oneBased.toString("=", ";"));
    }

    @Test
    void vatListSumsByRate() {
        CommonAutoVatList list = new CommonAutoVatList();
        // Rate 8 on 100 gets index 0. The repeat adds to that entry, giving amount 200 and VAT 200
        // × 8% = 16.
        assertEquals(0, list.indexOfAndAdd(new BigDecimal("8"), new BigDecimal("100")));
        assertEquals(1, list.indexOfAndAdd(new BigDecimal("2.5"), new BigDecimal("50")));
        assertEquals(0, list.indexOfAndAdd(new BigDecimal("8"), new BigDecimal("100")));
        List<CommonVat> vats = list.getVats();
        assertEquals(new BigDecimal("200"), vats.get(0).getAmount());
        assertEquals(new BigDecimal("16"), vats.get(0).getVat());
        assertEquals(1, vats.get(1).getIndex());
        // Rate 2.5 on 50 gives 50 × 2.5% = 1.25.
        assertEquals(new BigDecimal("1.25"), vats.get(1).getVat());
    }

    @Test
    void hashMapBuilder() {
        HashMapBuilder<String, Integer> builder = new HashMapBuilder<String, Integer>().put("a", 1).put("b", 2);
        Map<String, Integer> map = builder.build();
        assertEquals(Map.of("a", 1, "b", 2), map);
        // The map from build sees the later put and grows to 3, so build returns the builder's own
        // map.
        builder.put("c", 3);
        assertEquals(3, map.size());
    }
}
