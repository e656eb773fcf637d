/*
 * Assigns each distinct value a stable number in first-seen order, adding unseen values during
 * lookup, and prints the numbered list; numbering starts at 0 or 1 depending on zeroStart.
 */
package ch.qualario.common.report;

import java.util.ArrayList;
import java.util.List;

public class CommonAutoList<T> {

	boolean zeroStart = true;

	private List<T> innerList = new ArrayList<>();

	public CommonAutoList(boolean zeroStart) {
		this.zeroStart = zeroStart;
	}

	public int indexOf(T value) {
		int indexOf = innerList.indexOf(value);
		if (indexOf == -1) {
			innerList.add(value);
			indexOf = innerList.indexOf(value);
		}
		// Example with zeroStart false: indexOf(A), indexOf(B), indexOf(A) return 1, 2, 1.
		return zeroStart ? indexOf : indexOf + 1;
	}

	public String toString(String sep, String end) {
		StringBuffer buf = new StringBuffer("");
		for (int i = 0; i < innerList.size(); i++) {
			// With sep ": " and end "; " the list A, B prints "1: A; 2: B" when zeroStart is
			// false.
			buf.append((i == 0 ? "" : end) + (zeroStart ? i : (i + 1))
					+ sep + innerList.get(i).toString());
		}
		return buf.toString();
	}
}
