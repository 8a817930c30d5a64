/*
 * Receives the zero-based index of the item picked in a choice dialog.
 */
package com.evnebex.core.dialog;

public interface ChoiceListener {
	void onShareChoice(int which);
}
