/*
 * Holds one page data object per MACE page, each created with the model, so a new instance starts
 * with every page field set.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

public class MaceDataModel {
    // this class holds all of the data from
    // The MACE 2 pages
    public MacePage0DataModel page0 = new MacePage0DataModel();
    public MacePage1DataModel page1= new MacePage1DataModel();
    public MacePage2DataModel page2= new MacePage2DataModel();
    public MacePage3DataModel page3= new MacePage3DataModel();
    public MacePage4DataModel page4= new MacePage4DataModel();
    public MacePage5DataModel page5= new MacePage5DataModel();
    public MacePage6DataModel page6  = new MacePage6DataModel();

    /**
     * The PDF drawer reads page0 to page5 for the first sheet and page5, page6 and page8 to page10
     * for the second.
     */
    public MacePage8DataModel page8= new MacePage8DataModel();
    public MacePage9DataModel page9= new MacePage9DataModel();
    public MacePage10DataModel page10= new MacePage10DataModel();
}
