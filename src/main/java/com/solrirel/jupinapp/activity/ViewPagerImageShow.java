/*
 * Shows a list of image URLs, passed in the launching Intent, as swipeable pages with a row of
 * indicator dots and a bottom dialog that saves an image as a JPEG. onCreate reads the extras.
 * initView then sets the adapter, the start page and the dots, and the page-change listener keeps
 * the dots in step through inittips. The adapter loads each page's image through MyVolley and
 * records the page in front in the field im, which the iv_more button passes to dialogshow. A long
 * press on a page opens the same dialog for that page's view.
 */
package com.solrirel.jupinapp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solrirel.haoyilian.R;
import com.solrirel.jupinapp.Application;
import com.solrirel.jupinapp.util.MyVolley;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ViewPagerImageShow extends BaseActivity implements View.OnClickListener {
	/**
	 * URLs of the images, one per page. The adapter count, the dot array size and the loop in
	 * inittips all use its size, so the list must not change once initView has run.
	 */
	private ArrayList<String> imageUrls;
	private ViewPager viewPager;
	private int currentPage = 0;
	private int[] images ;
	private Context context;
	private Dialog dialog;
	/**
	 * ImageView of the page in front, as last set by the adapter. This is the image saved when
	 * iv_more is tapped.
	 */
	ImageView im;
	private LinearLayout tipsBox;
	/**
	 * One indicator dot per image, in page order, each added to tipsBox.
	 */
	private ImageView[] tips;
	private FrameLayout fl_my;
	private ImageView iv_more;

protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_shucaiku_viewpager_imageview_show);
	context = this;
	
	Intent it = getIntent();
	// "date" must be present. initView sizes the indicator dots from it, and the adapter reads its
	// size and entries.
	imageUrls = (ArrayList<String>) it.getSerializableExtra("date");
	currentPage = it.getIntExtra("currentPage", 0);
	// When the Intent has no "id" extra, the shared brand id keeps its current value.
	Application.cntBrandID = it.getIntExtra("id", Application.cntBrandID);
	initView();
}

private void initView() {
	fl_my = (FrameLayout) findViewById(R.id.fl_my);
	viewPager = (ViewPager) findViewById(R.id.vp_image_show);
	viewPager.setOnClickListener(this);
	tipsBox=(LinearLayout) findViewById(R.id.tipsBox);
	viewPager.setAdapter(adapter);
	// The start page is set after the adapter so the position is checked against the page count.
	// currentPage must be from 0 to imageUrls.size()-1, because inittips indexes tips with it.
	viewPager.setCurrentItem(currentPage);
	iv_more = (ImageView) findViewById(R.id.iv_more);
	iv_more.setOnClickListener(this);
	// The listener is registered after setCurrentItem, so selecting the start page fires no
	// callback. The explicit inittips call at the end of initView marks it instead.
	viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			Log.e("rf", String.valueOf(position));
			inittips(position);
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
	});
	tips = new ImageView[imageUrls.size()];
	for(int i = 0 ; i < tips.length ; i++){
		ImageView img= new ImageView(this);
		// These 5×5 pixel params are replaced by the wrap-content params passed to addView below.
		img.setLayoutParams(new ViewGroup.LayoutParams(5, 5));
		tips[i]=img;
		// The first dot's launcher background is overwritten by inittips at the end of initView,
		// so only the start page ends up marked.
		if(i==0){
			img.setBackgroundResource(R.drawable.ic_launcher);
		}else{
			img.setBackgroundResource(R.drawable.tips);
		}
		LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Margins are in pixels: 5 on each side, which puts 10 between neighbouring dots.
		params.leftMargin=5;
		params.rightMargin=5;
		tipsBox.addView(img,params);
	}
	inittips(currentPage);
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Any key, not only back, closes the viewer. Returning false after finish() reports the event
	// as unhandled.
	this.finish();
	return false;
}

/**
 * Builds a bottom-anchored dialog with save and cancel buttons for the given image. Save writes
 * the image's drawing cache to a timestamped JPEG under SAVE_PATH/myImage and asks the media
 * scanner to index the file.
 */
public void dialogshow(final ImageView image) {
	View view = LayoutInflater.from(context).inflate(R.layout.dialog_shucaiku_viewpager_save, null);
	dialog = new AlertDialog.Builder(context).create();
	Button btn_save = (Button) view.findViewById(R.id.btn_save);
	btn_save.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			//获取bitmap
			image.buildDrawingCache();
			// The drawing cache holds the view as rendered on screen, so the file has the view's
			// size, not the size of the downloaded source.
			Bitmap bitmap = image.getDrawingCache();
			
			//命名
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmssSSS"); 
			// The pattern gives 17 digits (4 for the year, 2 each for month, day, hour, minute and
			// second, and 3 for milliseconds), so the file names sort by save time.
			String time = formatter.format(System.currentTimeMillis());
			String file_name = time + ".jpg";

			FileOutputStream out = null;			
			File dir = new File(Application.SAVE_PATH + "/myImage/");
			// mkdirs also creates any missing parent folders. If creation fails, the
			// FileOutputStream below throws FileNotFoundException and the failure toast is shown.
			if(!dir.exists() && !dir.isDirectory()){
				dir.mkdirs(); 	//创建myImage文件夹
			}
			String fileName = dir.getPath()+"/"+file_name;
			try {
				out = new FileOutputStream(fileName);
				//压缩
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				// Broadcasting the file URI lets the media scanner add the saved image to the
				// gallery.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(fileName)));
				sendBroadcast(intent);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(context, "保存失败", Toast.LENGTH_LONG).show();
			} finally {
				// The flush, the dialog close and the success toast run in finally, and only when
				// the stream was opened.
				if (out != null) {
	                try {
	                    out.flush();
	                    dialog.cancel();
	                    Toast.makeText(context, "保存成功，请在jupinapp/myImage文件夹中查看", Toast.LENGTH_LONG).show();
	                    out.close();
	                } catch (IOException e) {
	                    e.printStackTrace();
	                }
	            }
			}
		}
	});
	Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
	btn_cancle.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.cancel();
		}
	});
	dialog.show();
	WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
	params.gravity=Gravity.BOTTOM;
	params.width=getWindowManager().getDefaultDisplay().getWidth();
	// The dialog spans the full display width and is 15% of the display height. For example, a
	// display 1920 pixels tall gives a dialog 288 pixels tall.
	params.height=(int)(getWindowManager().getDefaultDisplay().getHeight()*0.15);
	dialog.getWindow().setAttributes(params);
	// The inflated view replaces the dialog's whole content, so the AlertDialog shows no title or
	// buttons of its own.
	dialog.getWindow().setContentView(view);
}

/**
 * The dot for the selected page gets dot_normal and every other dot gets dot_focus. position must
 * be below imageUrls.size().
 */
public void inittips(int position){
	// Every dot is reset first, so the previous page's mark is cleared without tracking which page
	// it was.
	for(int i = 0 ; i < imageUrls.size() ; i++ ){
		tips[i].setBackgroundResource(R.drawable.dot_focus);
	}
	tips[position].setBackgroundResource(R.drawable.dot_normal);
}



/**
 * Creates one ImageView per page on demand and removes it when the page is destroyed. The page
 * view itself is the key object, which isViewFromObject matches by identity.
 */
public PagerAdapter adapter = new  PagerAdapter() {
	
	@Override
	public int getCount() {
		return imageUrls.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}
	@Override
	public void destroyItem(ViewGroup container, int position,Object object) {
		container.removeView((View) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// ViewPager calls this for the page in front, so after a swipe im points at the visible
		// page.
		im = (ImageView) object;
	}



	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// im is overwritten each time a page is created. setPrimaryItem then sets it back to the
		// page shown, which iv_more acts on.
		im = new ImageView(ViewPagerImageShow.this);
		// Starts loading this position's URL into the new view through MyVolley.
		MyVolley.VolleySetImage(context, imageUrls.get(position), im);
		im.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				dialogshow((ImageView) v);
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		container.addView(im);
		return im;
	}
};
@Override
public void onClick(View v) {
	// Only iv_more opens the save dialog. A tap on the pager or on any other view routed here
	// closes the viewer.
	switch (v.getId()) {
	case R.id.fl_my:
		this.finish();
		break;
	case R.id.vp_image_show:
		this.finish();
		break;
	case R.id.iv_more:
		dialogshow(im);
		break;
	default:
		this.finish();
		break;
	}
}
}
