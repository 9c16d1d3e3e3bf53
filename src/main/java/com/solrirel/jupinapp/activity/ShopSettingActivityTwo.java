/*
 * Edits one shop's name, description and recommend flag for the brand in Application.cntBrandID.
 * initView wires the toggle, the save button and the back button, then loads the current values
 * from the shop configuration endpoint into the form. Saving reads the fields and sends them,
 * together with isRecommend, to the save endpoint. isRecommend is shared by the toggle listener,
 * the load callback and the save request. Back, whether by the button or the key, opens
 * ProtocolActivity for the same brand and finishes this screen.
 */
package com.solrirel.jupinapp.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.solrirel.haoyilian.R;
import com.solrirel.jupinapp.Application;
import com.solrirel.jupinapp.util.HttpUtil;
import com.solrirel.jupinapp.util.NetWorkUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class ShopSettingActivityTwo extends BaseActivity
{
	private EditText			edtShopName, edtShopContent;
	private Context				context;
	private LinearLayout		btn_back;
	private String				myShopDesc, myShopName;
	/**
	 * The value sent on save; it stays 0 until the load callback or the toggle changes it.
	 */
	private int isRecommend=0;
	public ToggleButton toggleBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_setting_3);
		context = ShopSettingActivityTwo.this;
		initView();
	}

	private void initView() {
		btn_back = (LinearLayout) findViewById(R.id.btn_back);
		edtShopName = (EditText) findViewById(R.id.edt_shop_name);
		edtShopContent = (EditText) findViewById(R.id.edt_shop_content);
		toggleBtn=(ToggleButton) findViewById(R.id.shop_setting_toggleButton);
		
		toggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					isRecommend=1;
					toggleBtn.setBackgroundResource(R.drawable.toggle_checkon);
				}else{
					isRecommend=0;
					toggleBtn.setBackgroundResource(R.drawable.toggle_checkoff);
				}
			}
		});
		TextView txtSave = (TextView) findViewById(R.id.txt_save);
		txtSave.setOnClickListener(onClickListener);
		// The load runs after the toggle listener is attached, so the setChecked call in its
		// callback also updates isRecommend and the background.
		getShopMessage();
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ProtocolActivity gets id, type 2 and title; onKeyDown builds the same bundle.
				Bundle bundle = new Bundle();
				bundle.putInt("id", Application.cntBrandID);
				bundle.putInt("type", 2);
				bundle.putString("title", Application.brand_name);
				openAct(ProtocolActivity.class,bundle);
				finish();
				
			}
		});
	}

	private void getShopMessage() {
		AsyncHttpClient client = new AsyncHttpClient();
		// Values are concatenated as they are; cntBrandID selects the shop chosen on the previous
		// screen.
		client.get(HttpUtil.BASE_URL + "api/app/appShopSubAction_shopConfiguration?" + "brandId=" + Application.BRAND_ID + "&os=" + Application.OS + "&ver=" + Application.VER + "&token=" + Application.TOKEN + "&sessionId=" + Application.sessionId + "&cntBrandId=" + Application.cntBrandID, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject re) {
				try {
					// optJSONObject gives null when content is absent, and rs is checked before
					// content is used. A success reply without content throws on getString, and
					// the exception is only printed.
					JSONObject content = re.optJSONObject("content");
					if (re.getString("rs").equals("300")) {
						toAct(LoginActivity.class);
					} else {
						edtShopName.setText(content.getString("myShopName"));
						edtShopContent.setText(content.getString("myShopDesc"));
						// setChecked fires the change listener, which sets isRecommend again and swaps
						// the drawable. A value other than 0 or 1 leaves the toggle as it is, but
						// isRecommend keeps that value and it is sent on save.
						isRecommend=content.getInt("isRecommend");
						if(isRecommend==0){
							toggleBtn.setChecked(false);
						}
						else if (isRecommend==1) {
							toggleBtn.setChecked(true);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * One listener for clicks, dispatching by view id; only txt_save is handled.
	 */
	private View.OnClickListener	onClickListener	= new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													switch (v.getId()) {
													case R.id.txt_save:
														saveShopMessage();
														break;
													}
												}
											};

	private void saveShopMessage() {
		// Empty fields are sent as empty strings; nothing is validated.
		myShopName = edtShopName.getText().toString();
		myShopDesc = edtShopContent.getText().toString();
		if (NetWorkUtil.isNetworkAvailable(this)) {
			AsyncHttpClient client = new AsyncHttpClient();
			// Name and description are free text, so they pass through Uri.encode; for example, a
			// space becomes %20.
			client.get(HttpUtil.BASE_URL + "api/app/appShopSubAction_saveMyShop?" + "brandId=" + Application.BRAND_ID + "&os=" + Application.OS + "&ver=" + Application.VER + "&token=" + Application.TOKEN + "&sessionId=" + Application.sessionId + "&cntBrandId=" + Application.cntBrandID + "&myShopName="+ Uri.encode(myShopName) + "&myShopDesc=" + Uri.encode(myShopDesc) + "&isRecommend=" +isRecommend, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject re) {
					try {
						// Any rs but "200" shows the failure toast first. A "300" reply therefore
						// shows it and then opens LoginActivity, and other codes only show the
						// toast.
						if(!re.getString("rs").equals("200")){
							showShortToast("保存失败");
						}
						if (re.getString("rs").equals("300")) {
							toAct(LoginActivity.class);
						} else if (re.getString("rs").equals("200")) {
							Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			// Without a network no request is made, and jdtdialog is closed.
			showShortToast("网络连接错误");
			jdtdialog.dismiss();
			jdtdialog.cancel();
			return;
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back mirrors the back button: ProtocolActivity gets the same bundle and this screen
        // finishes. The method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	Bundle bundle = new Bundle();
			bundle.putInt("id", Application.cntBrandID);
			bundle.putInt("type", 2);
			bundle.putString("title", Application.brand_name);
			openAct(ProtocolActivity.class,bundle);
			finish();
        }
        return false;
    }
}
