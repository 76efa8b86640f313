package com.zennolor.ac.backend;

/**
 * Told when the tab holder changes tab; indexTag is the new tab, -1 for a back press.
 */
public interface OnTabChangeListener {
	void onChange(int indexTag);
}
