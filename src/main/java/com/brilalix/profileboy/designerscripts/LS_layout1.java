/*
 * Positions six views of layout1 as fractions of layW and layH after LayoutBuilder scales all
 * views with a scale rate of 0.3; each bound is computed in double and truncated to int. newTop
 * and newHeight carry over from one view to the next, so label_help shares label_sar's row and
 * label_exit shares label_otherapp's row.
 */
package com.brilalix.profileboy.designerscripts;

public class LS_layout1 {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map changedViews, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> viewMap,int layW,int layH, float sc) throws Exception {
double scaleRate = 0.3;
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(scaleRate);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(viewMap);
double left;
 int newWidth;
 int newTop;
 int newHeight;
viewMap.get("label_appname").vw.setLeft((int)(0.030 * layW)); //set left
left = 0.030 * layW;
newWidth = (int)(0.670 * layW - left);
viewMap.get("label_appname").vw.setWidth(newWidth); //set width
viewMap.get("label_appname").vw.setTop((int)(0.150 * layH)); //set top
newHeight = (int)(0.250 * layH - (0.150 * layH));
viewMap.get("label_appname").vw.setHeight(newHeight); //set height
viewMap.get("panel1_start").vw.setLeft((int)(0.150 * layW)); //set left
left = 0.150 * layW;
newWidth = (int)(0.850 * layW - left);
viewMap.get("panel1_start").vw.setWidth(newWidth); //set width
newTop = (int)(0.250 * layH);
viewMap.get("panel1_start").vw.setTop(newTop); //set top
// With layH 1000, panel1_start gets top 250 and height (int)(660 - 250) = 410, spanning 25% to 66%
// of the height.
newHeight = (int)(0.660 * layH - (0.250 * layH));
viewMap.get("panel1_start").vw.setHeight(newHeight); //set height
viewMap.get("label_sar").vw.setLeft((int)(0.010 * layW)); //set left
left = 0.010 * layW;
newWidth = (int)(0.220 * layW - left);
viewMap.get("label_sar").vw.setWidth(newWidth); //set width
newTop = (int)(0.010 * layH);
viewMap.get("label_sar").vw.setTop(newTop); //set top
newHeight = (int)(0.100 * layH - (0.010 * layH));
viewMap.get("label_sar").vw.setHeight(newHeight); //set height
viewMap.get("label_help").vw.setLeft((int)(0.770 * layW)); //set left
left = 0.770 * layW;
newWidth = (int)(0.990 * layW - left);
viewMap.get("label_help").vw.setWidth(newWidth); //set width
// No new top or height is computed here, so label_help reuses label_sar's values; with layH 1000
// both get top 10 and height 90, mirrored on the right at 77% to 99% of the width.
viewMap.get("label_help").vw.setTop(newTop); //set top
viewMap.get("label_help").vw.setHeight(newHeight); //set height
viewMap.get("label_otherapp").vw.setLeft((int)(0.010 * layW)); //set left
left = 0.010 * layW;
newWidth = (int)(0.220 * layW - left);
viewMap.get("label_otherapp").vw.setWidth(newWidth); //set width
newTop = (int)(0.800 * layH);
viewMap.get("label_otherapp").vw.setTop(newTop); //set top
newHeight = (int)(0.900 * layH - (0.800 * layH));
viewMap.get("label_otherapp").vw.setHeight(newHeight); //set height
viewMap.get("label_exit").vw.setLeft((int)(0.770 * layW)); //set left
left = 0.770 * layW;
newWidth = (int)(0.990 * layW - left);
viewMap.get("label_exit").vw.setWidth(newWidth); //set width
// Reuses label_otherapp's top and height, so the exit label sits in the same bottom row, from 80%
// to 90% of layH.
viewMap.get("label_exit").vw.setTop(newTop); //set top
viewMap.get("label_exit").vw.setHeight(newHeight); //set height
}
}
