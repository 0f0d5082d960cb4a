/*
 * Declares two callbacks: a start notice and a finish notice carrying a result string.
 */
package com.ixronix.asynchronoustask;

public interface TaskListener {
	void onTaskStarted();
	
	void onTaskFinished(String result);
}
