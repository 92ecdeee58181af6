/*
 * Checks the exact place each designer script gives its views. Every view starts at 10 x 10 in a
 * FrameLayout, the script runs, and the frame is measured and laid out at exactly 1000 x 2000. The
 * test then compares left, top, width and height. viewMap is what a script receives, and views
 * keeps the plain views for reading back.
 */
package com.brilalix.profileboy.designerscripts;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor;
import anywheresoftware.b4a.keywords.LayoutValues;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two designer scripts as the B4A runtime calls them, on a 1000 x 2000 layout. */
@RunWith(RobolectricTestRunner.class)
public class DesignerScriptsTest {
  private static final int WIDTH = 1000;
  private static final int HEIGHT = 2000;

  private final FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
  private final Map<String, ViewWrapperAndAnchor> viewMap = new HashMap<>();
  private final Map<String, View> views = new HashMap<>();

  @Test
  public void mainLayoutPlacesEachViewAndPairsTheRows() throws Exception {
    addViews("label_appname", "panel1_start", "label_sar", "label_help", "label_otherapp", "label_exit");
    LS_layout1.LS_general(new BA(), root, new LayoutValues(), new HashMap<>(), viewMap, WIDTH, HEIGHT, 1f);
    layOut();
    assertPlaced("label_appname", 30, 300, 640, 200);
    assertPlaced("panel1_start", 150, 500, 700, 820);
    assertPlaced("label_sar", 10, 20, 210, 180);
    // label_sar and label_help share top 20 and height 180, one on each side. The left one is 10
    // from the left edge, and the right one is 1000 - 770 - 220 = 10 from the right edge.
    assertPlaced("label_help", 770, 20, 220, 180);
    assertPlaced("label_otherapp", 10, 1600, 210, 200);
    assertPlaced("label_exit", 770, 1600, 220, 200);
  }

  @Test
  public void galleryLayoutPlacesPanelsAndButtonColumn() throws Exception {
    addViews("panel1", "panel2", "button13", "button_saves", "button20", "button21");
    LS_gallry.LS_general(new BA(), root, new LayoutValues(), new HashMap<>(), viewMap, WIDTH, HEIGHT, 1f);
    layOut();
    assertPlaced("panel1", 100, 260, 800, 1480);
    // panel2 runs from 800 to 1000, flush with the right edge, and from 800 to 1800 down.
    assertPlaced("panel2", 800, 800, 200, 1000);
    // A column at left 0 of 200-square buttons placed 240 apart, leaving 40 between them: tops 0,
    // 240, 480 and 720.
    assertPlaced("button13", 0, 0, 200, 200);
    assertPlaced("button_saves", 0, 240, 200, 200);
    assertPlaced("button20", 0, 480, 200, 200);
    assertPlaced("button21", 0, 720, 200, 200);
  }

  private void addViews(String... names) {
    for (String name : names) {
      View view = new View(root.getContext());
      // Any view that a script fails to place would still be 10 x 10 at 0,0.
      root.addView(view, new FrameLayout.LayoutParams(10, 10));
      views.put(name, view);
      viewMap.put(name, new ViewWrapperAndAnchor(view));
    }
  }

  private void layOut() {
    // EXACTLY specs fix the frame at 1000 x 2000 whatever the device screen is, so the expected
    // numbers do not depend on it.
    root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, WIDTH, HEIGHT);
  }

  private void assertPlaced(String name, int left, int top, int width, int height) {
    View view = views.get(name);
    // Joining the four values reports all of them at once when any one differs, with the view's
    // name as the message.
    assertEquals(name, left + "," + top + "," + width + "," + height,
        view.getLeft() + "," + view.getTop() + "," + view.getWidth() + "," + view.getHeight());
  }
}
