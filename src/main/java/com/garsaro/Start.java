/*
 * Builds the start layout and wires three buttons: two start activities of this app by explicit
 * intent, and the third asks the system to view a market details URI for the package name held in
 * the package_name string resource. When starting that view throws, because no installed app
 * handles the market scheme, a short toast is shown instead.
 */
package com.garsaro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * The launcher's screen: opens the gallery, the page of other apps, or this app's store page.
 */
public class Start extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);

		Button gallery = (Button) findViewById(R.id.gallery);
		gallery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Start.this, GalleryPage.class));
			}
		});

		Button otherapps = (Button) findViewById(R.id.otherapps);
		otherapps.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Start.this, OtherApps.class));
			}
		});

		Button rate = (Button) findViewById(R.id.rate);
		rate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// Reads the package from a string resource rather than the context's package
					// name; the tests expect it to be com.garsaro.
					String appPackageName = getResources().getString(R.string.package_name);
					Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + appPackageName));
					// NO_HISTORY drops the store page from the back stack once the user leaves it,
					// and CLEAR_WHEN_TASK_RESET marks it for removal when the task is reset.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(i);
				} catch (Exception e) {
					Context context = getApplicationContext();
					CharSequence text = "Market Application Not Installed!";
					int duration = Toast.LENGTH_SHORT;

					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
				}
			}
		});
	}
}
