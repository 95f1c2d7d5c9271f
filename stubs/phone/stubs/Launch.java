// The start: installs the stand-ins of Phone, starts MainActivity as the launcher does and prints
// the texts that its screen shows.
package stubs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calradex.videosplitter.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Launch extends Phone {

	@Test
	public void start() {
		print(Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView());
	}

	private void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
