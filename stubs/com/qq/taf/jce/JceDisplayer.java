/*
 * Stand-in for the JCE runtime's JceDisplayer (com.qq.taf.jce): writes a struct's fields as text for
 * logs, one "name: value" line a field (display) or values joined by "|" (displaySimple).
 */
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

public class JceDisplayer {

	private final StringBuilder sb;
	private final int level;

	public JceDisplayer(StringBuilder sb, int level) {
		this.sb = sb;
		this.level = level;
	}

	public JceDisplayer(StringBuilder sb) {
		this(sb, 0);
	}

	public JceDisplayer display(boolean v, String name) {
		return display((Object) v, name);
	}

	public JceDisplayer display(byte v, String name) {
		return display((Object) v, name);
	}

	public JceDisplayer display(short v, String name) {
		return display((Object) v, name);
	}

	public JceDisplayer display(int v, String name) {
		return display((Object) v, name);
	}

	public JceDisplayer display(long v, String name) {
		return display((Object) v, name);
	}

	public JceDisplayer display(float v, String name) {
		return display((Object) v, name);
	}

	public JceDisplayer display(double v, String name) {
		return display((Object) v, name);
	}

	public JceDisplayer display(Object v, String name) {
		for (int i = 0; i < level; i++) {
			sb.append('\t');
		}
		if (name != null) {
			sb.append(name).append(": ");
		}
		text(v);
		sb.append('\n');
		return this;
	}

	public JceDisplayer displaySimple(boolean v, boolean more) {
		return displaySimple((Object) v, more);
	}

	public JceDisplayer displaySimple(byte v, boolean more) {
		return displaySimple((Object) v, more);
	}

	public JceDisplayer displaySimple(short v, boolean more) {
		return displaySimple((Object) v, more);
	}

	public JceDisplayer displaySimple(int v, boolean more) {
		return displaySimple((Object) v, more);
	}

	public JceDisplayer displaySimple(long v, boolean more) {
		return displaySimple((Object) v, more);
	}

	public JceDisplayer displaySimple(float v, boolean more) {
		return displaySimple((Object) v, more);
	}

	public JceDisplayer displaySimple(double v, boolean more) {
		return displaySimple((Object) v, more);
	}

	public JceDisplayer displaySimple(Object v, boolean more) {
		text(v);
		if (more) {
			sb.append('|');
		}
		return this;
	}

	private void text(Object v) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof byte[]) {
			for (byte b : (byte[]) v) {
				sb.append(String.format("%02x", b));
			}
		} else if (v instanceof JceStruct) {
			sb.append("{\n");
			((JceStruct) v).display(sb, level + 1);
			sb.append('}');
		} else if (v instanceof Collection) {
			sb.append('[');
			for (Object e : (Collection<?>) v) {
				text(e);
				sb.append(',');
			}
			sb.append(']');
		} else if (v instanceof Map) {
			sb.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				text(e.getKey());
				sb.append('=');
				text(e.getValue());
				sb.append(',');
			}
			sb.append('}');
		} else {
			sb.append(v);
		}
	}
}
