package com.solrirel.jupinapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.solrirel.haoyilian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	@Test
	public void eachPageEnterButtonOpensLoginAndFinishesTheIntro() {
		int[] buttons = {R.id.iv_in_now_first, R.id.iv_in_now_second, R.id.iv_in_now_three};
		for (int page = 0; page < buttons.length; page++) {
			WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
			ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_welcome);
			assertEquals(3, pager.getAdapter().getCount());
			pager.setCurrentItem(page);
			shadowOf(Looper.getMainLooper()).idle();
			activity.findViewById(buttons[page]).performClick();
			assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void theSignInStandInOpensTheBrandGrid() {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertEquals(ShopSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
