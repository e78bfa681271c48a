/*
 * ContestList calls this back after storing a downloaded contest list.
 */
package com.fenmetra.imacpro;

public interface ContestListener {
	public void onContestsChanged();
}
