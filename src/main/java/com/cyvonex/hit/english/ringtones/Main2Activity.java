/*
 * Shows a fullscreen, single-column list of the bundled ringtones, each row titled from its audio
 * metadata, with a play/pause toggle and a button that opens Options for that row's index. All
 * rows and the audio focus callback share the one MediaPlayer in mp. The adapter records which row
 * is playing in currentPlayingPosition so that rows can be redrawn with the right icon. A single
 * interstitial ad object is created in onCreate and then loaded and shown from the lifecycle
 * callbacks, the menu, the back button and the row taps, where every third tap shows it. Audio
 * focus is requested in onCreate and abandoned in onDestroy, so focus changes reach
 * onAudioFocusChange only while the activity exists.
 */
package com.cyvonex.hit.english.ringtones;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * This activity lists the ringtones in ringtoneList and plays at most one at a time through the
 * shared field mp. It pauses or resumes that player as audio focus changes.
 */
public class Main2Activity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Null until the first play tap, then replaced by a new player on each play tap. The options
     * button, the completion listener, the back-exit path and onDestroy stop, reset or release it.
     * After a stop and reset, isPlaying is false, which the row binding and the focus handler rely
     * on.
     */
    MediaPlayer mp ;
    /**
     * Set to a fixed string in onCreate and appended to the About dialog's message.
     */
    String versionName;
    /**
     * Set in onCreate and used to build the store page address in the rate menu action.
     */
    String applicationId;
    /**
     * Assigned in onCreate before focus is requested. onDestroy uses the same instance to abandon
     * focus, so it must not be replaced in between.
     */
    private AudioManager audioManager;
    //interstial ads
    String appId;
    /**
     * Created in onCreate. onPostCreate runs after onCreate returns, so the object already exists
     * when that callback loads and shows it.
     */
    InterstitialAd interstitialAd;

    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later. A second press
     * while it is set exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * This is incremented by both row buttons and passed to showAdEveryThirdTap. It is never reset
     * while the activity lives.
     */
    int counts = 0; //initialize ads counter

    /**
     * Written by each play-button tap with the position that was playing before the tap, or -1 if
     * none was.
     */
    int lastPlayingPosition;

    // The player that the last focus loss paused, so that a gain resumes that player only.
    MediaPlayer pausedByFocusLoss;

    /**
     * Sets the window flag before the layout is inflated. It then initializes the ads SDK before
     * any ad is loaded, and sets up the list before requesting audio focus and the phone-state
     * permission.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) //called the first time when the activity is created
    {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        //setting ID ad here

        appId = getResources().getString(R.string.admob_app_id);

        // The SDK is initialized with the app id from resources before the banner and interstitial
        // requests below.
        MobileAds.initialize(this.getApplicationContext(), appId);


        // Top and bottom banners each get their own request and load independently of the
        // interstitial.
        final AdView adView = findViewById(R.id.adView1); //banner top
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        final AdView adView2 = findViewById(R.id.adView2); //banner bottom
        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView2.loadAd(adRequest2);

        // A span count of 1 makes the grid a single vertical column, one ringtone per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);

        RecyclerView recyclerView = findViewById(R.id.rv_images);
        // Row size does not depend on the adapter's content, so the list skips full relayouts when
        // rows change.
        recyclerView.setHasFixedSize(true);

        //---------------------interstial ad-----------------------------------------//



        interstitialAd = new InterstitialAd(this);
        versionName="1.0";
        applicationId = "com.cyvonex.hit.english.ringtones";

        // The ad unit id must be set before the first loadAd call on this object.
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));

        AdRequest adRequest3 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest3);
        interstitialAd.show();

        AdRequest adRequest4 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest4);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested for the music stream as a permanent gain. Later losses and gains are
        // delivered to this activity's onAudioFocusChange.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);


        // Snaps the list after a fling so a row lines up with the top edge.
        GravitySnapHelper snapHelper=new GravitySnapHelper(Gravity.TOP);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Rows come from ringtoneList; the photo array passed here is ignored by the adapter.
        recyclerView.setAdapter(new ImageGalleryAdapter(this, SpacePhoto.getSpacePhotos()));

        snapHelper.attachToRecyclerView(recyclerView);



        // Both branches make the same request. Request code 1 is the case handled in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(Main2Activity.this,
                Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(Main2Activity.this,
                    Manifest.permission.READ_PHONE_STATE)) {

                ActivityCompat.requestPermissions(Main2Activity.this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        1);
            } else {

                ActivityCompat.requestPermissions(Main2Activity.this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        1);

            }
        }

    }

        /**
         * Releasing mp here frees the native player. Abandoning focus stops further
         * onAudioFocusChange calls to this destroyed activity.
         */
        @Override
        protected void onDestroy() {
            super.onDestroy();
            // The player is released with the activity, so a tone still playing stops.
            if (mp != null) {
                mp.release();
            }
            audioManager.abandonAudioFocus(this);

        }

        /**
         * Example: a tone is playing and a call takes focus. The loss pauses mp and records it. On
         * the later gain, mp is still that player, so it resumes. If the user tapped another row
         * meanwhile, mp is a new player, the identity check fails, and nothing is restarted.
         */
        @Override
        public void onAudioFocusChange(int focusChange) {
            // nothing has been played yet
            if (mp == null) {
                return;
            }
            // AudioManager reports every focus loss as a negative value and every gain as a
            // positive one, so a loss pauses a playing tone and a gain resumes the player it paused.
            if (focusChange <= 0) {
                if (mp.isPlaying()) {
                    mp.pause();
                    pausedByFocusLoss = mp;
                }
            } else if (pausedByFocusLoss == mp) {
                // The record is cleared before resuming, so a repeated gain does not restart a
                // tone the user has paused since.
                pausedByFocusLoss = null;
                mp.start();
            }

        }

    /**
     * Handles only request code 1, the phone-state request made in onCreate. A denial or a
     * cancelled request (empty arrays) shows no message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case  1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The grant is checked again through ContextCompat before reporting it. With
                    // the grant confirmed above, the first toast is the one expected.
                    if (ContextCompat.checkSelfPermission(Main2Activity.this,
                            Manifest.permission.READ_PHONE_STATE) ==
                            PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(Main2Activity.this, "PERMISSION GRANTED", Toast.LENGTH_SHORT).show();
                    } else {

                        Toast.makeText(Main2Activity.this, "NO PERMISSION GRANTED", Toast.LENGTH_SHORT).show();

                    }

                }
                return;
            }
        }
    }




    /**
     * Each tap calls this with the incremented counter, so counts 3, 6, 9 and so on show the
     * interstitial that earlier taps loaded, then queue a new load. Other counts only queue a new
     * load. The first call gets 1, because counts is incremented before the call.
     */
    public void showAdEveryThirdTap(int count){   //ads conditioning
        // Example: counts 4 gives 4 % 3 = 1, so only a new load is queued; counts 6 gives 0, so
        // the ad is shown first.
        if(count%3 == 0){
            interstitialAd.show();
            AdRequest adRequest0 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest0);

        }else {

            AdRequest adRequest00 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest00);
        }

    }

    /**
     * The menu items handled in onOptionsItemSelected come from this resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Every handled case ends in break, so super.onOptionsItemSelected is still called and its
     * result returned for all items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.aboutApp:


                    // Builds the About dialog. The ad is loaded and shown before the dialog is
                    // built, and the OK handler tries to show it again.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    AdRequest adRequest7 = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest7);
                    interstitialAd.show();
                    AdRequest adRequest8 = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest8);
                    builder.setTitle("About This App");
                    builder.setIcon(R.drawable.star);
                    // The version string is appended directly after the resource text, with no
                    // separator added.
                    builder.setMessage(getResources().getString(R.string.aboutmessage)+versionName);
                    // Not cancelable, so back or an outside tap cannot dismiss it; only OK closes
                    // it.
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The OK handler shows the ad if a load has finished, otherwise it
                            // queues further loads.
                            if( interstitialAd.isLoaded()){

                                interstitialAd.show();

                            }else {
                                AdRequest adRequest11 = new AdRequest.Builder().build();
                                interstitialAd.loadAd(adRequest11);

                                if (interstitialAd.isLoaded()) {

                                    interstitialAd.show();
                                } else {
                                    if (interstitialAd.isLoaded()) {

                                        interstitialAd.show();
                                    } else {
                                        AdRequest adRequest12 = new AdRequest.Builder().build();
                                        interstitialAd.loadAd(adRequest12);
                                    }
                                    AdRequest adRequest13 = new AdRequest.Builder().build();
                                    interstitialAd.loadAd(adRequest13);
                                }

                            }

                        }
                    });
                    // Button styling is applied in an OnShowListener because AlertDialog creates
                    // its buttons only when the dialog is shown.
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface arg0) {
                            // The OK button is the only button set on the builder. It is drawn
                            // bold in the accent colour.
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));

                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.fab2));

                            alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.green));
                        }
                    });

                    alertDialog.show();
                    break;

            // Shows or loads the interstitial, then opens the store's developer page through a
            // browsable VIEW intent.
            case R.id.moreapps:

                AdRequest adRequest9 = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest9);
                interstitialAd.show();

                AdRequest adRequest10 = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest10);

                try {


                    if (interstitialAd.isLoaded()) {

                        interstitialAd.show();
                    } else {
                        AdRequest adRequest11 = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest11);
                    }

                    Intent intent7=new Intent();
                    intent7.setAction(Intent.ACTION_VIEW);
                    intent7.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent7.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Cyvonex"));
                    // If no activity can handle the intent, startActivity throws. The catch below
                    // reports it with a toast instead of crashing.
                    startActivity(intent7);

                    Toast.makeText(getApplicationContext(),"Redirecting to Play Store",Toast.LENGTH_SHORT).show();

                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"No Network Available",Toast.LENGTH_SHORT).show();
                }

                break;
            // Opens this app's store page, built from applicationId, after showing or loading the
            // interstitial.
            case R.id.rateThisApp:

                if( interstitialAd.isLoaded()){

                    interstitialAd.show();

                }else {
                    AdRequest adRequest1 = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest1);
                    interstitialAd.show();
                }
                try {


                    Intent intent=new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+applicationId));
                    // The success toast is shown only when startActivity returns without throwing.
                    startActivity(intent);

                    Toast.makeText(getApplicationContext(),"Redirecting to Play Store",Toast.LENGTH_SHORT).show();

                }
                catch(Exception e)
                {
                    Toast.makeText(getApplicationContext(),"Error, No network available",Toast.LENGTH_SHORT).show();
                }
                break;

            // Runs the ad sequence, then finishes the activity and ends the process with
            // System.exit(0). The break after it is never reached.
            case R.id.exit:
                AdRequest adRequest5 = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest5);
                interstitialAd.show();

                AdRequest adRequest6 = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest6);


                if( interstitialAd.isLoaded()){

                    interstitialAd.show();

                }else {
                    AdRequest adRequest2 = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest2);
                }

                finish();
                System.exit(0);
                break;

        }

        // Reached after each handled case and for any unhandled item, letting the superclass
        // process the selection as well.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Reloads the interstitial and shows it if a load has finished. It runs when an activity
     * started for a result returns here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        AdRequest adRequest13 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest13);
        interstitialAd.show();

        AdRequest adRequest14 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest14);
        if( interstitialAd.isLoaded()){

            interstitialAd.show();

        }else {
            AdRequest adRequest3 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest3);
        }

    }

    /**
     * Called after onCreate and onStart complete, so interstitialAd is already constructed when it
     * is loaded here.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        AdRequest adRequest11 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest11);
        interstitialAd.show();

        AdRequest adRequest12 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest12);
        if( interstitialAd.isLoaded()){

            interstitialAd.show();

        }else {
            AdRequest adRequest3 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest3);
        }
    }


    /**
     * Example: a press at 0 ms sets the flag and shows the toast; a press at 1500 ms exits. A
     * press at 2500 ms finds the flag cleared and starts over.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce){
            // The superclass handling runs first. The ad and player cleanup below still run
            // afterwards within this same call.
            super.onBackPressed();

            //ads triggering...

            AdRequest adRequest4 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest4);

            if( interstitialAd.isLoaded()){

                interstitialAd.show();

            }else {
                AdRequest adRequest2 = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest2);
            }

            // The catch covers a null mp, when nothing has been played, as well as a player in a
            // state where stop is not allowed. In either case a failure is only logged.
            try {

                mp.stop();
                mp.reset();
                mp.release();

            } catch (Exception e) {
                e.printStackTrace();
            }


            return;
        }
        doubleBackToExitPressedOnce = true;
        Toast.makeText(Main2Activity.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The Handler is bound to the main thread's looper, so the flag is cleared on the UI
        // thread 2000 ms after the first press.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }



    //ringtone raw resources shown in the list
    static int[] ringtoneList = new int[]{
            R.raw.ring1, R.raw.ring2, R.raw.ring3, R.raw.ring4, R.raw.ring5, R.raw.ring6, R.raw.ring7, R.raw.ring8,
           R.raw.ring9, R.raw.ring10, R.raw.ring11, R.raw.ring12, R.raw.ring13, R.raw.ring14, R.raw.ring15, R.raw.ring16, R.raw.ring17, R.raw.ring18, R.raw.ring19, R.raw.ring20, R.raw.ring21, R.raw.ring22
    };

        /**
         * This builds one row per entry of ringtoneList. Each row has a play/pause toggle and a
         * button that opens Options for that ringtone.
         */
        public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.Item> {
            public RecyclerView.ViewHolder lastModifiedHold = null;

            /**
             * Holds a row's two buttons, title, card and its own metadata retriever. The retriever
             * is reused each time the holder is bound to a new position.
             */
            public class Item extends RecyclerView.ViewHolder {
                Button imageButton;
                Button imageButton2;
                TextView textView;
                CardView listItem;
                private RecyclerView.ViewHolder lastModiefiedPosition = null;
                /**
                 * One retriever per holder, created once here and pointed at a new data source on
                 * every bind.
                 */
                MediaMetadataRetriever mediaMetadataRetriever;
                String title;


                /**
                 * Looks up the row's views once, so binding does not search the view tree again.
                 */
                public Item(View list_item) {
                    super(list_item);
                    imageButton = list_item.findViewById(R.id.imagebutton);
                    imageButton2 = list_item.findViewById(R.id.imagebutton2);
                    textView = list_item.findViewById(R.id.textView);
                    listItem = list_item.findViewById(R.id.list_item);
                    mediaMetadataRetriever = new MediaMetadataRetriever();
                }
            }

            /**
             * The arguments are not used. Row data and count come from ringtoneList.
             */
            public ImageGalleryAdapter(Context context, SpacePhoto[] spacePhotos) {


            }


            /**
             * The adapter position whose tone mp is playing, or -1 when none is. Play taps set it,
             * and pause taps and the options button while playing clear it.
             */
            int currentPlayingPosition = -1;

            /**
             * The row is inflated with its parent for layout parameters but not attached, because
             * RecyclerView attaches it itself.
             */
            @Override
            public ImageGalleryAdapter.Item onCreateViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                View list_item = layoutInflater.inflate(R.layout.listitem, parent, false);
                return new ImageGalleryAdapter.Item(list_item);
            }

            /**
             * Reads the row's title from the raw resource's metadata on every bind, resets the
             * toggle to idle, and installs both click listeners. Rebinding after notifyItemChanged
             * therefore refreshes the title and the icon too.
             */
            @Override
            public void onBindViewHolder( final ImageGalleryAdapter.Item holder, final int position) {
                Uri mediaPath = Uri.parse("android.resource://" + getPackageName() + "/" + ringtoneList[position]);
                holder.mediaMetadataRetriever.setDataSource(getApplicationContext(), mediaPath);
                // A resource with no title tag yields null, and the row's text is then empty.
                holder.title = holder.mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                holder.imageButton.setBackgroundResource(R.drawable.play);
                // The tag is the button state the click handler reads: 1 means idle and shows the
                // play icon, 2 means playing and shows the pause icon. A bind starts a row at 1,
                // or at 2 for the row whose tone is playing.
                holder.imageButton.setTag(1);
                // Only the row at currentPlayingPosition can show pause, and only while mp is
                // actually playing. A finished or reset player makes it show play.
                if (position == currentPlayingPosition && mp != null && mp.isPlaying()) {
                    holder.imageButton.setBackgroundResource(R.drawable.pause);
                    holder.imageButton.setTag(2);
                }
                holder.textView.setText(holder.title);

                holder.listItem.setCardBackgroundColor(getResources().getColor(R.color.itembk));


               //activity call for more options
                holder.imageButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        counts++;
                        showAdEveryThirdTap(counts);

                        // When a tone is playing, the player is stopped and reset, and the playing
                        // position is cleared before Options opens. Otherwise the player is left
                        // as it is.
                        if (mp != null && mp.isPlaying())
                        {
                            mp.stop();
                            mp.reset();
                            if (holder.imageButton.getBackground()!= getResources().getDrawable(R.drawable.pause) )
                            {
                                holder.imageButton.setBackgroundResource(R.drawable.play);
                            }
                            holder.imageButton.setTag(1);
                            currentPlayingPosition = -1;
                            Intent intent_option = new Intent( Main2Activity.this, Options.class);
                            // The row position is sent as "number", an index into ringtoneList.
                            intent_option.putExtra("number", position);
                            startActivity(intent_option);

                        }else {
                            holder.imageButton.setBackgroundResource(R.drawable.play);
                            Intent intent_option = new Intent( Main2Activity.this, Options.class);
                            intent_option.putExtra("number", position);
                            startActivity(intent_option);

                        }


                    }
                }) ;


                //play button section
                holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                counts++;
                showAdEveryThirdTap(counts);

                // The tag holds a boxed Integer set by binding or by this handler, so the cast
                // yields 1 or 2.
                int buttonState = (int) holder.imageButton.getTag();
                // The previous playing row is captured before currentPlayingPosition changes so it
                // can be rebound below. Rebinding resets its button to the play icon with tag 1,
                // unless that row is the one now playing.
                int previousPlayingPosition = currentPlayingPosition;
                lastPlayingPosition = currentPlayingPosition;


                if (buttonState == 1) {

                    // getAdapterPosition gives the row's current position, not the position
                    // captured when the listener was bound.
                    currentPlayingPosition = holder.getAdapterPosition();


                    // Stopping and resetting before release ends the current tone, whichever row
                    // started it.
                    if (mp != null && mp.isPlaying()) {
                        mp.stop();
                        mp.reset();
                    }
                    // The previous player is released before a new one takes its place.
                    if (mp != null) {
                        mp.release();
                    }


                    // Creates and prepares a new player for this row's raw resource, then starts
                    // it at once.
                    mp = MediaPlayer.create(getApplicationContext(), ringtoneList[holder.getAdapterPosition()]);
                    mp.start();
                    // The callback's parameter is the finishing player. On completion it is
                    // stopped and reset, and this row returns to the idle play icon with tag 1.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.stop();
                            mp.reset();

                            holder.imageButton.setBackgroundResource(R.drawable.play);
                            holder.imageButton.setTag(1);
                        }
                    });



                    holder.imageButton.setBackgroundResource(R.drawable.pause);

                    holder.imageButton.setTag(2);


                }
                else

                {   currentPlayingPosition = -1;
                    // Tag 2 is set only after mp has been assigned, so mp is not null on this
                    // path. If the tone has already finished, only the icon and tag are reset.
                    if(mp.isPlaying())
                    {
                        mp.stop();
                        mp.reset();

                    }
                    holder.imageButton.setBackgroundResource(R.drawable.play);
                    holder.imageButton.setTag(1);
                }

                // Example: row 3 is playing and row 7 is tapped. previousPlayingPosition is 3 and
                // currentPlayingPosition becomes 7, so row 3 rebinds with play and tag 1. Tapping
                // row 7 again rebinds row 7 as idle.
                if (previousPlayingPosition != -1)
                    notifyItemChanged(previousPlayingPosition);
            }});



            }



            /**
             * This returns 22, one per raw resource in ringtoneList.
             */
            @Override
            public int getItemCount() {
                // Positions 0 to length - 1 index ringtoneList directly in onBindViewHolder and
                // the play handler.
                return ringtoneList.length;
            }
        }



}
