/*
 * Plays one video full screen in a VideoView. The video comes either from a direct "url" extra or
 * from a "video_id" extra, which is resolved through VideoUrlLoader. After the loader reports
 * back, a quality is picked from the stored default-quality preference, and playVideo wires up the
 * view. While buffering, a progress bar and a banner ad are shown, and both are hidden once
 * playback is prepared. A load failure, a setup failure or a player error shows a toast and closes
 * the activity. The playback position is saved to the state bundle under "pos" and restored when
 * playback is set up again.
 */
package com.briviro.hindihdvideosongs.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.crash.FirebaseCrash;
import com.briviro.hindihdvideosongs.R;
import com.briviro.hindihdvideosongs.VideoUrlLoader;
import com.briviro.hindihdvideosongs.utils.PrefsStore;
import com.briviro.hindihdvideosongs.item.MyPlaylist;

public class VideoPlayerActivity extends Activity {

    VideoView videoView;
    MediaController mediaController;
    ProgressBar progressBar;
    AdView adView;

    /**
     * Sets up the view, its controller and its listeners for one URL, then restores the saved
     * position if there is one. progressBar and adView must already be bound, because the
     * listeners use them.
     */
    public void playVideo(Bundle savedInstanceState, String url) {
        videoView = findViewById(R.id.video_play);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mediaController = new MediaController(this);
        Uri videoURI = Uri.parse(url);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(videoURI);

        // Playback starts only when the player is prepared, and that is also when the loading
        // indicators are hidden.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                adView.setVisibility(View.GONE);
                videoView.start();
                // The controller is attached to the frame view only after preparation.
                mediaController.setAnchorView(findViewById(R.id.frame));
            }
        });

        // A player error ends the activity at once, whatever the what and extra codes are.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(VideoPlayerActivity.this,"Selected format or quality is not Supported on your device!", Toast.LENGTH_LONG).show();
                finish();
                // Returning false lets the player also run its completion handling, but the
                // activity is already finishing.
                return false;
            }
        });

        // The buffering events below are only handled on API 17 and up. On older versions, the
        // progress bar and the ad stay hidden after preparation, even during stalls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            progressBar.setVisibility(View.VISIBLE);
                            adView.setVisibility(View.VISIBLE);
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            progressBar.setVisibility(View.GONE);
                            adView.setVisibility(View.GONE);
                            break;
                    }
                    return false;
                }
            });
        }

        // Only after a recreation: the position stored by onSaveInstanceState is sought to, and
        // the default is 0 when the key is missing.
        if (savedInstanceState != null) {
            videoView.seekTo(savedInstanceState.getInt("pos", 0));
        }
    }

    /**
     * Only null and "" count as invalid. A string of spaces, for example, passes.
     */
    boolean isValidUrl(String url) {
        if (url == null)
            return false;
        else return !url.isEmpty();
    }
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        try {
            // If switching to full screen fails, the error is reported and the activity goes on.
            // Only when reporting also fails does onCreate return early, before any views are
            // bound or playback is set up.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getActionBar() != null)
                getActionBar().hide();
        } catch (Exception ex) {
            try {
                FirebaseCrash.report(ex);
                ex.printStackTrace();
            } catch (Exception reportError) {
                FirebaseCrash.report(reportError);
                reportError.printStackTrace();
                return;
            }
        }
        try {

            // These views are bound before either path below, because the prepared, info and
            // loaded callbacks all use them.
            adView = findViewById(R.id.addBanner);
            progressBar = findViewById(R.id.progress1);
            String url = getIntent().getStringExtra("url");
            // A direct URL skips the loader and the quality choice entirely.
            if(url!=null){
                playVideo(savedInstanceState,url);
                return;
            }
            // A new playlist object that carries only the video id. The URLs below are read back
            // from this same object, not from the callback's playlist argument.
            final MyPlaylist myPlaylist = new MyPlaylist();
            myPlaylist.setId(getIntent().getStringExtra("video_id"));
            // The trailing null and 0 are passed to the loader as is, and come back as the
            // callback's view and autoPlay arguments, which are not used here.
            VideoUrlLoader task = new VideoUrlLoader(this, myPlaylist, null, 0);
            myPlaylist.setIs_loading(true);

            task.setListener(new VideoUrlLoader.Listener() {
                @Override
                public void onVideosLoaded(MyPlaylist playlist, int autoPlay, ImageView view) {
                    try{
                        // The banner ad is only requested on the loader path, so a direct-URL
                        // playback never loads it.
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                        // The checks run in a fixed order, from 240 through 1080, and the first
                        // quality that the preference string contains and that has a non-empty URL
                        // wins. For example, "480p" skips the 240, 144, 360 and 380 checks and
                        // plays the 480 URL if it has one.
                        String prefsVQ = new PrefsStore(VideoPlayerActivity.this).getDefaultQuality();
                        if(prefsVQ.contains("240") && isValidUrl(myPlaylist.getVideo_240_url())){
                            playVideo(savedInstanceState, myPlaylist.getVideo_240_url());
                        }else if(prefsVQ.contains("144") && isValidUrl(myPlaylist.getVideo_144_url())){
                            playVideo(savedInstanceState, myPlaylist.getVideo_144_url());
                        }else if(prefsVQ.contains("360") && isValidUrl(myPlaylist.getVideo_360_url())){
                            playVideo(savedInstanceState, myPlaylist.getVideo_360_url());
                        }else if(prefsVQ.contains("380") && isValidUrl(myPlaylist.getVideo_380_url())){
                            playVideo(savedInstanceState, myPlaylist.getVideo_380_url());
                        } else if(prefsVQ.contains("480") && isValidUrl(myPlaylist.getVideo_480_url())){
                            playVideo(savedInstanceState, myPlaylist.getVideo_480_url());
                        }else if(prefsVQ.contains("720") && isValidUrl(myPlaylist.getVideo_720_url())){
                            playVideo(savedInstanceState, myPlaylist.getVideo_720_url());
                        }else if(prefsVQ.contains("1080") && isValidUrl(myPlaylist.getVideo_1080_url())){
                            playVideo(savedInstanceState, myPlaylist.getVideo_1080_url());
                        }else{
                            // If no preferred quality has a usable URL, the 240 URL is the
                            // fallback. For example, a preference of "720" with an empty 720 URL
                            // ends here. Without a 240 URL either, setup fails below.
                            if(!isValidUrl(myPlaylist.getVideo_240_url()))
                                throw new Exception("No playable URL for video " + myPlaylist.getId());
                            playVideo(savedInstanceState, myPlaylist.getVideo_240_url());
                        }
                    }catch (Exception ex){
                        // Any exception here, including a missing playlist field or the no-URL
                        // case, is reported and then sent to the same ending as a loader error.
                        FirebaseCrash.report(ex);
                        // A setup that fails ends like a failed load.
                        onError(ex, 1);
                    }

                }

                @Override
                public void onError(Exception ex, int type) {
                    // Clears the loading flag set before the task started, then tells the user and
                    // closes the activity.
                    myPlaylist.setIs_loading(false);
                    Toast.makeText(VideoPlayerActivity.this, "Can't play this video", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
            // Runs only after the listener is set, so the result has somewhere to go.
            task.execute();
        } catch (Exception ex) {
            // Setup errors on this path are reported, but the activity stays open without
            // playback.
            FirebaseCrash.report(ex);
            ex.printStackTrace();
        }

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // the video view only exists once playback has been set up
        if (videoView != null) {
            // Saved under the same "pos" key that playVideo reads on recreation.
            outState.putInt("pos", videoView.getCurrentPosition());
        }
    }

}
