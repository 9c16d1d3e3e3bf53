/*
 * Shows the title_bar layout, puts the intent's "title" extra in txt_title and lets btn_back close
 * the screen.
 */
package com.solrirel.jupinapp.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.solrirel.haoyilian.R;

/**
 * Page of the brand in the "id" extra; "title" is shown in the title bar.
 */
public class ProtocolActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_bar);
		((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("title"));
		setBackBtn();
	}
}
