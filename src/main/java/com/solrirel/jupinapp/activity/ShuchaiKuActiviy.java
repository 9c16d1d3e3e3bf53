/*
 * Lists the share items (text, id and image array) for the brand given in the intent's id extra,
 * in an XListView with pull-to-refresh and load-more. The first load and each refresh go through
 * GetMessage, which clears beanForShuCaiKu and builds a new adapter. Load-more goes through
 * moreGetMessage, which appends to the same list and notifies that adapter. pageCount is the
 * shared state: it grows on each load-more and sets how many items a refresh asks for. Both
 * requests stop the list's refresh and load-more indicators before parsing.
 */
package com.solrirel.jupinapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrirel.haoyilian.R;
import com.solrirel.jupinapp.Application;
import com.solrirel.jupinapp.adapter.Shuchaiku_ListView_Adapter;
import com.solrirel.jupinapp.model.BeanForShuCaiKu;
import com.solrirel.jupinapp.util.HttpUtil;
import com.solrirel.jupinapp.util.MyVolley;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShuchaiKuActiviy extends BaseActivity implements XListView.IXListViewListener {
	
	private XListView lv_shuchaiku;
	/**
	 * Backs the adapter; a refresh clears it and a load-more appends to it.
	 */
	public ArrayList<BeanForShuCaiKu> beanForShuCaiKu=new ArrayList<BeanForShuCaiKu>();
	private Context mycontext;
	Shuchaiku_ListView_Adapter shucaikuAdapter;
	private TextView txt_title;
	/**
	 * Holds the content array of the last successful response.
	 */
	public JSONArray content;
	private ImageView iv_show_nothing;
	/**
	 * Pages of five loaded so far, starting at 1.
	 */
	private int pageCount=1;
	private RelativeLayout rl_show_nothing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shuchaiku);
		// The intent must carry extras; a missing id gives 0. The value becomes the global
		// cntBrandID that both requests send.
		Application.cntBrandID=getIntent().getExtras().getInt("id");
		mycontext=ShuchaiKuActiviy.this;
		setBackBtn();
		initView();
		// First load: pageCount 1 asks for page 1 with size 5.
		GetMessage(pageCount);
	}
	
	private void GetMessage(final int pageCount){
		AsyncHttpClient client = new AsyncHttpClient();
		// Refresh reloads every page shown so far as one page from the server. For example, after
		// two load-mores pageCount = 3, so targetPage = 1 and pageSize = 15. The list is cleared first and
		// then replaced.
		client.get(HttpUtil.BASE_URL + "api/app/appShopkerShareAction_search?" + "targetPage="+1+"&pageSize="+pageCount*5+"&brand_id="+Application.cntBrandID,new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject re) {			
						System.out.println("素材库的"+re);
						// The indicators are stopped before parsing, so they end even when the
						// reply is not a success.
						lv_shuchaiku.stopRefresh();
						lv_shuchaiku.stopLoadMore();
						try {
							if (re.getString("rs").equals("200")){	
								beanForShuCaiKu.clear();
								content=re.getJSONArray("content");
							    System.out.println(content);
							    // An empty content array leaves the list cleared and shows the
							    // empty-state views; a non-empty one hides them.
							    if(content.length() > 0){
								    for (int j = 0; j < content.length(); j++) {
								    	JSONObject share=content.getJSONObject(j);
								    	BeanForShuCaiKu model = new BeanForShuCaiKu(share.getString("content"),share.getInt("id"), share.getJSONArray("shareimg"));
								    	beanForShuCaiKu.add(model);
									}
								    // A new adapter each time, so the list view is reset to the
								    // rebuilt data.
								    shucaikuAdapter=new Shuchaiku_ListView_Adapter(beanForShuCaiKu,mycontext);
								    lv_shuchaiku.setAdapter(shucaikuAdapter);
								    rl_show_nothing.setVisibility(View.GONE);
								    iv_show_nothing.setVisibility(View.GONE);
							    }else{
							    	rl_show_nothing.setVisibility(View.VISIBLE);
									iv_show_nothing.setVisibility(View.VISIBLE);
							    }
							}if (re.getString("rs").equals("300")){
							}					
						} catch (Exception e) {
							// Any parse error, such as a missing rs or content key, shows the
							// empty-state views.
							rl_show_nothing.setVisibility(View.VISIBLE);
							iv_show_nothing.setVisibility(View.VISIBLE);
							e.printStackTrace();
						}
					}
				});
	}
	
	private void moreGetMessage(int page){
		AsyncHttpClient client = new AsyncHttpClient();
		// Asks for exactly one page of five at the given page number.
		client.get(HttpUtil.BASE_URL + "api/app/appShopkerShareAction_search?" + "targetPage="+page+"&pageSize="+5+"&brand_id="+Application.cntBrandID,new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject re) {			
						lv_shuchaiku.stopRefresh();
						lv_shuchaiku.stopLoadMore();
						try {
							if (re.getString("rs").equals("200")){							
								content=re.getJSONArray("content");
								System.out.println(content);
								if(content.length() > 0){
									for (int i = 0; i < content.length(); i++) {
								    	JSONObject share=content.getJSONObject(i);
								    	BeanForShuCaiKu model = new BeanForShuCaiKu(share.getString("content"),share.getInt("id"), share.getJSONArray("shareimg"));
								    	beanForShuCaiKu.add(model);
									}
								    // Relies on the shucaikuAdapter built by GetMessage; the new
								    // beans appear at the end of the list.
								    shucaikuAdapter.notifyDataSetChanged();
								}else{
									// An empty page only shows a "no more" toast, and the list
									// stays as it was.
									Toast.makeText(mycontext, "没有更多了", Toast.LENGTH_LONG).show();
								}
							    
							}if (re.getString("rs").equals("300")){
							}					
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	private void initView(){
		lv_shuchaiku=(XListView) findViewById(R.id.lv_shuchaiku);
		// Both gestures are enabled; the listener set below routes them to onRefresh and
		// onLoadMore.
		lv_shuchaiku.setPullRefreshEnable(true);
		lv_shuchaiku.setPullLoadEnable(true);
		lv_shuchaiku.setXListViewListener(this);
		txt_title=(TextView) findViewById(R.id.txt_title);
		iv_show_nothing=(ImageView) findViewById(R.id.iv_show_nothing);
		txt_title.setText("素材库");
		rl_show_nothing=(RelativeLayout) findViewById(R.id.rl_show_nothing);
	}
	
	@Override
	public void onRefresh() {
		// Pending Volley work is stopped before the list reloads.
		MyVolley.stopVolley();
		GetMessage(pageCount);
	}

	@Override
	public void onLoadMore() {
		// The counter is incremented before the request and stays incremented even if that page is
		// empty or fails. A later refresh therefore asks for pageCount*5 items.
		moreGetMessage(++pageCount);
	}

	
}
