/*
 * Holds a config, an item list, a source and a label, each assigned once in the constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemBundle {
	public static final int NONE;

	public final dx2 config;

	public final List items;

	public final gy0 source;

	public final String label;

	static {
		NONE = 0;
		Collections.unmodifiableList(new ArrayList());
	}

	public ItemBundle(dx2 config, List items, gy0 source, String label) {
		this.config = config;
		this.items = items;
		this.source = source;
		this.label = label;
	}
}
