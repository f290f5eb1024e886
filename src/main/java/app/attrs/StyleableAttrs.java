package app.attrs;

/**
 * Ids stay in ascending order, and entries are read by their position in this array.
 */
public final class StyleableAttrs {

	// Attribute resource ids of a styleable
	public final static int [] attrIds = new int[] {
		 16842948,
		 16842987,
		 16842993,
		 2130903423,
		 2130903424,
		 2130903425,
		 2130903426,
		 2130903427,
		 2130903564,
		 2130903806,
		 2130903846,
		 2130903852,
	};

}
