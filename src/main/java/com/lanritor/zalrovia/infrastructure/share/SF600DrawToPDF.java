/*
 * Contract for rendering an SF600ExportModel, given an accompanying cookie string.
 */
package com.lanritor.zalrovia.infrastructure.share;

public interface SF600DrawToPDF {
	void draw(SF600ExportModel data, String cookie);
}
