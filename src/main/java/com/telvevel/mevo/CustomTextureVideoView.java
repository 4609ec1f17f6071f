/*
 * A TextureVideoView that remembers the last path given to setVideoPath and carries a prepared
 * flag that only callers change.
 */
package com.telvevel.mevo;

import android.content.Context;
import android.util.AttributeSet;

import com.sprylab.android.widget.TextureVideoView;

public class CustomTextureVideoView extends TextureVideoView {


    /**
     * The view never sets this itself; it stays false until someone calls setIsPrepared(true).
     */
    boolean isPrepared ;
    String videoPath;

    public CustomTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextureVideoView(Context context) {
        super(context);
    }

    public CustomTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVideoPath(String path) {
        super.setVideoPath(path);
        // Stored after the parent call, so getVideoPath returns null until the first setVideoPath.
        this.videoPath = path;
    }


    public void setIsPrepared(boolean prepare){
        this.isPrepared = prepare;
    }


    public boolean  isPrepared(){
        return this.isPrepared;
    }

    public String getVideoPath(){
        return videoPath;
    }


}
