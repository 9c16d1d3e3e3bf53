/*
 * Shows a full-screen welcome pager of three pages before login. onCreate hides the title and the
 * status bar. initViews then inflates the page layouts and hands them to WelcomeAdapter, and
 * initEvents sets the listener for the third page's button. Each page has an image that starts
 * LoginActivity and then finishes this activity, so pressing back from login does not return here.
 */
package com.solrirel.jupinapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solrirel.haoyilian.R;
import com.solrirel.jupinapp.adapter.WelcomeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {
   private List<View> views;
   private WelcomeAdapter adapter;
   private ImageView iv_in_now_three;
   private ViewPager pager;


   private ImageView iv_in_now_first;
   private ImageView iv_in_now_second;


   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The window feature and the fullscreen flag are set before super.onCreate and
      // setContentView, because window features must be requested before any content is added.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      super.onCreate(savedInstanceState);
      setContentView(R.layout.welcome_layout);
      initViews();
      initEvents();
   }

   protected void initViews() {
      pager = (ViewPager) findViewById(R.id.vp_welcome);
      views = new ArrayList<View>();
      final LayoutInflater mLi = LayoutInflater.from(this);

     
      View view = mLi.inflate(R.layout.welcome_what_one, null);
      View view2 = mLi.inflate(R.layout.welcome_what_two, null);


      View view5 = mLi.inflate(R.layout.welcome_what_five, null);

      // Each button is looked up in its own inflated page rather than in the activity, because the
      // pages are not attached until the pager adds them.
      iv_in_now_first = (ImageView) view.findViewById(R.id.iv_in_now_first);
      iv_in_now_second = (ImageView) view2.findViewById(R.id.iv_in_now_second);

      iv_in_now_first.setOnClickListener(this);
      iv_in_now_second.setOnClickListener(this);

      iv_in_now_three = (ImageView) view5.findViewById(R.id.iv_in_now_three);

      views.add(view);
      views.add(view2);
      views.add(view5);

      // The order of views is the swipe order: the layouts named one, two, then five.
      adapter = new WelcomeAdapter(this, views);
      pager.setAdapter(adapter);
      pager.setOnPageChangeListener(this);
   }


   @Override
   public void initEvents() {
      super.initEvents();
      // The third page's button gets its own listener here rather than going through onClick, but
      // it does the same thing as the other two.
      iv_in_now_three.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
            finish();
         }
      });
   }
   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }
   @Override
   public void onPageSelected(int position) {

   }
   @Override
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.iv_in_now_first:
            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
            finish();
            break;
         case R.id.iv_in_now_second:
            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
            finish();
            break;

      }


   }
}
