package com.evvovio.appplatform;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, as README's start command runs it: the stand-in server, then the manifest's
 * launcher in Robolectric. Prints the texts of the home page and saves target/screens/home.png.
 * Not named *Test, so `mvn test` leaves it out; run it with `mvn -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

	@Test
	public void start() throws Exception {
		// The server is started before the activity is built, so the requests the launched screen
		// makes from the start find it listening.
		TestSupport.server();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// This is the manifest's first launcher activity. get(0) throws if the package declares
		// none.
		ResolveInfo launcher = pm.queryIntentActivities(main, 0).get(0);
		Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		final Activity activity = Robolectric.buildActivity(type, main).setup().get();
		final View root = activity.getWindow().getDecorView();
		TestSupport.waitFor(() -> {
			// The id is looked up by name, because the launcher class is known only at run time.
			ListView goods = root.findViewById(activity.getResources().getIdentifier("listview", "id",
					activity.getPackageName()));
			return goods != null && goods.getAdapter() != null && goods.getAdapter().getCount() > 0;
		});
		// the pictures come from the server in the image loader's own threads
		Thread.sleep(1500);
		// The condition is true at once, so this just idles the main looper one more time. That
		// runs the callbacks the pictures posted before the view is drawn.
		TestSupport.waitFor(() -> true);
		for (String text : TestSupport.texts(root)) {
			System.out.println(text);
		}
		// 720×1280 px is the 360×640 dp of @Config at xhdpi, which is 2 px per dp.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/home.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getPath());
	}
}
