/*
 * Shows an offer screen with the user's cached daily balance and ad count, several banner ads, one
 * full-screen interstitial and a row of tap areas that open fixed web addresses. Ad unit ids come
 * from JSON arrays stored in UserDataPreferences. Banner and interstitial listeners share one
 * persisted timer: an open or leave event stores the time, and a close inside the allowed span
 * starts SendAdCreditRequest. The refresh icon runs SendTodayBalanceRequest, which writes the
 * returned balance and count back to the views and to preferences. The screen on/off receiver and
 * the HomeWatcher started in onCreateView are stopped in onDestroyView, so the two methods must
 * stay paired.
 */
package com.lantetec.lantetec.offer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.internal.view.ContextThemeWrapper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lantetec.lantetec.CommonUtilities;
import com.lantetec.lantetec.HomeWatcher;
import com.lantetec.lantetec.MainActivity;
import com.lantetec.lantetec.R;
import com.lantetec.lantetec.ScreenReceiver;
import com.lantetec.lantetec.util.AppConstant;
import com.lantetec.lantetec.util.UserDataPreferences;
import com.lantetec.lantetec.util.http.JSONParser;
import com.lantetec.lantetec.util.https.RestClient;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Acts as its own click listener for the three tab-like text views and the refresh icon, and must
 * be attached to a MainActivity.
 */
public class OfferFragment extends Fragment implements View.OnClickListener {
	public static final String TAG = "Home";
	/**
	 * Set in onAttach; the cast there throws ClassCastException if the host activity is not a
	 * MainActivity.
	 */
	private MainActivity mainActivity;
	private TextView txtTodayBalance, txtOffer, txtFull, txtMore,
            txtUserAdView;
	private RelativeLayout layoutBanner ;
	ImageView imgView1, imgView2, imgView3, imgView4, imgView5, imgRefresh;
	/**
	 * Registered in onCreateView and unregistered in onDestroyView, so it is registered at most
	 * once per created view.
	 */
	BroadcastReceiver mReceiver = new ScreenReceiver();
	private boolean isClicked, isOpenAd;
	/**
	 * Filled from preferences in onCreateView. Key1/Key2 entries 0 to 2 are combined for three
	 * banners, Key3/Key4 entry 0 for the interstitial, and bannerArray entries 3 and 4 are used
	 * directly.
	 */
	private JSONArray bannerArray,fullscreenArray, videoArray, Key1, Key2, Key3, Key4;
    private LinearLayout layout_offer, layoutVagetable, layout_vagetable;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mainActivity = (MainActivity) activity;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	/**
	 * Replaced on every showFullScreen call; txtMore only shows whichever instance is currently
	 * loaded.
	 */
	private InterstitialAd interstitial;
	private HomeWatcher mHomeWatcher;

    private TextView txtNews;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Needed for the system to call onCreateOptionsMenu on this fragment.
		setHasOptionsMenu(true);
		Context contextThemeWrapper = new ContextThemeWrapper(mainActivity,
				R.style.PollsTheme);
		// clone the inflater using the ContextThemeWrapper
		LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = localInflater.inflate(R.layout.ads2, container, false);
		
		// Screen on/off broadcasts are only delivered to receivers registered at runtime, so the
		// receiver is registered here instead of in the manifest.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        getActivity().registerReceiver(mReceiver, filter);
		
		txtTodayBalance = (TextView) view.findViewById(R.id.txtTodayBalance);
		txtOffer = (TextView) view.findViewById(R.id.txtOffer);
		txtFull = (TextView) view.findViewById(R.id.txtFull);
		txtMore = (TextView) view.findViewById(R.id.txtMore);
		txtUserAdView = (TextView) view.findViewById(R.id.txtUserAdView);
		imgRefresh = (ImageView) view.findViewById(R.id.imgRefresh);
		
		layoutBanner = (RelativeLayout) view.findViewById(R.id.layoutBanner);
        layout_offer= (LinearLayout) view.findViewById(R.id.layout_offer);

        layoutVagetable = (LinearLayout) view.findViewById(R.id.layoutVagetable);
        layout_vagetable = (LinearLayout) view.findViewById(R.id.layout_vagetable);

		// Keeps the refresh icon square at one seventh of the screen width; for example, 1080 px
		// gives 1080 / 7 = 154 px after integer division.
		imgRefresh.getLayoutParams().height = MainActivity.screenWidth / 7;
		imgRefresh.getLayoutParams().width = MainActivity.screenWidth / 7;

		// Shows the last saved values right away; they change only after a successful refresh.
		txtTodayBalance.setText(UserDataPreferences.getTodaysBalance(mainActivity));
		txtUserAdView.setText(UserDataPreferences.getTodaysAds(mainActivity));
		
		txtOffer.setOnClickListener(this);
		txtFull.setOnClickListener(this);
		txtMore.setOnClickListener(this);
		imgRefresh.setOnClickListener(this);
		
		// Read once per view creation, so later changes in preferences are seen only when the view
		// is created again.
		bannerArray = UserDataPreferences.getBannerIds(mainActivity);
		fullscreenArray = UserDataPreferences.getFullscreenIds(mainActivity);
		videoArray = UserDataPreferences.getVideoIds(mainActivity);
		Key1 = UserDataPreferences.getKey1Ids(mainActivity);
		Key2 = UserDataPreferences.getKey2Ids(mainActivity);
		Key3 = UserDataPreferences.getKey3Ids(mainActivity);
		Key4 = UserDataPreferences.getKey4Ids(mainActivity);
		
		// Case 1 highlights the offer tab as the starting selection.
		setBackgroundColor(1);
	
		// Requests the interstitial at once when both key arrays exist; showFullScreen displays it
		// as soon as it loads.
		if(Key3 != null && Key4 != null){
			showFullScreen();
		}
		
		// Seeds the shared timer. onAdOpened and onAdLeftApplication overwrite it, and onAdClosed
		// measures from whichever value was stored last.
		UserDataPreferences.setTimer(mainActivity, Calendar.getInstance().getTimeInMillis());
		// Global flags start as no ad open and clicks allowed; a home press or long press clears
		// both.
		AppConstant.isAdOpened = false;
		AppConstant.isClickable = true;
		
		mHomeWatcher = new HomeWatcher(mainActivity);
		mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

			@Override
			public void onHomePressed() {
				AppConstant.isAdOpened = false;
				AppConstant.isClickable = false;
			}

			@Override
			public void onHomeLongPressed() {
				AppConstant.isAdOpened = false;
				AppConstant.isClickable = false;
			}
		});
		mHomeWatcher.startWatch();
      
		// The whole banner and link setup is skipped unless Key1 and Key2 exist. Any exception
		// inside the try, for example a JSONException when Key1 or Key2 has fewer than three
		// entries or bannerArray has fewer than five, stops the remaining setup, but the view is
		// still returned.
		if(Key1 != null && Key2 != null){
			try{
		 	// One request object is reused for all five banners.
		 	AdRequest adRequest = new AdRequest.Builder().build();
			
		 	 AdView ad1 = new AdView(mainActivity);
		 	 	ad1.setAdSize(AdSize.BANNER);
		 	 	// Unit id is built by CommonUtilities.getban from entry 0 of Key1 and entry 0 of
		 	 	// Key2.
		 	 	ad1.setAdUnitId(CommonUtilities.getban(Key1.getString(0), Key2.getString(0)));
				if(ad1.getAdSize() != null || ad1.getAdUnitId() != null){
					ad1.loadAd(adRequest);
				}
				LinearLayout Linear1 = (LinearLayout)view.findViewById(R.id.adView1);
				Linear1.addView(ad1);
				
				// Each banner stores the open time and checks the elapsed time on close. Loading
				// is asynchronous, so setting the listener after loadAd still receives the
				// callbacks.
				ad1.setAdListener(new AdListener() {
					@Override
					public void onAdOpened() {
						super.onAdOpened();
						Log.i("AD1 onPause==>",""+Calendar.getInstance().getTimeInMillis());
						// This stored time is the start point that onAdClosed subtracts from the
						// close time.
						UserDataPreferences.setTimer(mainActivity,Calendar.getInstance().getTimeInMillis());
					}
					
					@Override
					public void onAdClosed() {
						super.onAdClosed();	
						Log.i("AD1 Resume==>","Resume");
						// Worked example: opened at 1,000,000 ms and closed at 1,030,000 ms gives
						// 30,000, which lies inside the window, so a credit is sent; closing after
						// 20,000 ms sends nothing. A stored time of 0 also blocks the request.
						long time = UserDataPreferences.getTimer(mainActivity);
						long currentTime = Calendar.getInstance().getTimeInMillis();
						Log.i("time==>"+time,currentTime+"==========>"+(currentTime - time));
						// credit the view only if the ad stayed open between 25 seconds and 8 minutes
						if(time != 0 && ((currentTime - time) > 25000) && ((currentTime - time) < 480000)){
							new SendAdCreditRequest().execute();
						}
					}
				});
		 		
			
				// Second banner uses entry 1 of both key arrays, goes into adView6 and has the
				// same timing rules as ad1.
				AdView ad2 = new AdView(mainActivity);
			 	ad2.setAdSize(AdSize.BANNER);
			 	ad2.setAdUnitId(CommonUtilities.getban(Key1.getString(1), Key2.getString(1)));
				if(ad2.getAdSize() != null || ad2.getAdUnitId() != null){
					ad2.loadAd(adRequest);
				}
				LinearLayout Linear6 = (LinearLayout)view.findViewById(R.id.adView6);
				Linear6.addView(ad2);
				ad2.setAdListener(new AdListener() {
					@Override
					public void onAdOpened() {
						super.onAdOpened();
						Log.i("AD1 onPause==>",""+Calendar.getInstance().getTimeInMillis());
						UserDataPreferences.setTimer(mainActivity,Calendar.getInstance().getTimeInMillis());
					}
					
					@Override
					public void onAdClosed() {
						super.onAdClosed();	
						Log.i("AD1 Resume==>","Resume");
						long time = UserDataPreferences.getTimer(mainActivity);
						long currentTime = Calendar.getInstance().getTimeInMillis();
						Log.i("time==>"+time,currentTime+"==========>"+(currentTime - time));
						if(time != 0 && ((currentTime - time) > 25000) && ((currentTime - time) < 480000)){
							new SendAdCreditRequest().execute();
						}
					}
				});
		 		
		 		// Linear2 to Linear9 are fixed tap areas. Each opens a hard-coded web address
		 		// through ACTION_VIEW in whatever app handles it, and none of them requests a
		 		// credit.
		 		LinearLayout Linear2 = (LinearLayout) view.findViewById(R.id.adView2);
		 		Linear2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					    // The key returned here is not stored or passed to the link.
					    CommonUtilities.getKey(mainActivity);
					  
						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://u.laaptu.com/login1.action?refUserLink=sampleuser"));
						startActivity(i);
					}
				});
		 		
		 		LinearLayout Linear3 = (LinearLayout) view.findViewById(R.id.adView3);
		 		Linear3.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
										    
						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://www.freetalkie.com/signup.asp?ref=00000-0000000"));
						startActivity(i);
							
					}
				});
		 		
		 		LinearLayout Linear4 = (LinearLayout) view.findViewById(R.id.adView4);
		 		Linear4.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
										    
						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://www.amulyam.in/"));
						startActivity(i);
							
					}
				});
		 		
		 		LinearLayout Linear5 = (LinearLayout) view.findViewById(R.id.adView5);
		 		Linear5.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
										    
						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://www.onestoprecharge.com/"));
						startActivity(i);
							
					}
				});
		 		
		 		LinearLayout Linear7 = (LinearLayout) view.findViewById(R.id.adView7);
		 		Linear7.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
										    
						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://ezrecharge.in/"));
						startActivity(i);
							
					}
				});
		 		
		 		LinearLayout Linear8 = (LinearLayout) view.findViewById(R.id.adView8);
		 		Linear8.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
										    
						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://recharge.oneindia.com/"));
						startActivity(i);
							
					}
				});
		 		
		 		LinearLayout Linear9 = (LinearLayout) view.findViewById(R.id.adView9);
		 		Linear9.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
										    
						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://ezrecharge.in/"));
						startActivity(i);
							
					}
				});
		 		
			
				
				// Third getban banner uses entry 2 of Key1 and Key2 and goes into adView10.
				AdView ad3 = new AdView(mainActivity);
			 	ad3.setAdSize(AdSize.BANNER);
			 	ad3.setAdUnitId(CommonUtilities.getban(Key1.getString(2), Key2.getString(2)));
				if(ad3.getAdSize() != null || ad3.getAdUnitId() != null){
					ad3.loadAd(adRequest);
				}
				LinearLayout Linear10 = (LinearLayout)view.findViewById(R.id.adView10);
				Linear10.addView(ad3);
				ad3.setAdListener(new AdListener() {
					@Override
					public void onAdOpened() {
						super.onAdOpened();
						Log.i("AD1 onPause==>",""+Calendar.getInstance().getTimeInMillis());
						UserDataPreferences.setTimer(mainActivity,Calendar.getInstance().getTimeInMillis());
					}
					
					@Override
					public void onAdClosed() {
						super.onAdClosed();	
						Log.i("AD1 Resume==>","Resume");
						long time = UserDataPreferences.getTimer(mainActivity);
						long currentTime = Calendar.getInstance().getTimeInMillis();
						Log.i("time==>"+time,currentTime+"==========>"+(currentTime - time));
						if(time != 0 && ((currentTime - time) > 25000) && ((currentTime - time) < 480000)){
							new SendAdCreditRequest().execute();
						}
					}
				});
				
				
				
				AdView ad31 = new AdView(mainActivity);
			 	ad31.setAdSize(AdSize.BANNER);
			 	// Unlike the first three banners, this one takes its unit id straight from
			 	// bannerArray entry 3, with no getban step.
			 	ad31.setAdUnitId(bannerArray.getString(3));
				if(ad31.getAdSize() != null || ad31.getAdUnitId() != null){
					ad31.loadAd(adRequest);
				}
				LinearLayout Linear11 = (LinearLayout)view.findViewById(R.id.adView31);
				Linear11.addView(ad31);
				ad31.setAdListener(new AdListener() {
					@Override
					public void onAdOpened() {
						super.onAdOpened();
						Log.i("AD1 onPause==>",""+Calendar.getInstance().getTimeInMillis());
						UserDataPreferences.setTimer(mainActivity,Calendar.getInstance().getTimeInMillis());
					}
					
					@Override
					public void onAdClosed() {
						super.onAdClosed();	
						Log.i("AD1 Resume==>","Resume");
						long time = UserDataPreferences.getTimer(mainActivity);
						long currentTime = Calendar.getInstance().getTimeInMillis();
						Log.i("time==>"+time,currentTime+"==========>"+(currentTime - time));
						if(time != 0 && ((currentTime - time) > 25000) && ((currentTime - time) < 480000)){
							new SendAdCreditRequest().execute();
						}
					}
				});
				
				
				
				AdView ad32 = new AdView(mainActivity);
			 	ad32.setAdSize(AdSize.BANNER);
			 	// Needs bannerArray to hold at least five entries, because index 4 is read here.
			 	ad32.setAdUnitId(bannerArray.getString(4));
				if(ad32.getAdSize() != null || ad32.getAdUnitId() != null){
					ad32.loadAd(adRequest);
				}
				LinearLayout Linear12 = (LinearLayout)view.findViewById(R.id.adView32);
				Linear12.addView(ad32);
				ad32.setAdListener(new AdListener() {
					@Override
					public void onAdOpened() {
						super.onAdOpened();
						Log.i("AD1 onPause==>",""+Calendar.getInstance().getTimeInMillis());
						UserDataPreferences.setTimer(mainActivity,Calendar.getInstance().getTimeInMillis());
					}
					
					@Override
					public void onAdClosed() {
						super.onAdClosed();	
						Log.i("AD1 Resume==>","Resume");
						long time = UserDataPreferences.getTimer(mainActivity);
						long currentTime = Calendar.getInstance().getTimeInMillis();
						Log.i("time==>"+time,currentTime+"==========>"+(currentTime - time));
						if(time != 0 && ((currentTime - time) > 25000) && ((currentTime - time) < 480000)){
							new SendAdCreditRequest().execute();
						}
					}
				});
				
			
			}catch(Exception e){
			// Failures are only printed; any banners and listeners set up before the failure stay
			// in place.
			e.printStackTrace();
		}
        }
		
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Undoes the registration made in onCreateView, which runs again each time the view is
		// recreated.
		getActivity().unregisterReceiver(mReceiver);
		// Stops the watcher started in onCreateView so home presses no longer change the
		// AppConstant flags.
		mHomeWatcher.stopWatch();
	}
		

	/**
	 * Highlights one of three tabs: the selected view gets a white background with lightactionbar
	 * text, and the other two get the reverse. Any value other than 1 to 3 leaves the colors
	 * unchanged.
	 */
	private void  setBackgroundColor(int no){
		switch (no) {
		case 1:
			txtOffer.setBackgroundColor(mainActivity.getResources().getColor(R.color.white));
			txtFull.setBackgroundColor(mainActivity.getResources().getColor(R.color.lightactionbar));
			txtMore.setBackgroundColor(mainActivity.getResources().getColor(R.color.lightactionbar));
			
			txtOffer.setTextColor(mainActivity.getResources().getColor(R.color.lightactionbar));
			txtFull.setTextColor(mainActivity.getResources().getColor(R.color.white));
			txtMore.setTextColor(mainActivity.getResources().getColor(R.color.white));
			break;

			
		case 2:
			txtOffer.setBackgroundColor(mainActivity.getResources().getColor(R.color.lightactionbar));
			txtFull.setBackgroundColor(mainActivity.getResources().getColor(R.color.white));
			txtMore.setBackgroundColor(mainActivity.getResources().getColor(R.color.lightactionbar));
			
			txtOffer.setTextColor(mainActivity.getResources().getColor(R.color.white));
			txtFull.setTextColor(mainActivity.getResources().getColor(R.color.lightactionbar));
			txtMore.setTextColor(mainActivity.getResources().getColor(R.color.white));
			break;

		case 3:
			txtOffer.setBackgroundColor(mainActivity.getResources().getColor(R.color.lightactionbar));
			txtFull.setBackgroundColor(mainActivity.getResources().getColor(R.color.lightactionbar));
			txtMore.setBackgroundColor(mainActivity.getResources().getColor(R.color.white));
			
			txtOffer.setTextColor(mainActivity.getResources().getColor(R.color.white));
			txtFull.setTextColor(mainActivity.getResources().getColor(R.color.white));
			txtMore.setTextColor(mainActivity.getResources().getColor(R.color.lightactionbar));
			break;
			

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgRefresh:
			// Starts a new balance refresh on every tap; nothing stops overlapping requests.
			new SendTodayBalanceRequest().execute();
			break;
			
		case R.id.txtOffer:
			setBackgroundColor(1);
			break;
			
		case R.id.txtFull:
			// Highlights the full-screen tab and requests a new interstitial. fullscreenArray only
			// gates this step, because the unit id still comes from Key3 and Key4.
			setBackgroundColor(2);
			if(fullscreenArray != null){
				showFullScreen();
			}
			break;
			
		case R.id.txtMore:
			// Shows the existing interstitial only if it has finished loading, and does not
			// request a new one; the tab color changes either way.
			if(fullscreenArray != null && interstitial != null){
				if(interstitial.isLoaded()) {
					interstitial.show();
				   }
			}
			setBackgroundColor(3);
			break;
			

		default:
			break;
		}
	}
	
	/**
	 * Creates, loads and auto-shows a fresh interstitial. A credit is sent only if the user left
	 * the app from it and then closed it inside the time window. A missing Key3 or Key4 ends in an
	 * exception caught below.
	 */
	private void showFullScreen(){
		try{
			interstitial = new InterstitialAd(getActivity());
		 	// Unit id is built from entry 0 of Key3 and entry 0 of Key4.
		 	interstitial.setAdUnitId(CommonUtilities.getban(Key3.getString(0), Key4.getString(0)));

		 	AdRequest adRequest = new AdRequest.Builder().build();
			
			interstitial.loadAd(adRequest);
				interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if(interstitial.isLoaded()) {
					      interstitial.show();
					      // Cleared when the ad is shown, so only a leave event during this
					      // display can arm the credit.
					      clickFlag = false;
				   }
				}
			
				@Override
				public void onAdLeftApplication() {
					super.onAdLeftApplication();
					Log.i("AD1 onPause==>",""+Calendar.getInstance().getTimeInMillis());
					// Storing the time here means the window is measured from leaving the app to
					// closing the ad. For example, leaving at 0 ms and closing at 60,000 ms
					// qualifies, but closing at 500,000 ms does not.
					UserDataPreferences.setTimer(mainActivity,Calendar.getInstance().getTimeInMillis());
					clickFlag = true;
				}
				
				@Override
				public void onAdClosed() {
					super.onAdClosed();	
					Log.i("AD1 Resume==>","Resume");
					long time = UserDataPreferences.getTimer(mainActivity);
					long currentTime = Calendar.getInstance().getTimeInMillis();
					Log.i("time==>"+time,currentTime+"==========>"+(currentTime - time));
					// credit only after the user left the app through the ad
					if(time != 0 && ((currentTime - time) > 25000) && ((currentTime - time) < 480000) && clickFlag){
						new SendAdCreditRequest().execute();
						// Disarms the flag so one leave event produces at most one credit request.
						clickFlag = false;
					}
				}
			});
			}catch (Exception e) {
				e.printStackTrace();
			}
	}
	/**
	 * Shared by the listener callbacks of the current interstitial. It is armed by
	 * onAdLeftApplication and cleared by onAdLoaded and after a credit.
	 */
	private Boolean clickFlag = false;
	//Refresh Today Balance ......
	private class SendTodayBalanceRequest extends AsyncTask<Void, Void, Void> {
		private String[] jsonData;
		private int responseCode;
		private String data, message;
		private JSONStringer jsonStringer;
		private ProgressDialog dialog;
		private boolean flag = true;
		/**
		 * These defaults are never shown, because they are written only when responseCode is 200
		 * and every parse failure resets responseCode to 0.
		 */
		private String adcount ="0", todayBalance ="0";

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(mainActivity);
			dialog.setMessage("Please wait...");
			// Cancelling the dialog only hides it; the request keeps running and onPostExecute
			// still updates the views.
			dialog.setCancelable(true);
			dialog.show();
		}


		@Override
		protected Void doInBackground(Void... params) {
			JSONParser jsonParser = new JSONParser();
			RestClient restClient = RestClient.getInstance();
			try {
				// Body is an object with user_unique_id from preferences and NApp set to Yes.
				jsonStringer = new JSONStringer()
				.object()
				.key("user_unique_id").value(UserDataPreferences.getUniqueId(mainActivity))
				.key("NApp").value("Yes");
				jsonStringer.endObject();
				
				// CommonUtilities.isHTTPs picks the client. RestClient takes the JSONStringer and
				// JSONParser takes its string. Both results are read as the status code at index 0
				// and the body at index 1.
				if(CommonUtilities.isHTTPs){
					jsonData = restClient.sendPostReq("https://backend.example/Registration/refresh_today_balance", jsonStringer);
				}else{
					jsonData = jsonParser.sendPostReq("https://backend.example/Registration/refresh_today_balance", jsonStringer.toString());
				}
				
				// A non-numeric status string throws NumberFormatException, which the catch below
				// handles.
				responseCode = Integer.parseInt(jsonData[0]);

				if (responseCode == 200) {
					JSONObject json = new JSONObject(jsonData[1]);
					flag = json.getBoolean("flag");
					message = json.getString("message");
					todayBalance = json.getString("today_balance");
					adcount = json.getString("today_count");
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Resetting to 0 keeps a half-parsed 200 response, such as one missing
				// today_count, from being applied in onPostExecute.
				responseCode = 0;
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// Dismissed before the views change, whatever the response.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (responseCode == 200) {
					txtTodayBalance.setText(todayBalance);
					txtUserAdView.setText(adcount);
					// Saved so the next onCreateView shows the refreshed values without a request.
					UserDataPreferences.saveTodaysBalance(mainActivity, todayBalance);
					UserDataPreferences.saveTodaysAds(mainActivity, adcount);
					// A successful refresh also moves the tab highlight back to the offer tab.
					setBackgroundColor(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	//Reports a rewarded ad view to the server ......
			private class SendAdCreditRequest extends AsyncTask<Void, Void, Void> {
				/**
				 * Sends a credit request for an ad view with no progress dialog. The server's code
				 * and message decide whether a toast appears.
				 */
				private String[] jsonData;
				private int responseCode, code;
				/**
				 * download_status stays NO unless AppConstant.isDownloadFromStore reports true.
				 */
				private String data, message, download_status = "NO";
				private JSONStringer jsonStringer;
				private boolean flag;
				protected void onPreExecute() {
					super.onPreExecute();
				}
				
				@Override
				protected Void doInBackground(Void... params) {
					JSONParser jsonParser = new JSONParser();
					RestClient restClient = RestClient.getInstance();
					try {
						
						if(AppConstant.isDownloadFromStore(mainActivity)){
							download_status = "YES";
						}
						
						// The body carries the user id, the app versionCode from PackageManager, a
						// Reward click status, the download status and the key from
						// CommonUtilities.getKey. A NameNotFoundException from getPackageInfo is
						// handled by the catch below.
						jsonStringer = new JSONStringer()
							.object()
							.key("user_unique_id").value(UserDataPreferences.getUniqueId(mainActivity))
							.key("version").value(mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(),0).versionCode)
							.key("click_status").value("Reward")
							.key("NApp").value("Yes")
							.key("download_status").value(download_status)
							.key("key").value(CommonUtilities.getKey(mainActivity))
							;
						// Adds device fields to the open object, so it must run after object() and
						// before endObject().
						AppConstant.setDeviceInfo(jsonStringer, mainActivity);
						jsonStringer.endObject();
						
						if(CommonUtilities.isHTTPs){
							jsonData = restClient.sendPostReq("https://backend.example/Credit/advertise_view", jsonStringer);
						}else{
							jsonData = jsonParser.sendPostReq("https://backend.example/Credit/advertise_view", jsonStringer.toString());
						}
						
						
						responseCode = Integer.parseInt(jsonData[0]);

						if (responseCode == 200) {
							JSONObject json = new JSONObject(jsonData[1]);
							flag = json.getBoolean("flag");
							// If the body lacks code, the exception leaves responseCode at 200 and
							// code at 0, so onPostExecute shows no toast.
							code = json.getInt("code");
							message = json.getString("message");							
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}

				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					try {
						if (responseCode == 200) {
							// Only code 1 produces a toast with the server message; other codes
							// and failures pass silently.
							if(code == 1){
								AppConstant.showToastShort(mainActivity, message);								
							}
							
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
	
	
	/**
	 * Shows a titleless dialog with the given text and a button that dismisses it.
	 */
	private void ConfirmationMessagePopup(final String msg, final boolean flag) {
		final Dialog dialog = new Dialog(mainActivity);
		dialog.getWindow().setBackgroundDrawableResource(R.color.activityBackground);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.message_dialog);
		dialog.show();
		TextView txtMsg = (TextView) dialog.findViewById(R.id.txtMsg);
		txtMsg.setText(msg);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Shows a titleless dialog whose image is picked by name. All three known names map to
	 * R.drawable.logo, and other names leave the layout's default image. msg must not be null,
	 * because equals is called on it.
	 */
	private void ImagePopup(final String msg) {
		final Dialog dialog = new Dialog(mainActivity);
		dialog.getWindow().setBackgroundDrawableResource(R.color.activityBackground);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.image_dialog);
		dialog.show();
		ImageView imgView = (ImageView) dialog .findViewById(R.id.imgView);
		if(msg.equals("image_1")){
			imgView.setImageResource(R.drawable.logo);
		}else if(msg.equals("image_2")){
			imgView.setImageResource(R.drawable.logo);
		}else if(msg.equals("image_3")){
			imgView.setImageResource(R.drawable.logo);
		}
		
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
