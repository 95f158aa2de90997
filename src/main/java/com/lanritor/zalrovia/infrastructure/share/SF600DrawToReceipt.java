/*
 * Contract for drawing a named event list with grid text into a given width and height.
 */
package com.lanritor.zalrovia.infrastructure.share;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event;

import java.util.List;

public interface SF600DrawToReceipt {
	void draw(int width, int height, String name, String delimGridInformation, List<DD1380Event> events);
}
