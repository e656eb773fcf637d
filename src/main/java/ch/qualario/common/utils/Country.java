package ch.qualario.common.utils;

/**
 * Switzerland and its neighbours, each with its international dialling code.
 */
public enum Country {
	
	CH (41),
	DE (49),
	FR (33),
	IT (39),
	AT (43),
	LI (423);

	
	/**
	 * A plain number with no plus sign: 41 for CH.
	 */
	protected int phonePrefix;
	
	private Country(int phonePrefix) {
		this.phonePrefix = phonePrefix;
	}

	public int getPhonePrefix() {
		return phonePrefix;
	}
}
