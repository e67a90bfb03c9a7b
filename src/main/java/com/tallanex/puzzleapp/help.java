/*
 * Shows the help screen and plays a looping track from the app's assets while it is visible.
 * onCreate prepares the player, onResume starts or resumes playback, and onPause pauses it,
 * releasing it when the screen is finishing or being rebuilt. If the track cannot be loaded, an
 * error message is shown over the layout and the player is released and set to null, so the later
 * lifecycle methods skip playback.
 */
package com.tallanex.puzzleapp;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;

public class help extends Activity{
	MediaPlayer mp;
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
                  
        // The text view is created before the layout replaces it as the content view; it is shown
        // only if loading fails.
        TextView  tv = new TextView(this);
        setContentView(tv);
        // Hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream (AudioManager.STREAM_MUSIC);
        setContentView(R.layout.help);
        mp = new MediaPlayer();
            
            AssetManager am = this.getAssets();
            AssetFileDescriptor afd;
            try 
            {
                // An asset that can't be opened as a descriptor, for example one that is missing
                // or stored compressed, raises IOException and takes the error branch.
                afd = am.openFd("tak.mp3");
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                // Synchronous prepare, so the player is ready by the time onResume calls start.
                mp.prepare();
                mp.setLooping(true);
            } catch (IOException e) 
            {
                tv.setText("Can not load music file." + e.getMessage());
                // Added on top of the help layout rather than replacing it.
                addContentView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                mp.release();
                mp = null;
            }
     }

     @Override
     protected void onPause()
     {
         super.onPause();
        
         if (mp != null)
         {
             mp.pause();
             // A finishing screen, or one rebuilt for a new configuration, releases the player; one
             // that is merely paused starts again in onResume.
             if (this.isFinishing() || this.isChangingConfigurations())
             {
                 mp.stop();
                 mp.release();
             }
         }
     }

     @Override
     protected  void onResume()
     {
         super.onResume();
         if (mp != null)
         {
             mp.start();
         }
     }
 }
