/*
 * Sign-in screen built in code with no layout: one button whose tap replaces this screen with
 * ShopSettingActivity, so back from there does not return here.
 */
package com.solrirel.jupinapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solrirel.haoyilian.R;

/**
 * Stand-in for the sign-in screen, which is not rebuilt here: its one button opens the brand grid.
 */
public class LoginActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button login = new Button(this);
		login.setText(R.string.login);
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toAct(ShopSettingActivity.class);
			}
		});
		setContentView(login);
	}
}
