package com.norbenix.sudoku;

import rating.RatingDialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Display an advertisement.
 */
public class AdActivity extends Activity {
	public int requestCode;
	public int packageId;
	public Bitmap image;
	public String text;

	/**
	 * Close the activity when the button is clicked.
	 * 
	 * @param v Ignored.
	 */
	public void buttonClicked(View v) {
		// getInt yields 0 for a missing key, so a result is set only when the starter passed a
		// non-zero request code.
		if (requestCode != 0) {
			Intent intent = new Intent();
			// False tells the caller the ad was closed without opening the market page.
			intent.putExtra("GAME_RATED", false);
			setResult(RESULT_OK, intent);
		}
		
		finish();
	}

	/**
	 * Open the advertised package when the layout is touched.
	 * 
	 * @param v Ignored.
	 */
	public void layoutClicked(View v) {
		RatingDialog.openMarketPage(this, getResources().getString(packageId));
		if (requestCode != 0) {
			Intent intent = new Intent();
			// True tells the caller the market page was opened.
			intent.putExtra("GAME_RATED", true);
			setResult(RESULT_OK, intent);
		}
		
		finish();
	}

	/** {@inheritDoc} */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so the menu stays empty.
		return true;
	}

	/**
	 * Set screen layout.
	 * 
	 * @param savedInstanceState Application saved state.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ad);

		ImageView imageView = findViewById(R.id.ImageView01);
		TextView textView = findViewById(R.id.TextView01);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Bundle icicle = getIntent().getExtras();

		/*
		 * Parameterize the activity from its parent
		 */
		if (icicle != null) {
			// Missing icicle read as 0.
			int imageId = icicle.getInt("imageId");
			int textId = icicle.getInt("textId");
			packageId = icicle.getInt("packageId");
			requestCode = icicle.getInt("requestCode");

			image = BitmapFactory.decodeResource(getResources(), imageId);
			text = getResources().getString(textId);

			imageView.setImageBitmap(image);
			textView.setText(text);
		}
	}
}
