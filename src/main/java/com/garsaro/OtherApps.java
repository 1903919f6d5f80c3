package com.garsaro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

public class OtherApps extends Activity  {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_apps);
		
		/** fb Starting Click Listener */	
		LinearLayout fb = (LinearLayout) findViewById(R.id.fb);
		fb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					String appPackageName = getResources().getString(R.string.fb_package_name); 
					Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + appPackageName));
					// NO_HISTORY removes the store screen from the back stack once it is left;
					// CLEAR_WHEN_TASK_RESET drops it when the task is reset.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(i);
				} catch (Exception e) {
					// Reached on any exception from building or starting the intent, including
					// ActivityNotFoundException when nothing handles market: links.
					Context context = getApplicationContext();
					CharSequence text = "Market Application Not Installed!";
					int duration = Toast.LENGTH_SHORT;

					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
				}
			}
		});
		/** fb Ending Click Listener */	

		/** fss Starting Click Listener */
		LinearLayout fss = (LinearLayout) findViewById(R.id.fss);
		fss.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					String appPackageName = getResources().getString(R.string.fss_package_name);
					Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + appPackageName));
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
		/** fss Ending Click Listener */

		/** kk Starting Click Listener */	
		LinearLayout kk = (LinearLayout) findViewById(R.id.kk);
		kk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					String appPackageName = getResources().getString(R.string.kk_package_name);
					Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + appPackageName));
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
		/** kk Ending Click Listener */

		/** bebo Starting Click Listener */	
		LinearLayout bebo = (LinearLayout) findViewById(R.id.bebo);
		bebo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					String appPackageName = getResources().getString(R.string.bebo_package_name);
					Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + appPackageName));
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
		/** bebo Ending Click Listener */

	}
}
