/*
 * Plays the recording whose path arrives in the filename extra through a SoundPool at nine preset
 * speeds, listed as voice styles. Tapping a row or its play icon starts that preset; tapping the
 * same one again stops playback and reloads the sample so it can play once more. Row highlights
 * and the static play/pause icon array show which preset is active. The third preset may show an
 * interstitial ad first and play only after it closes, and back releases the pool and may show an
 * ad.
 */
package com.melsavik.girl.voice.changer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class VoiceActivity extends Activity {
	
	//ad feature
	AdRequest adRequest;
	private InterstitialAd interstitialAd;
	
	SoundPool  sp;
    int explosion; 
    int streamId;
    String fileName;
    ListView listview;
    CustomAdapter adapter;
	/**
	 * Both start outside the 0..8 row range, so the first tap never matches a previous position
	 * and always plays.
	 */
	int previous_position=100;
	int previous_listposition=200;
    /**
     * listcount and count are 1 after a play and 2 after a stop of the same row, so a third tap on
     * that row plays again.
     */
    int listcount=1;
	int count = 1;
    /**
     * Row labels; an item's index here is the case number used in VoiceChangerList and
     * VoiceChanger.
     */
    String[]category = {"Small baby","3 Years baby","10 Year girl","16 Year girl","21 year girl"," 35 Year lady","Old Women","High Pitch Ton Girl","Low Pitch Tone Girl"};
	/**
	 * Static, so icon changes outlive this activity instance; onBackPressed resets every entry to
	 * play.
	 */
	static final int[] images={R.drawable.play,R.drawable.play,R.drawable.play,R.drawable.play,R.drawable.play,R.drawable.play,R.drawable.play,R.drawable.play,R.drawable.play};
	static final int[] saveImg={R.drawable.ic,R.drawable.ic,R.drawable.ic,R.drawable.ic,R.drawable.ic,R.drawable.ic,R.drawable.ic,R.drawable.ic,R.drawable.ic,};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freq_list);
		
		//ad feature
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interst_adid));
		adRequest = new AdRequest.Builder().build();
	    interstitialAd.loadAd(adRequest);
	    
	    			AdView adView = (AdView) this.findViewById(R.id.adView);
				AdRequest banner_adRequest = new AdRequest.Builder().build();
				try{adView.loadAd(banner_adRequest);}catch(Exception e){}
	    

		
		// One stream at a time, so starting a preset while another plays cuts the older one off.
		sp = new SoundPool(1,AudioManager.STREAM_MUSIC,0); 
		listview=(ListView)findViewById(R.id.listView1);
		// fileName stays null without extras; the sample id returned by load is kept in explosion
		// and reused by every play call.
		Bundle extras = getIntent().getExtras(); 
		if(extras !=null)
		{
		    fileName= extras.getString("filename");  // retriever
		}
		//Load sound file
		explosion = sp.load(fileName, 0);
		//custom view
		listview.setAdapter(new CustomAdapter(this,saveImg, category,images));
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() { //custom list
		 	  public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
		 	 clearListitems_backgrond(); 
			// Tap row 3 first: 200 differs from 3, so it plays and records 3. Tap 3 again: it
			// matches with listcount 1, so it stops and sets listcount 2. A third tap takes the
			// else branch and plays again.
			if(previous_listposition==position && listcount==1){ 
        		  
		 		listcount=2;
		 	 VoiceChangerStop();
		 	view.setBackgroundColor(Color.argb(000,000,000,000));
		 	
		 												}else{
		 	listcount=1;
		 	previous_listposition=position; //For Second tap
            VoiceChangerList(position);
           
            // Opaque green highlight; clearListitems_backgrond has already made every visible row
            // transparent.
            view.setBackgroundColor(Color.argb(255,81,255,81)); 
		 	  
		 	  }
		 	  
		 		}
		 		});
}
public void clearListitems_backgrond(){
	// Only rows now on screen exist as children, so only they are cleared.
	for(int i = 0; i < listview.getChildCount(); i++) {
	    View customView = listview.getChildAt(i);
	   customView.setBackgroundColor(Color.argb(000,000,000,000));
	}
	
	
}
	public void VoiceChangerList(int position){
		// play takes sample id, left and right volume, priority, loop 0 (play once) and rate;
		// SoundPool accepts rates from 0.5 to 2.0, so 1.8 plays nearly twice as fast and higher,
		// and 0.95 slightly slower and lower.
		switch(position){
		 // Left channel at 0.1 volume while the right stays full.
		 case 0: streamId = sp.play(explosion,0.1f,1.0f,0,0,1.8f); 
		         break;
		         
		 case 1: streamId = sp.play(explosion,1.0f,1.0f,0,0,1.6f); 
		         break;
		 // When the ad is ready, playback waits for onAdClosed; otherwise a new ad load starts and
		 // the preset plays right away.
		 case 2: if(interstitialAd.isLoaded() && interstitialAd != null){
			     interstitialAd.show();}
			     else
			     {requestNewInterstitial(); streamId = sp.play(explosion,1.0f,1.0f,0,0,1.4f); }
			     interstitialAd.setAdListener(new AdListener() {
			            @Override
			            public void onAdClosed() {
			            	  requestNewInterstitial();
			            	  streamId = sp.play(explosion,1.0f,1.0f,0,0,1.4f); 
			            }
			       });
		         break;
		 case 3: streamId = sp.play(explosion,1.0f,1.0f,0,0,1.3f); 
		         break;
		 case 4: streamId = sp.play(explosion,1.0f,1.0f,0,0,1.25f); 
		         break;
		 case 5: streamId = sp.play(explosion,1.0f,1.0f,0,0,1.2f); 
		         break;
		 case 6: streamId = sp.play(explosion,1.0f,1.0f,0,0,1.1f); 
		         break;
		 case 7: streamId = sp.play(explosion,1.0f,1.0f,0,0,1.8f); 
		         break;
		 case 8: streamId = sp.play(explosion,1.0f,1.0f,0,0,0.95f); 
		         break;
		
		 }
		
	}
	
	/**
	 * Stops the playing stream, then unloads and reloads the file, so explosion holds a fresh
	 * sample id for the next play.
	 */
	public void VoiceChangerStop(){
		sp.stop(streamId);
		sp.unload(explosion);
		explosion = sp.load(fileName, 0);
		
	}
    /**
     * Same presets as VoiceChangerList but driven by the icon toggle: cnt 2 runs the
     * stop-and-reload steps of VoiceChangerStop instead of playing.
     */
    public void VoiceChanger(int cnt,int position){
		if(cnt==2){
			sp.stop(streamId);
			sp.unload(explosion);
			explosion = sp.load(fileName, 0);
			}
		else{
		switch(position){
		 case 0: streamId = sp.play(explosion,0.1f,1.0f,0,0,1.8f); 
		         break;
		         
		 case 1: streamId = sp.play(explosion,1.0f,1.0f,0,0,1.6f); 
		         break;
		 case 2: if(interstitialAd.isLoaded() && interstitialAd != null){
			     interstitialAd.show();}
			     else
			     {requestNewInterstitial(); streamId = sp.play(explosion,1.0f,1.0f,0,0,1.4f); }
			     interstitialAd.setAdListener(new AdListener() {
			            @Override
			            public void onAdClosed() {
			            	  requestNewInterstitial();
			            	  streamId = sp.play(explosion,1.0f,1.0f,0,0,1.4f); 
			            }
			       });
		         break;
		 case 3: streamId = sp.play(explosion,1.0f,1.0f,0,0,1.3f); 
		         break;
		 case 4: streamId = sp.play(explosion,1.0f,1.0f,0,0,1.25f); 
		         break;
		 case 5: streamId = sp.play(explosion,1.0f,1.0f,0,0,1.2f); 
		         break;
		 case 6: streamId = sp.play(explosion,1.0f,1.0f,0,0,1.1f); 
		         break;
		 case 7: streamId = sp.play(explosion,1.0f,1.0f,0,0,1.8f); 
		         break;
		 case 8: streamId = sp.play(explosion,1.0f,1.0f,0,0,0.95f); 
		         break;
		
		 }
		}
	}
	
	@Override
	public void onBackPressed() {

		for(int i=0;i<9;i++){
	        images[i] = R.drawable.play;
		}
		// Playback stops before leaving; super.onBackPressed at the end then finishes the
		// activity.
		sp.stop(streamId);
		sp.release();
		
		if(interstitialAd.isLoaded() && interstitialAd != null){
		interstitialAd.show();}
		else{requestNewInterstitial(); }
		
		interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            	  requestNewInterstitial();         	  
            }
		});
		
	      super.onBackPressed();
	        
	    }

	@Override
	protected void onDestroy() {
		// Also reached by rotation or finish(), so the pool's native resources are freed here too.
		sp.release();
		super.onDestroy();
	}
	
public void SavingFunct(){

	}
/**
 * Inner class, so getCount and getView read the enclosing activity's category, images and saveImg
 * arrays directly.
 */
public class CustomAdapter extends BaseAdapter{
Context context;
	
	public CustomAdapter(VoiceActivity voiceActivity,int[] saveimg,
			String[] category, int[] images) {
		
		this.context=voiceActivity;
	}

	@Override
	public int getCount() {
		
		return category.length;
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, so each redraw after notifyDataSetChanged picks up
		// the current icon in images.
		View rowview=inflater.inflate(R.layout.custom,null);
		ImageView imgSave=(ImageView)rowview.findViewById(R.id.imageView_save);
		TextView txtTitle=(TextView)rowview.findViewById(R.id.textView1);
		ImageView img2playpause=(ImageView)rowview.findViewById(R.id.imageView1);
		
		imgSave.setImageResource(saveImg[position]);
		txtTitle.setText(category[position]);
		img2playpause.setImageResource(images[position]);
		
		img2playpause.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// All icons go back to play, then the tapped one becomes pause, unless it is the
				// same icon tapped again right after a play: then it stays on play and count
				// becomes 2, so VoiceChanger stops instead of playing.
				for(int i=0;i<9;i++){
			        images[i] = R.drawable.play;
				}
				if(previous_position==position&&count==1){ 
                
					images[position] = R.drawable.play;
					count=2;
			 }
			 else{ 
			  images[position] = R.drawable.pause;
			  previous_position=position; //For Second tap
	                count=1;
			 }
			 
			 notifyDataSetChanged();
			 	// Runs after the icon update, with count deciding between play and stop.
			 	VoiceChanger(count,position);
			}
		});
		
		return rowview;
	}
	
	}


private void requestNewInterstitial() {
    // Loads a fresh ad into the same InterstitialAd for the next isLoaded check.
    AdRequest adRequest = new AdRequest.Builder().build(); 
    
    interstitialAd.loadAd(adRequest);
}
}
