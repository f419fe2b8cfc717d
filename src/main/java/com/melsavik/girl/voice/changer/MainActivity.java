/*
 * Records microphone audio to an M4A file and hands its path to VoiceActivity for playback.
 * Checking the record toggle starts a MediaRecorder and an animation. Unchecking it stops both and
 * opens VoiceActivity, either at once or, when an interstitial ad is loaded, after that ad closes.
 * At start-up on API levels above 21 it asks for storage permission first and then microphone
 * permission. Each grant re-enters the same check so the two requests run in turn, and a denial
 * leads to a dialog that retries or closes the screen. The back key opens a menu of store links
 * and an exit item.
 */
package com.melsavik.girl.voice.changer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class MainActivity extends Activity {

	ToggleButton btn_record;
	ImageView AnimImg;
	AnimationDrawable anim;
	//ad feature
	AdRequest adRequest;
	private InterstitialAd interstitialAd;
	private WebView mWebview;
	TextView privacy_policy;
	//recorder element
	MediaRecorder recorder;
	/**
	 * Temp file of the current or last recording; its path is passed to VoiceActivity as the
	 * filename extra.
	 */
	File AudioTempfile;
	/**
	 * Set only after RecordingFunct returns without throwing; the toggle handler, the exit menu
	 * and onDestroy check it before calling stop().
	 */
	boolean isplaying = false; 
	/**
	 * Request codes matched in onRequestPermissionsResult to tell the microphone request (250)
	 * from the storage request (300).
	 */
	public static final int MY_PERMISSIONS_REQUEST_AUDIO = 250;
	public static final String CAMERA_PREF = "camera_pref";
	public static final String SMS_PREF = "sms_pref";
	/**
	 * Key read through getFromPref; when it holds true, the permission helpers show the settings
	 * alert instead of asking again.
	 */
	public static final String ALLOW_KEY = "ALLOWED";
	public static final int MY_PERMISSIONS_REQUEST_WRITE_SETTINGS =300;
		
	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		// Package id used to build the rate-us store links in DialogFunct.
		App_package = getApplicationContext().getPackageName();
		//ad feature		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interst_adid));
		adRequest = new AdRequest.Builder().build();
		// Starts loading the interstitial early so it may be ready by the time the first recording
		// is stopped.
		interstitialAd.loadAd(adRequest);
		
				AdView adView = (AdView) this.findViewById(R.id.adView);
			AdRequest banner_adRequest = new AdRequest.Builder().build();
			// A failed banner load is swallowed so the rest of setup still runs.
			try{adView.loadAd(banner_adRequest);}catch(Exception e){}
   
		
		btn_record = (ToggleButton)findViewById(R.id.btnRecord);
		privacy_policy = (TextView)findViewById(R.id.privacy_policy);
		AnimImg = (ImageView)findViewById(R.id.imageView1);
		AnimImg.setVisibility(View.GONE);
		AnimImg.setBackgroundResource(R.drawable.anim);
		// The animation is the ImageView's background, so it is read back from getBackground after
		// setting the resource; the view stays hidden until recording starts.
		anim = (AnimationDrawable) AnimImg.getBackground();
		
		privacy_policy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				webviewDialoug();
			}
		});
				
		// Checked starts a recording; unchecked either cleans up after a failed start or stops the
		// live recording and moves to VoiceActivity.
		btn_record.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
				if(isChecked)
				{
					try
					{
								AnimImg.setVisibility(View.VISIBLE);
								anim.start();
								// RecordingFunct runs before isplaying is set, so if it throws,
								// isplaying stays false.
								RecordingFunct();
								isplaying = true;
								btn_record.setBackgroundResource(R.drawable.recording_pressed);
								
					} catch (IllegalStateException e){e.printStackTrace();
					} catch (IOException e){e.printStackTrace();}
				}
				// Nothing was recorded when the start failed, so there is nothing to stop or open.
				else if(!isplaying){anim.stop(); AnimImg.setVisibility(View.GONE);}
				else
				{	
					//ad feature
					if(interstitialAd.isLoaded() && interstitialAd != null){
					// With an ad ready, it is shown and the stop is left to onAdClosed below;
					// otherwise a new ad load starts and the recording is stopped right away.
					interstitialAd.show();}
					else{requestNewInterstitial(); 
					
					//Stop recording
					recorder.stop();
					recorder.release();
					
					anim.stop();
					isplaying=false;
					AnimImg.setVisibility(View.GONE);
					btn_record.setBackgroundResource(R.drawable.recording_unpressstat);
					// The temp file's path becomes the filename extra that VoiceActivity loads
					// into its SoundPool.
					String file = AudioTempfile.toString();	
					Intent intent = new Intent(MainActivity.this,VoiceActivity.class);
					intent.putExtra("filename", file);
					startActivity(intent);
					}
					
					// Set after show() and replacing any earlier listener; when the ad is
					// dismissed it runs the same stop-and-open steps as the branch above, plus
					// another ad load.
					interstitialAd.setAdListener(new AdListener() {
			            @Override
			            public void onAdClosed() {
			            	  
			            	  requestNewInterstitial();
			            	  
			            	  //Stop recording  									
								recorder.stop();
								recorder.release();
								anim.stop();
								isplaying=false;
								AnimImg.setVisibility(View.GONE);
								btn_record.setBackgroundResource(R.drawable.recording_unpressstat);
								String file = AudioTempfile.toString();
								Intent intent = new Intent(MainActivity.this,VoiceActivity.class);
								intent.putExtra("filename", file);
								startActivity(intent);	
						
			             }	
					});
			        
			}}
		});
		
		// Runtime permission requests only run on API levels above 21.
		if(Build.VERSION.SDK_INT > 21)
		marshmallow_permissions();
		}
	
	
	//Camera	
		public static Boolean getFromPref(Context context, String key) {
			// A missing key reads as false, so with no stored flag the helpers go on to request
			// permissions.
			SharedPreferences myPrefs = context.getSharedPreferences(
					CAMERA_PREF, Context.MODE_PRIVATE);
			return (myPrefs.getBoolean(key, false));
		}
		
		//SMS
		public static Boolean getFromPref_sms(Context context, String key) {
			SharedPreferences myPrefs = context.getSharedPreferences(
					SMS_PREF, Context.MODE_PRIVATE);
			return (myPrefs.getBoolean(key, false));
		}
		//CALl
		public static Boolean getFromPref_call(Context context, String key) {
			// Reads sms_pref, the same file as getFromPref_sms, so both return the same value for
			// a given key.
			SharedPreferences myPrefs = context.getSharedPreferences(
					SMS_PREF, Context.MODE_PRIVATE);
			return (myPrefs.getBoolean(key, false));
		}
	
		private void showSettingsAlert() {
			// Not cancelable, so the user must choose: Allow re-runs the permission chain, Don't
			// Allow closes this activity.
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Alert!!");
			alert.setCancelable(false);
			alert.setMessage("App needs to access Permissions.");
			alert.setPositiveButton("Allow",
					new DialogInterface.OnClickListener() {
		    	public void onClick(DialogInterface dialog, int which) {
		       marshmallow_permissions();
		}
		});
		alert.setNegativeButton("Don't Allow",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			finish();
			}

		});
		AlertDialog alertbuiler = alert.create();
		alertbuiler.show();
}

	
public void RecordingFunct()throws IllegalStateException,IOException{
	// Creates the output folder on external storage, a uniquely named Sound*.m4a temp file in it,
	// and a MediaRecorder writing AAC audio from the microphone into an MPEG-4 container.
	File sampleRec = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "Girl Voice Changer");
	// mkdirs returns false when the folder already exists; the result is not needed because
	// createTempFile throws if the folder is really missing.
	sampleRec.mkdirs();			        
	try{
		// If creation fails, the error is logged and passed on, so no recorder is set up.
		AudioTempfile = File.createTempFile("Sound", ".m4a", sampleRec);
	}catch(Exception e){Log.e("TAG", "Problem accessing SD Card"); throw new IOException("Problem accessing SD Card", e);}
	
	// Source, then format, then encoder and output file must be set before prepare(), and
	// prepare() must come before start(); calling them out of order throws IllegalStateException.
	recorder = new MediaRecorder();
	recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
	recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
	recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
	recorder.setOutputFile(AudioTempfile.getAbsolutePath());
	// On failure the recorder is released before rethrowing, so its native resources are freed and
	// the caller never sets isplaying.
	try{
	recorder.prepare();
	recorder.start();
	}catch(IOException | IllegalStateException e){recorder.release(); throw e;}
	
}

/**
 * A recording still running when the screen goes, e.g. on rotation, is stopped and released.
 */
@Override
protected void onDestroy() {
	if(isplaying && recorder != null){
		recorder.stop();
		recorder.release();
	}
	super.onDestroy();
}

@Override
public void onBackPressed() {
	DialogFunct();
	
}
public void DialogFunct(){
	// The themed wrapper gives the menu the device's light dialog style.
	AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,android.R.style.Theme_DeviceDefault_Light_Dialog));	
    builder.setTitle("Girls Voice Changer");
    
    builder.setItems(new CharSequence[]{"Rate us 5 stars","More Free apps", "Exit"}, new DialogInterface.OnClickListener()
    {                
    	public void onClick(DialogInterface dialog, int which)
        {
           // which is the index of the tapped item in the array above: 0 rate, 1 more apps, 2
           // exit.
           switch (which)
           {
           // Both fall back to the web store page when no app handles the market: scheme.
           case 0: try
               {
                   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+App_package)));
               }
               catch (ActivityNotFoundException anfe)
               {
                   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+App_package)));
               }
               break;
           
           case 1: try
               {
                   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleStudio")));                
               }
               catch (ActivityNotFoundException anfe)
               {
                   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:ExampleStudio")));                
               }
           break;
                
           case 2:
        	   // Releasing and nulling the recorder here makes onDestroy's null check skip a
        	   // second stop after finish().
        	   if(isplaying){
           			recorder.stop();			         
           			recorder.release();
           			recorder = null;
           			
           			}
			              	                   		                     
			finish();
                
               break;
           } 
           
           
        }                
    });
    AlertDialog alert = builder.create();
    alert.show();
}

@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	// Both codes follow one rule: a grant re-enters marshmallow_permissions to ask for the next
	// missing permission, while a denial or cancelled request shows the alert. Storage granted
	// leads to the audio request with code 250; once that is granted too, nothing more is asked.
	switch (requestCode) {
		case MY_PERMISSIONS_REQUEST_AUDIO: {
	// If request is cancelled, the result arrays are empty.
	if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	marshmallow_permissions();
				} else {
				showSettingsAlert();
				}
			break;
			}
		
		case MY_PERMISSIONS_REQUEST_WRITE_SETTINGS: {
		// If request is cancelled, the result arrays are empty.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
		marshmallow_permissions();
					} else {
					showSettingsAlert();
					}
				break;
				}
	}
			
}
			
			private void marshmallow_permission_RECORD_AUDIO() {
		// Requests RECORD_AUDIO with code 250 unless it is already granted or the stored allow
		// flag sends the user to the alert; both rationale branches send the same request.
		if (ContextCompat.checkSelfPermission(this,Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
		
		if (getFromPref(MainActivity .this, ALLOW_KEY)) {
			showSettingsAlert();
		} else if (ContextCompat.checkSelfPermission(MainActivity
				.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

			if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.RECORD_AUDIO)) {

				ActivityCompat.requestPermissions(MainActivity.this,new String[] { Manifest.permission.RECORD_AUDIO },MY_PERMISSIONS_REQUEST_AUDIO);
			} else {
				ActivityCompat.requestPermissions(MainActivity.this,new String[] { Manifest.permission.RECORD_AUDIO },MY_PERMISSIONS_REQUEST_AUDIO);
			}
		}
		}}

				
	private void marshmallow_permissions_WRITE_EXTERNAL_STORAGE() {
// Same pattern as the audio helper, for WRITE_EXTERNAL_STORAGE with code 300.
if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (getFromPref(MainActivity .this, ALLOW_KEY)) {
			showSettingsAlert();
		} else if (ContextCompat.checkSelfPermission(MainActivity
.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

			if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				ActivityCompat.requestPermissions(MainActivity.this,new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },MY_PERMISSIONS_REQUEST_WRITE_SETTINGS);
			} else {
						ActivityCompat.requestPermissions(MainActivity.this,new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },MY_PERMISSIONS_REQUEST_WRITE_SETTINGS);
			}
			}}}
		
		
		private void marshmallow_permissions() {
// Asks for at most one permission per call, storage before microphone; the result callback calls
// back in for the next one, and once both are granted it does nothing.
if (ContextCompat.checkSelfPermission(getApplicationContext(),
		Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
		marshmallow_permissions_WRITE_EXTERNAL_STORAGE(); } 
		else if (ContextCompat.checkSelfPermission(getApplicationContext(),
		Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
		marshmallow_permission_RECORD_AUDIO(); }
	}
				
		
//web view
private void webviewDialoug() {
	mWebview = new WebView(this);
	mWebview.clearCache(true);
	mWebview.getSettings().setJavaScriptEnabled(true);
	mWebview
			.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedError(WebView view,
						int errorCode, String description,
						String failingUrl) {
				}
			});

	AlertDialog alertDialog = new AlertDialog.Builder(
			MainActivity.this).create();

	// Cancelable, so back or a tap outside dismisses it as well as Close.
	alertDialog.setCancelable(true);

	LayoutInflater inflater = getLayoutInflater();
	View layout = inflater.inflate(R.layout.privacy_policy, null);

	alertDialog.setView(layout);
	alertDialog.setButton(
			AlertDialog.BUTTON_POSITIVE,
			"Close",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
					dialog.dismiss();
				}
			});
	alertDialog.show();
	
}
		
String App_package;


private void requestNewInterstitial() {
    // Starts a fresh load into the same InterstitialAd, so a later isLoaded check can succeed
    // after the last ad was shown.
    AdRequest adRequest = new AdRequest.Builder().build(); 
    
    interstitialAd.loadAd(adRequest);
}
		}
