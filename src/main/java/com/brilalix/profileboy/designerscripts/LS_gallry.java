/*
 * Places six views of the gallry layout as fractions of the layout width layW and height layH,
 * after LayoutBuilder scales all views with a scale rate of 0.3. Each view gets its left and top
 * from one fraction, and its width and height from the difference of two fractions, computed in
 * double and truncated to int. Every name looked up must be in viewMap, since each result is
 * dereferenced without a check.
 */
package com.brilalix.profileboy.designerscripts;

public class LS_gallry {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootView, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map changedViews, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> viewMap,int layW,int layH, float sc) throws Exception {
double scaleRate = 0.3;
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(scaleRate);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(viewMap);
double left;
 int newWidth;
 int newHeight;
viewMap.get("panel1").vw.setLeft((int)(0.100 * layW)); //set left
left = 0.100 * layW;
// Example with layW 1079: left is (int)107.9 = 107 and width is (int)(971.1 - 107.9) = 863, so the
// right edge lands at 970, one pixel short of 0.9 × 1079, because the two parts are truncated
// separately.
newWidth = (int)(0.900 * layW - left);
viewMap.get("panel1").vw.setWidth(newWidth); //set width
viewMap.get("panel1").vw.setTop((int)(0.130 * layH)); //set top
newHeight = (int)(0.870 * layH - (0.130 * layH));
viewMap.get("panel1").vw.setHeight(newHeight); //set height
viewMap.get("panel2").vw.setLeft((int)(0.800 * layW)); //set left
left = 0.800 * layW;
newWidth = (int)(1.000 * layW - left);
viewMap.get("panel2").vw.setWidth(newWidth); //set width
viewMap.get("panel2").vw.setTop((int)(0.400 * layH)); //set top
newHeight = (int)(0.900 * layH - (0.400 * layH));
viewMap.get("panel2").vw.setHeight(newHeight); //set height
// The four buttons form a left column 20% wide, each 10% tall, with tops at 0%, 12%, 24% and 36%
// of layH, which leaves 2% gaps between them.
viewMap.get("button21").vw.setLeft((int)(0.000 * layW)); //set left
left = 0.000 * layW;
newWidth = (int)(0.200 * layW - left);
viewMap.get("button21").vw.setWidth(newWidth); //set width
viewMap.get("button21").vw.setTop((int)(0.360 * layH)); //set top
newHeight = (int)(0.460 * layH - (0.360 * layH));
viewMap.get("button21").vw.setHeight(newHeight); //set height
viewMap.get("button20").vw.setLeft((int)(0.000 * layW)); //set left
left = 0.000 * layW;
newWidth = (int)(0.200 * layW - left);
viewMap.get("button20").vw.setWidth(newWidth); //set width
viewMap.get("button20").vw.setTop((int)(0.240 * layH)); //set top
newHeight = (int)(0.340 * layH - (0.240 * layH));
viewMap.get("button20").vw.setHeight(newHeight); //set height
viewMap.get("button13").vw.setLeft((int)(0.000 * layW)); //set left
left = 0.000 * layW;
newWidth = (int)(0.200 * layW - left);
viewMap.get("button13").vw.setWidth(newWidth); //set width
viewMap.get("button13").vw.setTop((int)(0.000 * layH)); //set top
newHeight = (int)(0.100 * layH - (0.000 * layH));
viewMap.get("button13").vw.setHeight(newHeight); //set height
viewMap.get("button_saves").vw.setLeft((int)(0.000 * layW)); //set left
left = 0.000 * layW;
newWidth = (int)(0.200 * layW - left);
viewMap.get("button_saves").vw.setWidth(newWidth); //set width
viewMap.get("button_saves").vw.setTop((int)(0.120 * layH)); //set top
newHeight = (int)(0.220 * layH - (0.120 * layH));
viewMap.get("button_saves").vw.setHeight(newHeight); //set height
}
}
