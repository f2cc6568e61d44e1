/*
 * Tests IOS7_Dialog and IOS7_Selector on a plain activity, recording the values that reach a
 * shared DialogInterface click listener. The dialog shows its title, its text and only the buttons
 * that were set, and it closes after a button click. The selector lists its strings, colours the
 * last one differently when asked, reports the tapped position and closes, while its own button
 * closes it without a report.
 */
package pelnovex.dialog.iosdialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import david.lib.R;

/** The iOS-style dialog and selector */
@RunWith(RobolectricTestRunner.class)
public class IOS7Test {
	private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<Integer> clicks = new ArrayList<Integer>();
	/**
	 * JUnit creates a new test instance for each test method, so clicks starts empty in each test.
	 */
	private final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface d, int which) {
			clicks.add(which);
		}
	};

	@Test
	public void dialogShowsItsTextsAndButtonsAndHidesAMissingOne() {
		IOS7_Dialog d = new IOS7_Dialog(act);
		d.setTitle("标题");
		d.setText("正文");
		d.setButtonPositive("好", listener);
		d.show();
		assertEquals("标题", ((TextView) d.findViewById(R.id.global_dialog_title)).getText().toString());
		assertEquals("正文", ((TextView) d.findViewById(R.id.global_dialog_text)).getText().toString());
		// No negative button was set, so both it and the divider are hidden.
		assertEquals(View.GONE, d.findViewById(R.id.global_dialog_buttonNeg).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.global_dialog_buttonDivider).getVisibility());
		assertEquals("好", ((TextView) d.findViewById(R.id.global_dialog_buttonPos)).getText().toString());

		d.findViewById(R.id.global_dialog_buttonPos).performClick();
		// The positive button reports BUTTON_POSITIVE to the listener and dismisses the dialog.
		assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
		assertFalse(d.isShowing());
	}

	@Test
	public void selectorReportsThePositionAndPaintsTheLastOneRed() {
		IOS7_Selector s = new IOS7_Selector(act, new String[] { "编辑", "删除" }, listener);
		s.setLastOneRed(true);
		s.show();
		ListView list = (ListView) s.findViewById(R.id.global_selector_list);
		TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.global_selector_item);
		TextView last = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.global_selector_item);
		assertEquals("编辑", first.getText().toString());
		// Ordinary items use the blue text colour, and with setLastOneRed the last item uses the
		// red one.
		assertEquals(Color.parseColor("#2470d0"), first.getCurrentTextColor());
		assertEquals(Color.parseColor("#cf4b3e"), last.getCurrentTextColor());

		// Clicking row 1 passes position 1 to the listener as which and closes the selector.
		list.performItemClick(null, 1, 1);
		assertEquals(List.of(1), clicks);
		assertFalse(s.isShowing());

		s.show();
		// The selector's own button dismisses it without calling the listener, so only the earlier
		// click remains recorded.
		s.findViewById(R.id.global_selector_btn).performClick();
		assertFalse(s.isShowing());
		assertEquals(1, clicks.size());
	}
}
